package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun AdvancedFragmentInitEvents7(fragment: AdvancedFragment) {
    // Reads the checkbox after the toggle, so newState is the value just chosen by the user.
    val newState = fragment.binding.checkThree.isChecked
    fragment.getViewModel().setAdBlockEnabled(newState)
    // Only the current wifi value is read; the wifi-only section is not re-evaluated when wifi
    // changes later.
    val wifi = fragment.getViewModel().wifiEnabled().first()
    // The wifi-only section is disabled while both settings are on
    setViewEnabled(
        fragment.binding.clFragmentSettingsUseWifiOnly,
        !(wifi && newState)
    )
}
