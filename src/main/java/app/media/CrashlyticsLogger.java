/*
 * Combines three unrelated roles in one stateless class: logging gated by level under the
 * "FirebaseCrashlytics" tag, a JSON value parser that turns two percentages into a scaled
 * PointValue, and a remote call that disconnects the device controller and completes its task.
 * Every logging method goes through isLoggable, so error and warn always reach logcat, while debug
 * and verbose depend on the level set for the tag.
 */
package app.media;

import android.os.RemoteException;
import android.util.Log;

import com.connectsdk.R;

import cast.internal.CastClient;
import cast.internal.CastDeviceControllerProxy;
import cast.internal.CastLogger;
import common.BaseClient;
import json.JsonReadException;
import json.JsonReader;
import parser.ValueParser;
import remote.RemoteCall;
import tasks.TaskSource;
import value.PointValue;

public final class CrashlyticsLogger implements RemoteCall, ValueParser {
    public static final CrashlyticsLogger INSTANCE_A = new CrashlyticsLogger();
    public static final CrashlyticsLogger INSTANCE_B = new CrashlyticsLogger();
    public static final CrashlyticsLogger INSTANCE_C = new CrashlyticsLogger();
    public static final CrashlyticsLogger INSTANCE_D = new CrashlyticsLogger();
    public static final int[] KEYLINES_STYLEABLE = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] LAYOUT_STYLEABLE = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};

    public void error(String str, Throwable th) {
        if (isLoggable(6)) {
            Log.e("FirebaseCrashlytics", str, th);
        }
    }

    /**
     * Levels follow android.util.Log: 4 (INFO) and above always pass, and lower levels ask
     * Log.isLoggable for the tag, so isLoggable(3) is true only when DEBUG is enabled for
     * "FirebaseCrashlytics".
     */
    public boolean isLoggable(int i) {
        if (4 <= i) {
            return true;
        }
        return Log.isLoggable("FirebaseCrashlytics", i);
    }

    public void warn(String str, Throwable th) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, th);
        }
    }

    @Override
    public Object parse(JsonReader jsonReader, float f) throws JsonReadException {
        float scale;
        // When peek returns 1 the reader is opened with beginArray, so the two numbers may come
        // either bare or wrapped in an array.
        boolean inArray = jsonReader.peek() == 1;
        if (inArray) {
            jsonReader.beginArray();
        }
        float x = (float) jsonReader.nextDouble();
        float y = (float) jsonReader.nextDouble();
        // Extra values after x and y are discarded so that the reader sits at the array end before
        // endArray.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        if (inArray) {
            scale = f;
            jsonReader.endArray();
        } else {
            scale = f;
        }
        // The inputs are percentages: [50, 25] with f = 2 gives (50/100*2, 25/100*2) = (1.0, 0.5).
        return new PointValue((x / 100.0f) * scale, (y / 100.0f) * scale);
    }

    public void debug(String str) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, null);
        }
    }

    public void verbose(String str) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
    }

    @Override
    public void writeResult(Object obj, Object obj2) throws RemoteException {
        // The casts throw ClassCastException if the caller passes any other client or task type.
        BaseClient client = (CastClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        CastLogger logger = DeregisterServiceArgs.LOG;
        ((CastDeviceControllerProxy) client.getService()).disconnect();
        // The task completes with null only after disconnect returns; a RemoteException from
        // disconnect propagates and leaves the task unset.
        taskSource.setResult(null);
    }
}
