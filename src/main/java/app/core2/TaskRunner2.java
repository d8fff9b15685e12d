/*
 * Carries two untyped slots and a kind code, and each interface method reinterprets the slots for
 * its own use. The no-argument constructor makes kind 1 with a byte buffer wrapped by a Base64
 * stream, which toString closes and returns as text. Kind 7's get reads one setting through a
 * process-wide cache guarded by SettingsCache.class, querying the content resolver only on a miss.
 * Other kinds' get enables two components of the app's own package and returns a PackService,
 * while onLoaded sends a validator message.
 */
package app.core2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64OutputStream;

import app.util.SmartTvNavigator;
import packs.ComponentToggler;
import packs.ValueSource;
import settings.SettingReader;
import settings.SettingsCache;
import settings.SettingsObserver;
import settings.SettingsSource;
import shared.ContextHolder;
import shared.PackService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TaskRunner2 implements HtmlLoadListener, ResultHandler, SettingReader, ValueSource {
    public final int kind;
    public Object first;
    public Object second;

    public TaskRunner2() {
        kind = 1;
        first = new ByteArrayOutputStream(4096);
        // Bytes written to this Base64 stream are stored encoded in first, so callers write to
        // second and read the text back through toString.
        second = new Base64OutputStream((ByteArrayOutputStream) first, 10);
    }

    public TaskRunner2(Object f, Object s, int k) {
        kind = k;
        first = f;
        second = s;
    }

    @Override
    public final void onLoaded(boolean loaded) {

        // Here first must be a ValidatorBridge and second a Map; requireNonNull makes a null
        // bridge fail before any message is built.
        ValidatorBridge validator = (ValidatorBridge) first;
        Map config = (Map) second;
        Objects.requireNonNull(validator);
        Map map = new HashMap();

        // The message carries a fixed messageType plus one entry copied from the config map under
        // the same key; a key absent from config is sent with a null value.
        map.put("messageType", "validatorHtmlLoaded");
        String str = "";
        String str1 = (String) config.get(str);

        map.put(str, str1);
        validator.messenger.send(map);
    }

    @Override
    public final Object get() {

        switch (kind) {
            case 7: {

                SettingsSource source = (SettingsSource) first;
                String key = (String) second;
                ContentResolver resolver = source.context.getContentResolver();
                Uri contentUri = SettingsCache.uri;

                String savedValue;
                Object version;
                // The check-and-reset runs under the class lock, so concurrent calls of this
                // method cannot both create or clear the maps.
                synchronized (SettingsCache.class) {
                    HashMap cache = SettingsCache.values;
                    savedValue = null;

                    // First use creates the value map and a version token, clears the invalidated
                    // flag and registers one observer on the settings URI, including descendants.
                    if (cache == null) {

                        boolean notLoaded = false;

                        SettingsCache.invalidated.set(notLoaded);
                        SettingsCache.values = new HashMap<String, String>();
                        SettingsCache.version = new Object();
                        SettingsObserver contentObserver = new SettingsObserver();
                        resolver.registerContentObserver(SettingsCache.uri, true, contentObserver);

                    } else if (SettingsCache.invalidated.getAndSet(false)) {
                        SettingsCache.values.clear();
                        SettingsCache.extraValues.clear();
                        SettingsCache.derivedValues.clear();
                        SettingsCache.convertedValues.clear();
                        SettingsCache.typedValues.clear();
                        SettingsCache.version = new Object();
                    }

                    // The token is captured under the lock; the query below runs without it, and
                    // its result is stored only if no reset has replaced the token.
                    version = SettingsCache.version;

                    // containsKey, not get, decides a hit, so a key cached as null returns null
                    // without querying again.
                    if (SettingsCache.values.containsKey(key)) {
                        String cachedValue = (String) SettingsCache.values.get(key);
                        if (cachedValue != null) {
                            savedValue = cachedValue;
                        }
                        return savedValue;
                    }

                    int keyCount = SettingsCache.queryKeys.length;
                }

                String[] selectionArgs = new String[1];
                selectionArgs[0] = key;

                Cursor cursor = resolver.query(SettingsCache.uri, null, null, selectionArgs, null);

                // A null cursor caches nothing, so the next call for this key queries again.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            String value = cursor.getString(1);
                            if (value != null && value.equals(null)) {
                                value = null;
                            }

                            synchronized (SettingsCache.class) {

                                // Example: a reset between capturing the token and this check
                                // leaves version stale, so the fresh value is returned but not
                                // cached.
                                if (version == SettingsCache.version) {
                                    SettingsCache.values.put(key, value);
                                }
                            }
                            if (value != null) {
                                savedValue = value;
                            }

                        } else {
                            // No row caches null for the key; later calls hit containsKey and
                            // return null until an invalidation clears the map.
                            synchronized (SettingsCache.class) {
                                if (version == SettingsCache.version) {
                                    SettingsCache.values.put(key, null);

                                }
                            }

                        }
                    } finally {
                        cursor.close();

                    }
                }

                return savedValue;
            }

            default: {

                Object compl = ((ValueSource) first).get();
                // second must be both a ValueSource and a ContextHolder; the double cast fails
                // with ClassCastException otherwise.
                ContextHolder holder = (ContextHolder) (ValueSource) second;

                Context context = holder.context();
                PackService packService = (PackService) compl;
                PackageManager pm = context.getPackageManager();
                ComponentName name = new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService");

                ComponentToggler.enable(pm, name);
                PackageManager pmg = context.getPackageManager();
                ComponentName compo = new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService");

                ComponentToggler.enable(pmg, compo);
                SmartTvNavigator.check(packService);
                return packService;

            }
        }
    }

    @Override
    public final void handle(Object status) {

        switch (kind) {
            case 5: {
                TaskResult result = (TaskResult) status;
                return;
            }

            default: {
                TaskResult result = (TaskResult) status;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1:

                // The Base64 stream must be closed before the buffer is read, because closing
                // writes its final encoded bytes into the buffer.
                try {
                    ((Base64OutputStream) second).close();
                } catch (IOException io) {
                    AdLog
                            .error("HashManager: Unable to convert to Base64.", io);
                }
                // The finally clears both slots, so this case can run once per object; a second
                // call finds null slots.
                try {
                    ((ByteArrayOutputStream) first).close();
                    return ((ByteArrayOutputStream) first).toString();
                } catch (IOException io) {
                    AdLog.error("HashManager: Unable to convert to Base64.", io);
                    return "";
                } finally {
                    first = null;
                    second = null;
                }

            default:
                return super.toString();
        }
    }
}
