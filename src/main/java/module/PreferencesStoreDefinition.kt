/*
 * Koin definition that builds the PreferencesImpl store and moves data into it from older
 * SharedPreferences. Each source gets its own EditorImpl. A source is cleared only if that
 * editor's commit returns true, so a failed commit leaves its old values in place. It throws
 * unless it is called on the main thread.
 */
package module

import android.content.SharedPreferences
import android.os.Looper

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition
import prefs.EditorImpl
import prefs.PreferencesImpl
import org.koin.android.ext.koin.androidContext

/**
 * Creates the [PreferencesImpl] instance and copies the values of the listed [SharedPreferences] into it.
 */
internal object PreferencesStoreDefinition : Lambda<Any>(2), Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        val context = single.androidContext()

        val sharedPreferencesList = ArrayList<SharedPreferences>()
        val filesDir = context.filesDir

        // The thread check comes before the store is built, so off-main-thread calls throw
        // IllegalStateException and create nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Preferences should be instantiated in the main thread.")
        }

        // The store is named "default" and lives in filesDir/preferences/default.
        val preferences = PreferencesImpl("default", filesDir)

        for (sharedPreferences in sharedPreferencesList) {
            val all = sharedPreferences.all
            // A source with no entries is skipped, so no editor is opened for it and it is not
            // cleared.
            if (all.isEmpty()) {
                continue
            }
            val editor = preferences.edit()
            for (key in all.keys) {
                val value = all[key]
                // Values are matched by runtime type. The six types are disjoint, so at most one
                // put runs per key, and values of any other type, such as null, are not copied.
                if (value is String) {
                    (editor as EditorImpl).putString(key, value)
                }
                if (value is Set<*>) {
                    // Only the Set itself is checked, not its element types.
                    @Suppress("UNCHECKED_CAST")
                    (editor as EditorImpl).putStringSet(key, value as Set<String>)
                }
                if (value is Int) {
                    (editor as EditorImpl).putIntValue(key, value)
                }
                if (value is Long) {
                    (editor as EditorImpl).putLongValue(key, value)
                }
                if (value is Float) {
                    (editor as EditorImpl).putFloatValue(key, value)
                }
                if (value is Boolean) {
                    (editor as EditorImpl).putBooleanValue(key, value)
                }
            }
            // Old values are only cleared once they were committed to the new store
            if ((editor as EditorImpl).commit()) {
                // commit() writes synchronously, so the source is already empty when the loop
                // moves on.
                sharedPreferences.edit().clear().commit()
            }
        }

        preferences
    }
}
