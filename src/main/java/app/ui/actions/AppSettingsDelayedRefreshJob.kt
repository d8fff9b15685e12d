package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits briefly, then refreshes the settings on the main thread.
 */
suspend fun AppSettingsFragment.AppSettingsDelayedRefreshJob() {
    // Delay of 235 ms before the refresh; suspends without blocking the caller's thread.
    delay(235L)
    // Settings touch views, so the refresh must run on the main thread.
    withContext(Dispatchers.Main) { showLanguageDialog() }
}
