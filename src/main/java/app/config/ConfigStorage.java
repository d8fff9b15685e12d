/*
 * Holds the Context and file name that ConfigWriter uses to open the config file; ConfigWriter
 * also locks on this object.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;

public final class ConfigStorage {

    public static final HashMap instances = new HashMap();
    public final Context context;
    public final String fileName;

    public ConfigStorage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
