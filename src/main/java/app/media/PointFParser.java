/*
 * Serves two roles. As a remote call it sends a one-way request with code 19 and an empty parcel,
 * then completes the task with TRUE at once. As a value parser it reads a JSON point into a PointF
 * scaled by a factor. The three static instances are separate objects of this stateless class and
 * behave the same.
 */
package app.media;

import android.graphics.PointF;
import android.os.RemoteException;
import android.support.v4.media.StringBuilders;
import android.support.v4.media.TokenNames;

import app.util.ChannelProxy;
import cast.internal.CastClient;
import cast.internal.CastDeviceControllerProxy;
import cast.internal.CastLogger;
import common.BaseClient;
import json.JsonReadException;
import json.JsonReader;
import parser.JsonPointUtils;
import parser.ValueParser;
import remote.RemoteCall;
import tasks.TaskSource;

public final class PointFParser implements RemoteCall, ValueParser {
    public static final PointFParser VALUE_TYPE_POINT = new PointFParser();
    public static final PointFParser VALUE_TYPE_PERCENT_POINT = new PointFParser();
    public static final PointFParser VALUE_TYPE_PAIR = new PointFParser();

    @Override
    public final void writeResult(Object obj, Object obj2) throws RemoteException {
        BaseClient client = (CastClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        CastLogger logger = DeregisterServiceArgs.LOG;
        ChannelProxy proxy = (CastDeviceControllerProxy) client.getService();
        proxy.sendOneway(19, proxy.obtainParcel());
        // Completion does not wait for any reply from the device; it only means the send did not
        // throw.
        taskSource.setResult(Boolean.TRUE);
    }

    @Override
    public final Object parse(JsonReader jsonReader, float f) throws JsonReadException {
        PointF pointF;
        int token = jsonReader.peek();
        // Token 1 is the token that CrashlyticsLogger.parse opens with beginArray; both it and
        // token 3 are left to the shared helper.
        if (token == 1) {
            pointF = JsonPointUtils.jsonToPoint(jsonReader, f);
        } else if (token == 3) {
            pointF = JsonPointUtils.jsonToPoint(jsonReader, f);
        } else if (token == 7) {
            // For token 7 the two coordinates are read as numbers from the current position: 10
            // and 20 with f = 0.5 give (5, 10).
            float x = ((float) jsonReader.nextDouble()) * f;
            float y = ((float) jsonReader.nextDouble()) * f;
            // Any remaining values in the same container are skipped, so the caller's reader is
            // left at its end.
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return new PointF(x, y);
        } else {
            // Any other token fails with the token's name in the message.
            throw new IllegalArgumentException(StringBuilders.create("Cannot convert json to point. Next token is ").append(TokenNames.nameOf(token)).toString());
        }
        return pointF;
    }
}
