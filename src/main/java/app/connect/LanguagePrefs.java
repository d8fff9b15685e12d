/*
 * Thin wrapper over the private SharedPreferences file my_preferences, holding boolean flags,
 * strings and a language index. Every write uses apply, which updates memory at once and saves to
 * disk in the background.
 */
package app.connect;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguagePrefs {

    public SharedPreferences prefs;

    public LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences("my_preferences", 0);
    }

    public void save(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Stores false instead of removing the key, so getIsFirst also returns false
     * afterwards.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, false);
        editor.apply();
    }

    public void setLanguageIndex(int language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("language", language);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Missing keys read false here but true in getIsFirst, so an unset flag counts as a first time
     * until save or remove writes it.
     */
    public Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public Boolean getIsFirst(String key) {
        return prefs.getBoolean(key, true);
    }

    /**
     * With nothing stored, the language index reads 0 and getString returns the literal "default".
     */
    public int getLanguageIndex() {
        return prefs.getInt("language", 0);
    }

    public String getString(String key) {
        return prefs.getString(key, "default");
    }
}
