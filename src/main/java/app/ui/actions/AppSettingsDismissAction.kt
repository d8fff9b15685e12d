package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

/**
 * Closes the settings dialog if one exists; otherwise does nothing.
 */
class AppSettingsDismissAction(private val f: AppSettingsFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        f.settingsDialog?.dismiss()
        return kotlin.Unit
    }
}
