package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun AdvancedFragmentInitViews1(fragment: AdvancedFragment) {
    // Reads only the first value of each setting, so this state is a one-time snapshot.
    fragment.binding.cbFragmentSettingsUseWifiOnly.isChecked = fragment.settingsViewModel.value.useWifiOnly().first()

    // Both values are needed together: the checkbox stays enabled unless wifi and ad blocking are
    // both on.
    val wifi = fragment.getViewModel().wifiEnabled().first()
    val adBlockEnabled = fragment.getViewModel().adBlockEnabled().first()

    // The wifi-only checkbox is disabled while both settings are on
    setViewEnabled(
        fragment.binding.cbFragmentSettingsUseWifiOnly,
        !(wifi && adBlockEnabled)
    )
}
