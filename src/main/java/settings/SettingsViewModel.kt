/*
 * Declares the settings contract as one key set plus flow readers and suspend writers, grouped
 * into app options, image, security and network. The flows emit the stored value and again on each
 * change, and the suspend writers complete once the value is stored. The click-named security
 * methods are not suspend, so they return at once and leave their write running.
 */
package settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

/**
 * The browser-mirror settings (web page, image, security and network), kept in the app's DataStore
 * (module.StorageModule). Screens and the stream read them as flows and write them through the
 * suspend setters.
 */
interface SettingsViewModel {

    /** Keys of the stored values; the names are the ones PreferencesMigration carries over. */
    object Keys {
        /** Web page shows its start button. */
        val settingsOption1 = booleanPreferencesKey("html_start_button")
        /** Notify about slow clients. */
        val settingsOption2 = booleanPreferencesKey("notify_slow_connections")
        /** Web page asks to press start when the stream is not running. */
        val settingsOption3 = booleanPreferencesKey("html_press_start")
        /** Web page background colour, "#RRGGBB". */
        val accentColor = stringPreferencesKey("html_back_color")
        /** VR mode: 0 off, 1 left half, 2 right half of the screen. */
        val settingsOption4 = intPreferencesKey("vr_mode")
        /** Crop the image. */
        val settingsOption5 = booleanPreferencesKey("image_crop")
        /**
         * Crop amounts for each edge, read by separate getters and written together by saveCrop.
         */
        val settingsOption6 = intPreferencesKey("image_crop_top")
        val settingsOption7 = intPreferencesKey("image_crop_bottom")
        val settingsOption8 = intPreferencesKey("image_crop_left")
        val settingsOption9 = intPreferencesKey("image_crop_right")
        /** Grayscale image. */
        val settingsOption10 = booleanPreferencesKey("image_grayscale")
        /** JPEG quality, 10..100. */
        val settingsOption11 = intPreferencesKey("jpeg_quality")
        /** Resize factor of the legacy settings, in percent. */
        val settingsOption12 = intPreferencesKey("resize_factor")
        /** Rotation index: 0, 90, 180, 270 degrees. */
        val settingsOption13 = intPreferencesKey("rotation")
        /** Maximum frames per second, 1..60. */
        val settingsOption14 = intPreferencesKey("max_fps")
        /** The page asks for the PIN. */
        val settingsOption15 = booleanPreferencesKey("enable_pin")
        /** The PIN is hidden on the stream screen. */
        val settingsOption16 = booleanPreferencesKey("hide_pin_on_start")
        /** A new PIN is made each time the app starts. */
        val settingsOption17 = booleanPreferencesKey("new_pin_on_app_start")
        /** A new PIN is made each time the stream stops. */
        val settingsOption18 = booleanPreferencesKey("auto_change_pin")
        /** The PIN. */
        val twoStatePreference1 = stringPreferencesKey("pin")
        /** An address that gives a wrong PIN too often is blocked. */
        val settingsOption19 = booleanPreferencesKey("block_address")
        /** Serve on Wi-Fi (and hotspot) addresses only. */
        val settingsOption20 = booleanPreferencesKey("use_wifi_only")
        /**
         * Network switches named by their stored keys; RepositoryImpl reads each as false when
         * unset.
         */
        val settingsOption21 = booleanPreferencesKey("enable_ipv6")
        val settingsOption22 = booleanPreferencesKey("enable_localhost")
        val settingsOption23 = booleanPreferencesKey("localhost_only")
        /** HTTP server port, 1025..65535. */
        val settingsOption24 = intPreferencesKey("server_port")
        /** Resize the image to the width and height below. */
        val resizeEnabled = booleanPreferencesKey("resize_enabled")
        /**
         * Written together with resizeEnabled by setResize.
         */
        val resizeWidth = intPreferencesKey("resize_width")
        val resizeHeight = intPreferencesKey("resize_height")
    }

    /** The interface page's app options. */
    data class Settings(
        val keepScreenOn: Boolean,
        val stopPreviewOnScreenOff: Boolean,
        val stopPreviewOnPhoneCall: Boolean,
        val autoStartDetection: Boolean,
        val notifySlowConnections: Boolean,
    )

    /** What the web page looks like. */
    data class HtmlSettings(
        val basicHtmlBackColor: Int,
        val basicHtmlStartButton: Boolean,
        val basicHtmlPressStart: Boolean,
    )

    /**
     * Emits a new Settings only when one of its five fields changes.
     */
    val settingsFlow: Flow<Settings>
    /**
     * In RepositoryImpl the colour arrives already parsed to an int, and unset options read as
     * true.
     */
    val settingsFlowHtml: Flow<HtmlSettings>

    suspend fun toggleKeepScreenOn()
    suspend fun toggleStopPreviewOnScreenOff()
    suspend fun toggleStopPreviewOnPhoneCall()
    suspend fun toggleAutoStartDetection()
    suspend fun toggleNotifySlowConnections()
    suspend fun toggleBasicHtmlStartButton()
    suspend fun toggleBasicHtmlPressStart()
    suspend fun saveAnalyticsTag(color: String)
    /**
     * In RepositoryImpl this never emits null, since an unset key reads as DEFAULT_BACK_COLOR.
     */
    fun analyticsTagFlow(): Flow<String?>

    // Image
    fun fpsOptions(): Flow<Int>
    /**
     * True when that integer is above zero.
     */
    fun vrMode(): Flow<Boolean>
    /**
     * Takes the full mode number, not a boolean.
     */
    suspend fun setVrMode(mode: Int)
    fun cropImage(): Flow<Boolean>
    suspend fun setCropImage(enabled: Boolean)
    fun getCropTop(): Flow<Int>
    fun getCropBottom(): Flow<Int>
    fun getCropLeft(): Flow<Int>
    fun getCropRight(): Flow<Int>
    /**
     * The arguments go left, top, right, bottom, a different order from the getters, and are
     * stored in one edit.
     */
    suspend fun saveCrop(left: Int, top: Int, right: Int, bottom: Int)
    fun grayscaleImage(): Flow<Boolean>
    suspend fun setGrayscaleImage(enabled: Boolean)
    /**
     * Unset reads as 30; setFrameLimit writes this value.
     */
    fun fpsValue(): Flow<Int>
    suspend fun setFrameLimit(fps: Int)
    /**
     * Unset reads as 80.
     */
    fun jpegQuality(): Flow<Int>
    suspend fun setJpegQuality(quality: Int)
    fun rotation(): Flow<Int>
    suspend fun setRotation(rotation: Int)
    fun resizeEnabled(): Flow<Boolean>
    fun resizeWidth(): Flow<Int>
    fun resizeHeight(): Flow<Int>
    /**
     * All three values are stored in one edit, so the store never holds a new flag with old sizes.
     */
    suspend fun setResize(enabled: Boolean, width: Int, height: Int)

    // Security
    val enablePinFlow: Flow<Boolean>
    /**
     * In RepositoryImpl this, newPinOnAppStartFlow and blockAddressFlow read true when unset, and
     * the PIN reads DEFAULT_PIN.
     */
    val hidePinOnStartFlow: Flow<Boolean>
    val newPinOnAppStartFlow: Flow<Boolean>
    val autoChangePinFlow: Flow<Boolean>
    val pinCodeFlow: Flow<String>
    val blockAddressFlow: Flow<Boolean>
    suspend fun setPinEnabled(enabled: Boolean)
    /**
     * These return at once and write in the background, so a flow read right after may still show
     * the old value.
     */
    fun onClearPinOnStartClicked(checked: Boolean)
    fun onNewPinOnAppStartClicked(checked: Boolean)
    /**
     * Takes no value: it flips the stored flag.
     */
    fun onAutoChangePinClicked()
    fun onBlockAddressClicked(checked: Boolean)
    /**
     * Gives the same flow as pinCodeFlow.
     */
    fun pinFlow(): Flow<String>
    suspend fun savePin(pin: String)
    /** Stores a new random 4-digit PIN and returns it. */
    suspend fun newRandomPin(): String

    // Network
    fun ipv6EnabledFlow(): Flow<Boolean>
    fun localhostEnabledFlow(): Flow<Boolean>
    fun localhostOnlyFlow(): Flow<Boolean>
    /**
     * Reads the use_wifi_only key, true when unset.
     */
    fun advancedFlagFlow(): Flow<Boolean>
    /**
     * DEFAULT_PORT when unset.
     */
    fun serverPortFlow(): Flow<Int>
    suspend fun setEnableIPv6(enabled: Boolean)
    suspend fun setEnableLocalhost(enabled: Boolean)
    suspend fun setLocalhostOnly(enabled: Boolean)
    suspend fun setAdvancedFlag(enabled: Boolean)
    suspend fun setServerPort(port: Int)
}
