/*
 * Reads every legacy preference once, in the constructor, through getInt, getBoolean and
 * getString, each call given its stored key and the fallback used when that key is absent.
 * Properties are named independently of their keys, for example analyticsMode comes from
 * night_mode and isAnalyticsEnabled from logging_visible. The key string is therefore the only
 * reliable link between a property and the stored value.
 */
package app.settings.migration

import analytics.AnalyticsTracker
import prefs.Preferences

/**
 * The values of the legacy store under the names they have in DataStore, each with the default the
 * app used before.
 */
class MigrationSettings(preferences: Preferences) {
    val analyticsMode = preferences.getInt("night_mode", AnalyticsTracker.IntKeys.modeDefault)
    val analyticsEnabled = preferences.getBoolean("keep_awake", false)
    val analyticsOptIn = preferences.getBoolean("stop_on_sleep", false)
    val isFlagA = preferences.getBoolean("start_on_boot", false)
    val isFlagB = preferences.getBoolean("auto_start_stop", false)
    val isAnalyticsEnabled = preferences.getBoolean("logging_visible", false)

    val settingsOption1 = preferences.getBoolean("html_start_button", true)
    val settingsOption2 = preferences.getBoolean("notify_slow_connections", false)
    val settingsOption3 = preferences.getBoolean("html_press_start", true)
    val accentColor = preferences.getString("html_back_color", "#FFC000")
    val settingsOption4 = preferences.getInt("vr_mode", 0)
    val settingsOption5 = preferences.getBoolean("image_crop", false)
    /**
     * settingsOption6 to settingsOption9 are the four image_crop_* margins, all 0 unless stored,
     * and settingsOption5 is the switch read from image_crop.
     */
    val settingsOption6 = preferences.getInt("image_crop_top", 0)
    val settingsOption7 = preferences.getInt("image_crop_bottom", 0)
    val settingsOption8 = preferences.getInt("image_crop_left", 0)
    val settingsOption9 = preferences.getInt("image_crop_right", 0)
    val settingsOption10 = preferences.getBoolean("image_grayscale", false)
    val settingsOption11 = preferences.getInt("jpeg_quality", 80)
    val settingsOption12 = preferences.getInt("resize_factor", 50)
    val settingsOption13 = preferences.getInt("rotation", 0)
    val settingsOption14 = preferences.getInt("max_fps", 30)
    /**
     * Three of these four PIN switches default to true, and the PIN itself is read as a string, so
     * the leading zeros of the default 0000 survive.
     */
    val settingsOption15 = preferences.getBoolean("enable_pin", false)
    val settingsOption16 = preferences.getBoolean("hide_pin_on_start", true)
    val settingsOption17 = preferences.getBoolean("new_pin_on_app_start", true)
    val settingsOption18 = preferences.getBoolean("auto_change_pin", false)
    val twoStatePreference1 = preferences.getString("pin", "0000")
    val settingsOption19 = preferences.getBoolean("block_address", true)
    val settingsOption20 = preferences.getBoolean("use_wifi_only", true)
    val settingsOption21 = preferences.getBoolean("enable_ipv6", false)
    val settingsOption22 = preferences.getBoolean("enable_localhost", false)
    val settingsOption23 = preferences.getBoolean("localhost_only", false)
    val settingsOption24 = preferences.getInt("server_port", 8080)
}
