/*
 * Serves config flag values, blocking callers until initialization opens initLatch. Values come
 * from a Bundle or from a JSON blob stored under the flag_configuration preference, and that JSON
 * is reloaded whenever the preference changes through the listener callback.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.StrictMode;

import org.json.JSONException;
import org.json.JSONObject;

import util.DeferredCall;

public final class FlagStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public final Object lock = new Object();
    public final ConditionVariable initLatch = new ConditionVariable();
    public volatile boolean ready = false;
    public volatile boolean initialized = false;
    public SharedPreferences prefs = null;
    public Bundle flagBundle = new Bundle();
    public JSONObject flagConfig = new JSONObject();

    public final Object getFlagValue(Flag flag) {
        // Waits up to 5000 ms; on timeout it throws only if initialize never ran, otherwise it
        // carries on.
        if (!initLatch.block(5000L)) {
            synchronized (lock) {
                if (!initialized) {
                    throw new IllegalStateException("Flags.initialize() was not called!");
                }
            }
        }
        // Rechecked under the lock, so a store that is not ready or has no prefs returns the
        // flag's default instead of failing.
        if (!ready || prefs == null) {
            synchronized (lock) {
                if (!ready || prefs == null) {
                    return flag.defaultValue;
                }
            }
        }
        int source = flag.source;
        // Source 2 reads the bundle, source 1 reads the JSON when it has the key; anything else,
        // including a source-1 key absent from the JSON, goes through CallRunner.
        if (source == 2) {
            Bundle bundle = this.flagBundle;
            return bundle == null ? flag.defaultValue : flag.readFromBundle(bundle);
        }
        if (source == 1 && flagConfig.has(flag.key)) {
            return flag.readFromJson(flagConfig);
        }
        return CallRunner.run(new DeferredCall(this, flag, 2));
    }

    public final void loadFlagConfig() {
        if (this.prefs == null) {
            return;
        }
        try {
            String blob = null;
            // Disk access is permitted only around the preference read, and the finally restores
            // the caller's policy even on failure.
            StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(originalPolicy).permitDiskReads().permitDiskWrites().build());
                blob = this.prefs.getString("flag_configuration", "{}");
            } finally {
                StrictMode.setThreadPolicy(originalPolicy);
            }
            // A malformed blob throws before assignment, keeping the previous flagConfig; a
            // missing preference parses as an empty object.
            this.flagConfig = new JSONObject(blob);
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("flag_configuration".equals(key)) {
            loadFlagConfig();
        }
    }
}
