package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

/**
 * Moves from app settings to settings when the current destination offers that action.
 */
class AppSettingsInterstitialAction(private val f: AppSettingsFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("app_settings_interstitial")
        val nav = NavHostFragment.findNavController(f)
        if (nav.currentDestination?.getAction(R.id.action_appSettingsFragment_to_settingsFragment) == null) return
        nav.navigate(R.id.action_appSettingsFragment_to_settingsFragment, null)
    }
}
