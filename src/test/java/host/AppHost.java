/*
 * Drives an Android app inside Robolectric as a line-by-line text console. A JUnit test method
 * registers the manifest's content providers, starts the launcher activity, then reads commands
 * from standard input and runs pending main-looper work around each one. A stack of activity
 * controllers plays the task, with the newest on top. start pushes onto it, and follow starts
 * queued activities, pops finished ones and resumes whatever is uncovered. Services, permission
 * requests and intents no app activity resolves are answered here as a consenting user would
 * answer them. Views are found and printed by walking the visible tree of the top activity's
 * window and every window added after it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import java.io.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Host, not a test: starts the launcher activity under Robolectric and runs the commands read from stdin (./run). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for `shot`
public class AppHost {
  /**
   * Running the class through JUnitCore lets the Robolectric runner build the environment. Failure
   * traces go to stderr so stdout holds only the transcript, and the exit code is 0 only if the
   * test passed.
   */
  public static void main(String[] args) {
    Result r = new JUnitCore().run(AppHost.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  static final String HELP = "commands: screen | tap ID | type ID TEXT | back | wait MS | shot FILE.png | quit";
  /**
   * The head is the top activity. ArrayDeque iterates from the head, so index 1 of a copy is the
   * activity just below the top.
   */
  final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  final PrintStream out = System.out;
  HostMedia media;

  @Test
  public void repl() throws Exception {
    // Qualifiers are applied before any activity is built, so the first layout already uses them.
    if (System.getProperty("host.qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("host.qualifiers"));
    Application app = RuntimeEnvironment.getApplication(); // made and onCreate()d by Robolectric before the test
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); // MAIN/LAUNCHER
    if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in " + app.getPackageName());
    android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
    // Each provider class is loaded by its manifest name. A name with no class throws
    // ClassNotFoundException and fails the test before the first prompt.
    for (int i = 0; providers != null && i < providers.length; i++) { // the manifest's providers, as the system creates them
      Robolectric.setupContentProvider(Class.forName(providers[i].name).asSubclass(android.content.ContentProvider.class), providers[i].authority);
    }
    media = Robolectric.setupContentProvider(HostMedia.class, "media"); // the phone's MediaStore
    if (System.getProperty("host.media") != null) media.scan(System.getProperty("host.media"));
    start(launch);
    follow();
    out.println("started " + top().getClass().getName() + " (application " + app.getClass().getName() + ", SDK " + android.os.Build.VERSION.SDK_INT + ")");
    // System.console() is null when input or output is redirected. In that case no prompt is
    // printed, but each command is echoed after "> ", so a piped script gives the same transcript
    // shape as a terminal session.
    boolean echo = System.console() == null; // not a terminal: echo the commands so that the transcript reads well
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    // The loop ends when the last activity has been removed, at end of input, or on "quit".
    for (String line; !stack.isEmpty(); ) {
      if (!echo) { out.print("> "); out.flush(); }
      if ((line = in.readLine()) == null || (line = line.trim()).equals("quit")) break;
      if (echo) out.println("> " + line);
      if (line.isEmpty() || line.startsWith("#")) continue;
      try {
        idle(); // first run what background threads posted meanwhile
        // The limit of 3 keeps the rest of the line whole, so "type name hello world" gives w[2] =
        // "hello world" with its inner space intact.
        command(line.split("\\s+", 3));
        follow();
      } catch (Throwable t) { // a wrong command: its message; the app's exception: its frames down to this host
        StackTraceElement[] st = t.getStackTrace();
        // Leading JDK frames are skipped. If the first remaining frame is in this host, the error
        // came from the host's own checks, such as arg, find or a NumberFormatException from wait,
        // and only its message is printed. Otherwise up to 12 frames are printed, stopping at the
        // first host frame.
        int i = 0;
        while (i < st.length && st[i].getClassName().matches("(java|jdk|sun)\\..*")) i++;
        boolean ours = i < st.length && st[i].getClassName().startsWith("host.");
        out.println("error: " + (ours ? t.getMessage() : t));
        for (i = 0; !ours && i < Math.min(st.length, 12) && !st[i].getClassName().startsWith("host."); i++) out.println("    at " + st[i]);
      }
    }
    if (stack.isEmpty()) out.println("app closed: no activity left");
  }

  void command(String[] w) throws Exception {
    switch (w[0]) {
      case "screen": screen(); break;
      case "tap": { // as a touch would: the view, or its nearest clickable parent, or the row of a list; else a touch at its centre
        View v = find(arg(w, 1)), t = v;
        while (!t.isClickable() && !(t.getParent() instanceof AdapterView) && t.getParent() instanceof View) t = (View) t.getParent();
        if (t.isClickable()) { if (t.isEnabled()) t.performClick(); } // a disabled view takes the touch but does not click
        else if (t.getParent() instanceof AdapterView) {
          AdapterView<?> list = (AdapterView<?>) t.getParent();
          // The row's position comes from the list itself, and its id from the adapter, as a real
          // item tap would supply them.
          int position = list.getPositionForView(t);
          list.performItemClick(t, position, list.getItemIdAtPosition(position));
        } else {
          // Down and up are sent at v's own centre in v's coordinates, so v's touch listener or
          // onTouchEvent receives them.
          long now = android.os.SystemClock.uptimeMillis();
          for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
          }
        }
        idle(); break;
      }
      case "type":
        View v = find(arg(w, 1));
        // arg already checked that w[1] exists.
        if (!(v instanceof EditText)) throw new IllegalArgumentException(w[1] + " is a " + name(v) + ", not an EditText");
        ((EditText) v).setText(w.length > 2 ? w[2] : "");
        idle();
        break;
      case "back":
        // A showing dialog takes back first. A ComponentActivity goes through its dispatcher so
        // that registered callbacks, such as those of fragments or navigation, run before the
        // default.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else if (top() instanceof ComponentActivity) ((ComponentActivity) top()).getOnBackPressedDispatcher().onBackPressed();
        else top().onBackPressed();
        idle();
        break;
      case "wait": // the clock moves, and as much real time passes for the app's background threads
        // The wait runs in steps of at most 100 ms. For "wait 250" the looper advances 100, 100
        // and 50 ms, with equal sleeps. Zero or a negative number does nothing.
        for (long left = Long.parseLong(arg(w, 1)); left > 0; left -= 100) {
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
          Thread.sleep(Math.min(100, left));
        }
        break;
      case "shot": shot(arg(w, 1)); break;
      default: out.println(HELP);
    }
  }

  static String arg(String[] w, int i) {
    // A host-side exception, so the loop prints just this message.
    if (w.length <= i) throw new IllegalArgumentException("missing argument; " + HELP);
    return w[i];
  }
  /**
   * Requires a non-empty stack, because peek returns null otherwise.
   */
  Activity top() { return stack.peek().get(); }
  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  void start(Intent intent) throws ClassNotFoundException {
    ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    // When the intent resolves to no app activity, it is treated as a system screen and handed to
    // answer.
    if (ri == null) {
      out.println("started an intent no activity of the app handles: " + intent);
      answer(intent);
      return;
    }
    // Order follows the platform: the old top pauses, the new activity is created, started and
    // resumed by setup, and only then is the one now second stopped.
    if (!stack.isEmpty()) stack.peek().pause();
    stack.push(Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class), intent).setup());
    if (stack.size() > 1) new ArrayList<>(stack).get(1).stop();
    idle();
  }

  /**
   * A system screen the app opened for a result (screen capture, overlay permission, deleting media) is answered as a
   * user who allows; so are permission requests. In the cast settings the user starts mirroring, or stops it.
   */
  void answer(Intent intent) {
    // Sends no result here. followServices grants the permissions through
    // getLastRequestedPermission.
    if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // followServices answers
    if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
      org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
    }
    if (HostMedia.DELETE_REQUEST.equals(intent.getAction())) media.deleteAsked(); // its RESULT_OK goes back below
    if (android.provider.Settings.ACTION_CAST_SETTINGS.equals(intent.getAction())) { // a presentation display joins or leaves
      DisplayManager dm = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
      Display[] cast = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
      // This toggles on each visit. If a presentation display exists, the first one is removed.
      // Otherwise an external 1280x720 dp display is added and flagged as a presentation display,
      // so the next visit finds and removes it.
      if (cast.length > 0) ShadowDisplayManager.removeDisplay(cast[0].getDisplayId());
      else shadowOf(dm.getDisplay(ShadowDisplayManager.addDisplay("w1280dp-h720dp", Display.TYPE_EXTERNAL))).setFlags(Display.FLAG_PRESENTATION);
      out.println(cast.length > 0 ? "cast settings: mirroring stopped" : "cast settings: mirroring to a presentation display");
    }
    // Every pending for-result start of the top activity is drained. Only those that match by
    // filterEquals (action, data, type, class, categories, ignoring extras) get RESULT_OK with an
    // empty Intent. The others are dropped from the queue unanswered.
    for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
      if (r.intent.filterEquals(intent)) shadowOf(top()).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
    }
  }

  /** Runs the services the app starts and stops, as the system would. */
  final Map<String, org.robolectric.android.controller.ServiceController<? extends Service>> services = new LinkedHashMap<>();
  /**
   * Shared by all services and incremented before use, so start ids begin at 1 and never repeat.
   */
  int startId;
  /**
   * The request object answered last. An identical check means the same request is not granted and
   * delivered again on later calls.
   */
  org.robolectric.shadows.ShadowActivity.PermissionsRequest answeredPermissions;
  void followServices() throws ClassNotFoundException {
    org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
    if (asked != null && asked != answeredPermissions) { // the user allows
      answeredPermissions = asked;
      app.grantPermissions(asked.requestedPermissions);
      // through the activity's own result path, as the system's permission screen answers
      Intent data = new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
          .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.requestedPermissions.length]);
      // dispatchActivityResult is a hidden Activity method, hence the reflection. The
      // request-permissions prefix on the "who" string routes the result into the activity's
      // permission-result handling.
      ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchActivityResult", ClassParameter.from(String.class, "@android:requestPermissions:"),
          ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
          ClassParameter.from(String.class, "permissions"));
    }
    // Each pass handles at most one stop and one start, then removes services that stopped
    // themselves, then idles the looper, which may queue more. The loop ends after a pass that
    // changed nothing.
    for (boolean changed = true; changed; idle()) {
      changed = false;
      Intent i;
      if ((i = app.getNextStoppedService()) != null) {
        // A stop for a service not tracked still counts as a change, so the queue keeps draining.
        org.robolectric.android.controller.ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
        if (c != null) c.destroy();
        changed = true;
      }
      if ((i = app.getNextStartedService()) != null) {
        String name = i.getComponent().getClassName();
        // A service is created once per class. Later starts reuse that instance and only call
        // startCommand.
        if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
        services.get(name).withIntent(i).startCommand(0, ++startId);
        changed = true;
      }
      // Keys are copied because entries are removed inside the loop.
      for (String name : new ArrayList<>(services.keySet())) {
        if (shadowOf(services.get(name).get()).isStoppedBySelf()) { services.remove(name).destroy(); changed = true; }
      }
    }
    // Published to the shadow ActivityManager so that getRunningServices reports exactly the
    // services still alive.
    List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    for (String name : services.keySet()) {
      ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
      info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), name);
      running.add(info);
    }
    shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
  }

  /** Starts the activities the app asked for and destroys the finished ones, as the system would. */
  void follow() throws ClassNotFoundException {
    followServices();
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) start(i);
    // Captured after queued starts are pushed, so a newly started activity that finishes at once
    // counts as the top.
    ActivityController<? extends Activity> top = stack.peek();
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
      // Only the old top still needs pause and stop before destroy. Activities below it were
      // already stopped by start.
      if (c.get().isFinishing() && stack.remove(c)) (c == top ? c.pause().stop() : c).destroy(); // others are stopped
    }
    // If removals uncovered a different activity, it is restarted and resumed, as returning to it
    // would be.
    if (top != stack.peek() && !stack.isEmpty()) stack.peek().restart().resume().topActivityResumed(true);
    idle();
  }

  /** The top activity's window and the windows (dialogs, popups) added after it, bottom first. */
  List<View> windows() {
    WindowManagerGlobal g = WindowManagerGlobal.getInstance();
    List<View> roots = new ArrayList<>();
    for (String n : g.getViewRootNames()) roots.add(g.getRootView(n));
    // Roots keep the order in which they were added. If the top decor is not registered, only the
    // decor itself is returned.
    int i = roots.indexOf(top().getWindow().getDecorView());
    return i < 0 ? List.of(top().getWindow().getDecorView()) : roots.subList(i, roots.size());
  }

  /** The shown views under v, depth first, with their depth. */
  static Map<View, Integer> shown(View v, int depth, Map<View, Integer> acc) {
    // An invisible or gone view prunes its whole subtree. The LinkedHashMap keeps depth-first
    // pre-order for printing.
    if (v.getVisibility() != View.VISIBLE) return acc;
    acc.put(v, depth);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), depth + 1, acc);
    return acc;
  }

  void screen() {
    out.println("activity: " + top().getClass().getName());
    Deque<Fragment> fs = new ArrayDeque<>(top() instanceof FragmentActivity ? ((FragmentActivity) top()).getSupportFragmentManager().getFragments() : List.of());
    // Breadth-first over all fragments: each one polled adds its children. Only NavHostFragments
    // print a destination.
    for (Fragment f; (f = fs.poll()) != null; fs.addAll(f.getChildFragmentManager().getFragments())) {
      NavDestination d = f instanceof NavHostFragment ? ((NavHostFragment) f).getNavController().getCurrentDestination() : null;
      if (d != null) out.println("destination: " + d.getLabel() + " (" + idName(d.getId()) + ")");
    }
    // Each window is printed on its own, with depth restarting at 0.
    for (View root : windows()) shown(root, 0, new LinkedHashMap<>()).forEach((v, depth) -> {
      StringBuilder s = new StringBuilder("  ".repeat(depth)).append(name(v));
      if (v.getId() != View.NO_ID) s.append(" #").append(idName(v.getId()));
      // Newlines are escaped so each view stays on one line.
      if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
      if (v.getContentDescription() != null) s.append(" desc=\"").append(v.getContentDescription()).append('"');
      if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]");
      out.println(v.isEnabled() ? s : s.append(" [disabled]"));
    });
    // The count is not cleared here, so the latest toast is printed again on every later screen.
    if (ShadowToast.shownToastCount() > 0) out.println("toast: " + ShadowToast.getTextOfLatestToast());
  }

  /**
   * Anonymous classes have an empty simple name, so the full binary name is printed for them
   * instead.
   */
  static String name(View v) { return v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName(); }
  String idName(int id) {
    // Ids with no resource entry, such as those from View.generateViewId, throw
    // Resources.NotFoundException and print as hex.
    try { return top().getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "0x" + Integer.toHexString(id); }
  }

  /** The first shown view with that id name (else with that exact text or content description), top window first. */
  View find(String id) {
    List<View> ws = new ArrayList<>(windows());
    // Reversed so the topmost window is searched first.
    Collections.reverse(ws);
    // Every window is searched by id name before any is searched by text. So an id match in a
    // bottom window beats a text match in the top window.
    for (int byText = 0; byText < 2; byText++) for (View w : ws) for (View v : shown(w, 0, new LinkedHashMap<>()).keySet()) {
      if (byText == 0 ? v.getId() != View.NO_ID && id.equals(idName(v.getId()))
          : id.equals(String.valueOf(v.getContentDescription())) || v instanceof TextView && id.equals(((TextView) v).getText().toString())) return v;
    }
    throw new NoSuchElementException("no visible view with id (or text) " + id);
  }

  void shot(String file) throws IOException {
    View decor = top().getWindow().getDecorView();
    // The canvas has the size of the top decor, and other windows are clipped to it.
    Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    for (View w : windows()) { // placed as the window manager would: gravity, offset, dim behind
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
      // The dim covers everything drawn so far. A dimAmount of 0.6 gives alpha (int) 153.0 = 153.
      if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
      Rect r = new Rect();
      // Gravity.apply places each window inside the bitmap using its gravity and its x and y
      // offsets. A full-size decor lands at 0,0.
      Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, r);
      w.jumpDrawablesToCurrentState(); // state animations (e.g. a CheckBox tick) don't advance here: show their end
      // save, translate and restore keep each window's offset from carrying into the next window.
      int saved = c.save();
      c.translate(r.left, r.top);
      w.draw(c);
      c.restoreToCount(saved);
    }
    // PNG is lossless, so the quality value of 100 has no effect. Try-with-resources closes the
    // file even if compress throws.
    try (OutputStream o = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    out.println("saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
  }
}
