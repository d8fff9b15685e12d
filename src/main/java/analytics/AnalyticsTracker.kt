/*
 * Declares the preference keys for the app-wide options and two flows that report keep-awake and
 * stop-on-sleep. Keys are matched by their string names, so renaming a string orphans any value
 * already stored under the old name.
 */
package analytics

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.settings.migration.SdkCompat
import kotlinx.coroutines.flow.Flow

/**
 * The app-wide options of the browser mirror (night mode, keep awake, stop on sleep, start on boot,
 * auto start/stop, logging), kept in the same DataStore as [settings.SettingsViewModel].
 */
interface AnalyticsTracker {

    object BoolKeys {
        /** Night mode (an AppCompatDelegate mode). */
        val mode = intPreferencesKey("night_mode")
        /** Keep the device awake while streaming. */
        val enabled = booleanPreferencesKey("keep_awake")
        /** Stop streaming when the screen goes off. */
        val optIn = booleanPreferencesKey("stop_on_sleep")
        /** Start on boot. */
        val flagA = booleanPreferencesKey("start_on_boot")
        /** Start and stop automatically. */
        val flagB = booleanPreferencesKey("auto_start_stop")
        /** Show the logging options. */
        val analyticsEnabled = booleanPreferencesKey("logging_visible")
    }

    object IntKeys {
        /**
         * Read from SdkCompat.legacyMode once, when IntKeys is first used.
         */
        val modeDefault: Int = SdkCompat.legacyMode
    }

    fun keepAwakeFlow(): Flow<Boolean>
    fun stopOnSleepFlow(): Flow<Boolean>
}
