/*
 * Logs the app settings back-button event, then hands navigation to
 * AppSettingsFragment.navigateBackIfOnSettings with this fragment.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsBackClick(private val f: AppSettingsFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        f.logEvent("app_settings_back_btn_clicked")
        AppSettingsFragment.navigateBackIfOnSettings(f)
        return kotlin.Unit
    }
}
