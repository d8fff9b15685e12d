/*
 * Opens a SQLite database, knownDeviceData.db at schema version 1, with one table keying authdata
 * blobs by uuid text. The connection and the ready flag are static and shared by every instance,
 * so openDatabase must run before either is usable.
 */
package app.cymeren;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d6.Log2;

import java.io.ByteArrayOutputStream;

import k5.AuthStore;

public final class AuthDataStorage extends SQLiteOpenHelper implements AuthStore {
    public static SQLiteDatabase database = null;
    public static boolean databaseReady;

    static {
        new ByteArrayOutputStream();
    }

    public AuthDataStorage(Context context) {
        super(context, "knownDeviceData.db", null, 1);
        databaseReady = false;
    }

    /**
     * Any earlier connection is closed first. A writable one is then opened and capped at 10485760
     * bytes (10 MiB). A failure is only logged and leaves databaseReady as it was.
     */
    public final synchronized void openDatabase() {
        try {
            if (database != null) {
                close();
            }
            SQLiteDatabase writableDatabase = getWritableDatabase();
            database = writableDatabase;
            writableDatabase.setMaximumSize(10485760L);
            databaseReady = true;
        } catch (Exception e) {
            Log2.error("AuthDataStorageProviderImpl", "Error occured attempting to open databse", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops and recreates the table, so every stored auth record is
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
        db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }
}
