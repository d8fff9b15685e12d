package app.settings.migration

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import analytics.AnalyticsTracker
import android.util.Log
import prefs.Preferences as DeviceFilter
import settings.SettingsViewModel
import java.io.File

/**
 * Moves settings from the legacy store into DataStore, writing only values that differ from their
 * defaults.
 */
class PreferencesMigration(
    private val context: Context,
    private val binaryPreferences: DeviceFilter,
) : DataMigration<Preferences> {

    /**
     * DataStore calls this only after the migrated data has been written, so deleting the
     * directory here cannot lose settings that were not yet stored.
     */
    override suspend fun cleanUp() {
        Log.d("PreferencesMigration", "cleanUp: Invoked")

        val legacyPreferencesDir = context.filesDir
        val preferencesDirectory = File(legacyPreferencesDir, "preferences")

        // deleteRecursively returns false on a partial failure rather than throwing, and the
        // result is ignored.
        preferencesDirectory.deleteRecursively()
    }

    override suspend fun shouldMigrate(data: Preferences): Boolean {
        // A null or empty key set means nothing was saved, so the migration is skipped and cleanUp
        // never runs for it.
        val shouldMigrate = !binaryPreferences.keys().isNullOrEmpty()
        Log.d("PreferencesMigration", "shouldMigrate: $shouldMigrate")
        // This line reads keys() a second time.
        Log.d("PreferencesMigration", "shouldMigrate: Saved settings: ${binaryPreferences.keys()?.joinToString()}")
        return shouldMigrate
    }

    override suspend fun migrate(data: Preferences): Preferences {
        Log.d("PreferencesMigration", "migrate: Invoked")
        // The result starts empty, so anything already in the incoming preferences is dropped;
        // only the values set below survive.
        val emptyPreferenceEditor = data.toMutablePreferences()
        emptyPreferenceEditor.clear()

        val migrationSettings = MigrationSettings(binaryPreferences)

        // Only values that differ from their defaults are carried over
        if (migrationSettings.analyticsMode != AnalyticsTracker.IntKeys.modeDefault) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.mode,
            migrationSettings.analyticsMode,
        )
        if (migrationSettings.analyticsEnabled) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.enabled,
            migrationSettings.analyticsEnabled,
        )
        if (migrationSettings.analyticsOptIn) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.optIn,
            migrationSettings.analyticsOptIn,
        )
        if (migrationSettings.isFlagA) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.flagA,
            migrationSettings.isFlagA,
        )
        if (migrationSettings.isFlagB) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.flagB, migrationSettings.isFlagB,
        )
        // These inverted checks store a value only when it is false, so each of these options
        // defaults to true.
        if (!migrationSettings.settingsOption1) emptyPreferenceEditor.set(
            SettingsViewModel.Keys.settingsOption1,
            migrationSettings.settingsOption1,
        )
        if (migrationSettings.settingsOption2) emptyPreferenceEditor.set(
            SettingsViewModel.Keys.settingsOption2,
            migrationSettings.settingsOption2,
        )
        if (!migrationSettings.settingsOption3) emptyPreferenceEditor.set(
            SettingsViewModel.Keys.settingsOption3,
            migrationSettings.settingsOption3,
        )
        // Colour strings are compared exactly, so a value like "#ffc000" differs from the default
        // and is still written.
        if (migrationSettings.accentColor != "#FFC000") emptyPreferenceEditor.set(SettingsViewModel.Keys.accentColor, migrationSettings.accentColor)
        if (migrationSettings.settingsOption4 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption4, migrationSettings.settingsOption4)
        if (migrationSettings.settingsOption5) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption5, migrationSettings.settingsOption5)
        if (migrationSettings.settingsOption6 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption6, migrationSettings.settingsOption6)
        if (migrationSettings.settingsOption7 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption7, migrationSettings.settingsOption7)
        if (migrationSettings.settingsOption8 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption8, migrationSettings.settingsOption8)
        if (migrationSettings.settingsOption9 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption9, migrationSettings.settingsOption9)
        if (migrationSettings.settingsOption10) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption10, migrationSettings.settingsOption10)

        // The comparisons below treat 80, 50, 30 and 8080 as the defaults, so only values other
        // than these are written.
        if (migrationSettings.settingsOption11 != 80) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption11, migrationSettings.settingsOption11)
        if (migrationSettings.settingsOption12 != 50) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption12, migrationSettings.settingsOption12)
        if (migrationSettings.settingsOption13 != 0) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption13, migrationSettings.settingsOption13)
        if (migrationSettings.settingsOption14 != 30) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption14, migrationSettings.settingsOption14)
        if (migrationSettings.settingsOption15) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption15, migrationSettings.settingsOption15)
        if (!migrationSettings.settingsOption16) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption16, migrationSettings.settingsOption16)
        if (!migrationSettings.settingsOption17) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption17, migrationSettings.settingsOption17)
        if (migrationSettings.settingsOption18) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption18, migrationSettings.settingsOption18)
        // This is a plain string comparison, so a value like "000" or "" still counts as
        // non-default and is written.
        if (migrationSettings.twoStatePreference1 != "0000") emptyPreferenceEditor.set(SettingsViewModel.Keys.twoStatePreference1, migrationSettings.twoStatePreference1)
        if (!migrationSettings.settingsOption19) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption19, migrationSettings.settingsOption19)
        if (!migrationSettings.settingsOption20) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption20, migrationSettings.settingsOption20)
        if (migrationSettings.settingsOption21) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption21, migrationSettings.settingsOption21)
        if (migrationSettings.settingsOption22) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption22, migrationSettings.settingsOption22)
        if (migrationSettings.settingsOption23) emptyPreferenceEditor.set(SettingsViewModel.Keys.settingsOption23, migrationSettings.settingsOption23)
        if (migrationSettings.settingsOption24 != 8080) emptyPreferenceEditor.set(
            SettingsViewModel.Keys.settingsOption24,
            migrationSettings.settingsOption24,
        )
        if (migrationSettings.isAnalyticsEnabled) emptyPreferenceEditor.set(
            AnalyticsTracker.BoolKeys.analyticsEnabled,
            migrationSettings.isAnalyticsEnabled,
        )

        return emptyPreferenceEditor.toPreferences()
    }

}
