/*
 * Serves the media tables from an in-memory SQLite database: onCreate makes three tables with the
 * same columns, and scan fills them from a folder on the host machine. query, insert, update and
 * delete pick the table from the URI's second path segment. call() records the URIs a delete
 * request names and returns a pending intent with DELETE_REQUEST; AppHost.answer sees that action
 * and calls deleteAsked.
 */
package host;

import android.app.PendingIntent;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/**
 * The phone's MediaStore for ./run and the tests: the external video, images and audio tables, holding the files
 * under the folder that host.media names (each file's folder is its bucket, the kind goes by its extension). A delete
 * request answers with a pending intent, as the system's does; deleteAsked() removes the asked-for rows when the
 * user allows it.
 */
public class HostMedia extends ContentProvider {
  static final String DELETE_REQUEST = "host.media.DELETE_REQUEST";
  SQLiteDatabase db;
  final List<Uri> asked = new ArrayList<>();

  @Override public boolean onCreate() {
    // A null path creates an in-memory database, so rows last only as long as this provider.
    db = SQLiteDatabase.create(null);
    for (String t : new String[] {"video", "images", "audio"}) db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, title TEXT, "
        + "_data TEXT, bucket_display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER)");
    return true;
  }

  /** Adds the files under dir (at any depth) to the table of their kind. */
  void scan(String dir) throws IOException {
    try (Stream<Path> files = Files.walk(Paths.get(dir))) {
      // Sorting fixes the insertion order, so the _ids follow path order on every run.
      for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
        File f = p.toFile().getAbsoluteFile();
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        // "clip.MP4" gives ext "mp4", the video table and the title "clip"; a name with no dot has
        // dot -1 and is skipped below.
        String ext = n.substring(dot + 1).toLowerCase(Locale.ROOT);
        String table = ext.matches("mp4|m4v|mkv|webm|3gp|mov|avi") ? "video" : ext.matches("jpe?g|png|gif|webp|bmp|heic") ? "images"
            : ext.matches("mp3|m4a|aac|ogg|oga|opus|wav|flac") ? "audio" : null;
        // dot < 1 also skips names starting with a dot, such as ".mp4".
        if (table == null || dot < 1) continue;
        ContentValues v = new ContentValues();
        v.put("title", n.substring(0, dot));
        v.put("_data", f.getPath());
        v.put("bucket_display_name", f.getParentFile().getName());
        v.put("_size", f.length());
        // lastModified is in milliseconds; the date columns hold seconds.
        v.put("date_modified", f.lastModified() / 1000);
        v.put("date_added", f.lastModified() / 1000);
        db.insert(table, null, v);
      }
    }
  }

  static String table(Uri uri) { return uri.getPathSegments().get(1); } // content://media/external/<table>/media[/id]

  @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return db.query(table(uri), p, s, a, null, null, o); }
  /**
   * db.insert gives -1 when it fails, so the returned URI then ends in -1.
   */
  @Override public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, db.insert(table(uri), null, v)); }
  @Override public int delete(Uri uri, String s, String[] a) { return db.delete(table(uri), s, a); }
  @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return db.update(table(uri), v, s, a); }
  @Override public String getType(Uri uri) { return null; }

  /** MediaStore.createDeleteRequest: the system's confirmation screen, as a pending intent. */
  @Override public Bundle call(String method, String arg, Bundle extras) {
    ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA, ClipData.class);
    for (int i = 0; i < clip.getItemCount(); i++) asked.add(clip.getItemAt(i).getUri());
    Bundle b = new Bundle();
    // Every request gets the same intent and request code 0, so it is answered through the same
    // pending intent.
    b.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0, new Intent(DELETE_REQUEST), PendingIntent.FLAG_IMMUTABLE));
    return b;
  }

  public void deleteAsked() {
    // A URI's last segment is the row id; the list is emptied so a later request starts fresh.
    for (Uri u : asked) db.delete(table(u), "_id = ?", new String[] {u.getLastPathSegment()});
    asked.clear();
  }
}
