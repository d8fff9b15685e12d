/*
 * Implements every settings read as a map over the store's data flow, giving the stored value or a
 * fixed default, and every write as a DataStore edit. Reads and writes meet only in the store, so
 * a write shows up in every flow over the same key, including ServiceImpl's. Suspend setters
 * finish when the edit is stored; the click handlers return at once and write on an internal
 * scope.
 */
package repository

import analytics.AnalyticsTracker
import android.graphics.Color
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.SettingsViewModel
import settings.SettingsViewModel.Keys
import store.Store
import kotlin.random.Random

/**
 * [SettingsViewModel] over the settings [Store]. A value never written reads as its default.
 */
class RepositoryImpl(private val store: Store) : SettingsViewModel {

    /** Runs the writes the click handlers start without waiting for them. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * distinctUntilChanged drops the emissions caused by writes to other keys, so a collector sees
     * only changes of this key.
     */
    private fun <T> value(key: Preferences.Key<T>, default: T): Flow<T> =
        store.data.map { it[key] ?: default }.distinctUntilChanged()

    private suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        store.edit { it[key] = value }
    }

    /**
     * Reads and writes inside one edit, so two quick toggles flip twice instead of both reading
     * the same old value; an unset key flips from its default, e.g. settingsOption1 unset (true)
     * becomes false.
     */
    private suspend fun toggle(key: Preferences.Key<Boolean>, default: Boolean) {
        store.edit { it[key] = !(it[key] ?: default) }
    }

    /**
     * keepScreenOn and stopPreviewOnScreenOff use the same keys that ServiceImpl's keepAwakeFlow
     * and stopOnSleepFlow read. Data-class equality lets distinctUntilChanged skip writes that
     * leave all five fields unchanged.
     */
    override val settingsFlow: Flow<SettingsViewModel.Settings> = store.data.map {
        SettingsViewModel.Settings(
            keepScreenOn = it[AnalyticsTracker.BoolKeys.enabled] ?: false,
            stopPreviewOnScreenOff = it[AnalyticsTracker.BoolKeys.optIn] ?: false,
            stopPreviewOnPhoneCall = it[AnalyticsTracker.BoolKeys.flagA] ?: false,
            autoStartDetection = it[AnalyticsTracker.BoolKeys.flagB] ?: false,
            notifySlowConnections = it[Keys.settingsOption2] ?: false,
        )
    }.distinctUntilChanged()

    /**
     * The colour text is parsed on every emission by Color.parseColor, which throws on text it
     * cannot parse and so ends the flow with that exception; unset reads as DEFAULT_BACK_COLOR.
     */
    override val settingsFlowHtml: Flow<SettingsViewModel.HtmlSettings> = store.data.map {
        SettingsViewModel.HtmlSettings(
            basicHtmlBackColor = Color.parseColor(it[Keys.accentColor] ?: DEFAULT_BACK_COLOR),
            basicHtmlStartButton = it[Keys.settingsOption1] ?: true,
            basicHtmlPressStart = it[Keys.settingsOption3] ?: true,
        )
    }.distinctUntilChanged()

    /**
     * Each toggle passes the same default its flow reads, so the first toggle of an unset value
     * stores the opposite of what was shown.
     */
    override suspend fun toggleKeepScreenOn() = toggle(AnalyticsTracker.BoolKeys.enabled, false)
    override suspend fun toggleStopPreviewOnScreenOff() = toggle(AnalyticsTracker.BoolKeys.optIn, false)
    override suspend fun toggleStopPreviewOnPhoneCall() = toggle(AnalyticsTracker.BoolKeys.flagA, false)
    override suspend fun toggleAutoStartDetection() = toggle(AnalyticsTracker.BoolKeys.flagB, false)
    override suspend fun toggleNotifySlowConnections() = toggle(Keys.settingsOption2, false)
    override suspend fun toggleBasicHtmlStartButton() = toggle(Keys.settingsOption1, true)
    override suspend fun toggleBasicHtmlPressStart() = toggle(Keys.settingsOption3, true)
    /**
     * The colour text goes to the accentColor key that settingsFlowHtml parses.
     */
    override suspend fun saveAnalyticsTag(color: String) = set(Keys.accentColor, color)
    /**
     * Never emits null, because an unset key reads as DEFAULT_BACK_COLOR.
     */
    override fun analyticsTagFlow(): Flow<String?> = value(Keys.accentColor, DEFAULT_BACK_COLOR)

    /**
     * Reads the vr_mode key, 0 when unset.
     */
    override fun fpsOptions(): Flow<Int> = value(Keys.settingsOption4, 0)
    /**
     * Built on the same key: 1 or 2 gives true and 0 gives false, and a switch from 1 to 2 emits
     * nothing.
     */
    override fun vrMode(): Flow<Boolean> = fpsOptions().map { it > 0 }.distinctUntilChanged()
    override suspend fun setVrMode(mode: Int) = set(Keys.settingsOption4, mode)
    override fun cropImage(): Flow<Boolean> = value(Keys.settingsOption5, false)
    override suspend fun setCropImage(enabled: Boolean) = set(Keys.settingsOption5, enabled)
    override fun getCropTop(): Flow<Int> = value(Keys.settingsOption6, 0)
    override fun getCropBottom(): Flow<Int> = value(Keys.settingsOption7, 0)
    override fun getCropLeft(): Flow<Int> = value(Keys.settingsOption8, 0)
    override fun getCropRight(): Flow<Int> = value(Keys.settingsOption9, 0)
    /**
     * One edit stores all four, so the store never holds a half-updated crop; the arguments go
     * left to settingsOption8, top to 6, right to 9 and bottom to 7.
     */
    override suspend fun saveCrop(left: Int, top: Int, right: Int, bottom: Int) {
        store.edit {
            it[Keys.settingsOption8] = left
            it[Keys.settingsOption6] = top
            it[Keys.settingsOption9] = right
            it[Keys.settingsOption7] = bottom
        }
    }
    override fun grayscaleImage(): Flow<Boolean> = value(Keys.settingsOption10, false)
    override suspend fun setGrayscaleImage(enabled: Boolean) = set(Keys.settingsOption10, enabled)
    /**
     * Unset reads as 30; setFrameLimit writes the same key.
     */
    override fun fpsValue(): Flow<Int> = value(Keys.settingsOption14, 30)
    override suspend fun setFrameLimit(fps: Int) = set(Keys.settingsOption14, fps)
    /**
     * Unset reads as 80.
     */
    override fun jpegQuality(): Flow<Int> = value(Keys.settingsOption11, 80)
    override suspend fun setJpegQuality(quality: Int) = set(Keys.settingsOption11, quality)
    override fun rotation(): Flow<Int> = value(Keys.settingsOption13, 0)
    override suspend fun setRotation(rotation: Int) = set(Keys.settingsOption13, rotation)
    override fun resizeEnabled(): Flow<Boolean> = value(Keys.resizeEnabled, false)
    override fun resizeWidth(): Flow<Int> = value(Keys.resizeWidth, 0)
    override fun resizeHeight(): Flow<Int> = value(Keys.resizeHeight, 0)
    /**
     * Flag and sizes are written in a single edit, so the store never holds the new flag with the
     * old sizes.
     */
    override suspend fun setResize(enabled: Boolean, width: Int, height: Int) {
        store.edit {
            it[Keys.resizeEnabled] = enabled
            it[Keys.resizeWidth] = width
            it[Keys.resizeHeight] = height
        }
    }

    /**
     * Defaults: PIN off, hide on start on, new PIN on start on, auto change off, PIN DEFAULT_PIN,
     * address blocking on.
     */
    override val enablePinFlow: Flow<Boolean> = value(Keys.settingsOption15, false)
    override val hidePinOnStartFlow: Flow<Boolean> = value(Keys.settingsOption16, true)
    override val newPinOnAppStartFlow: Flow<Boolean> = value(Keys.settingsOption17, true)
    override val autoChangePinFlow: Flow<Boolean> = value(Keys.settingsOption18, false)
    override val pinCodeFlow: Flow<String> = value(Keys.twoStatePreference1, DEFAULT_PIN)
    override val blockAddressFlow: Flow<Boolean> = value(Keys.settingsOption19, true)
    override suspend fun setPinEnabled(enabled: Boolean) = set(Keys.settingsOption15, enabled)
    /**
     * Returns before the write lands, so a flow read right after may still hold the old value;
     * with the SupervisorJob a failing write cancels only its own coroutine.
     */
    override fun onClearPinOnStartClicked(checked: Boolean) {
        scope.launch { set(Keys.settingsOption16, checked) }
    }
    override fun onNewPinOnAppStartClicked(checked: Boolean) {
        scope.launch { set(Keys.settingsOption17, checked) }
    }
    /**
     * Takes no state from the switch: it flips whatever is stored, false when unset.
     */
    override fun onAutoChangePinClicked() {
        scope.launch { toggle(Keys.settingsOption18, false) }
    }
    override fun onBlockAddressClicked(checked: Boolean) {
        scope.launch { set(Keys.settingsOption19, checked) }
    }
    /**
     * The same flow object as pinCodeFlow.
     */
    override fun pinFlow(): Flow<String> = pinCodeFlow
    override suspend fun savePin(pin: String) = set(Keys.twoStatePreference1, pin)
    /**
     * nextInt(10000) gives 0 to 9999 and padStart fills to four digits, e.g. 42 becomes "0042";
     * the PIN is stored before it is returned.
     */
    override suspend fun newRandomPin(): String {
        val pin = Random.nextInt(10000).toString().padStart(4, '0')
        savePin(pin)
        return pin
    }

    override fun ipv6EnabledFlow(): Flow<Boolean> = value(Keys.settingsOption21, false)
    override fun localhostEnabledFlow(): Flow<Boolean> = value(Keys.settingsOption22, false)
    override fun localhostOnlyFlow(): Flow<Boolean> = value(Keys.settingsOption23, false)
    /**
     * Reads the use_wifi_only key and, unlike the other network flags, is true when unset.
     */
    override fun advancedFlagFlow(): Flow<Boolean> = value(Keys.settingsOption20, true)
    /**
     * DEFAULT_PORT when unset.
     */
    override fun serverPortFlow(): Flow<Int> = value(Keys.settingsOption24, DEFAULT_PORT)
    override suspend fun setEnableIPv6(enabled: Boolean) = set(Keys.settingsOption21, enabled)
    override suspend fun setEnableLocalhost(enabled: Boolean) = set(Keys.settingsOption22, enabled)
    override suspend fun setLocalhostOnly(enabled: Boolean) = set(Keys.settingsOption23, enabled)
    override suspend fun setAdvancedFlag(enabled: Boolean) = set(Keys.settingsOption20, enabled)
    override suspend fun setServerPort(port: Int) = set(Keys.settingsOption24, port)

    /**
     * The fallbacks the reading flows use while a key was never written.
     */
    companion object {
        const val DEFAULT_BACK_COLOR = "#FFC000"
        const val DEFAULT_PIN = "0000"
        const val DEFAULT_PORT = 8080
    }
}
