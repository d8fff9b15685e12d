/*
 * Adapter command that loads a media location into the player and sends along a JSON description
 * of this sending device, its OS, app and SDK version.
 */
package whisper.player.adapter;

import android.os.Build;
import android.util.Log;

import core.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import simpleplayer.SimplePlayerClient;

public final class SetUrlCommand implements PlayerDeviceAdapter.CommandAction<Void> {

    public final String location;
    public final String options;

    /**
     * Always true and false; passed unchanged as the third and fourth setMediaSource arguments.
     */
    public final boolean flagFirst;
    public final boolean flagSecond;

    public SetUrlCommand(String loc, String options) {
        this.location = loc;
        this.options = options;
        flagFirst = true;
        flagSecond = false;
    }

    @Override
    public Void execute(SimplePlayerClient client) {
        JSONObject myinfo = new JSONObject();

        try {
            myinfo.put("Manufacturer", Build.MANUFACTURER);
            myinfo.put("DeviceModel", Build.MODEL);
            myinfo.put("OSVersion", "Android-" + Build.VERSION.RELEASE);
            myinfo.put("PackageName", "Android-" + PlayerManager.appName);
            myinfo.put("FlingSDKVersion", "Android-" + "1.4.0");
            myinfo.put("Uuid", Strings.getLocalUuid());
        } catch (JSONException e) {
            // If a put fails, the remaining keys are skipped and the partial object is still sent.
            Log.e("PlayerDeviceImpl", "setMediaSource info error");
        }

        // options carries the mime string the adapter got in setUrl, which is not checked for
        // null.
        client.setMediaSource(this.location, this.options, flagFirst, flagSecond, myinfo.toString());
        return null;
    }
}
