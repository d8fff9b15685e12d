package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

/**
 * Moves from app settings to settings with no destination check, so a second tap can throw.
 */
class AppSettingsInterstitialAction(private val f: AppSettingsFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("app_settings_interstitial")
        NavHostFragment.findNavController(f).navigate(R.id.action_appSettingsFragment_to_settingsFragment, null)
    }
}
