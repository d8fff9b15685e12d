package app.settings.coroutines

import app.connect.NetworkUtils
import kotlinx.coroutines.flow.first

suspend fun AdvancedFragmentInitEvents7(fragment: AdvancedFragment) {
    // Reads the checkbox after the toggle, so newState is the value just chosen by the user.
    val newState = fragment.binding.checkThree.isChecked
    fragment.getViewModel().setLocalhostOnly(newState)
    // Only the current localhost value is read; the wifi-only section is not re-evaluated when
    // localhost changes later.
    val localhost = fragment.getViewModel().localhostEnabledFlow().first()
    // The wifi-only section is disabled while both settings are on
    NetworkUtils.setCardEnabled(
        fragment.binding.sectionFive,
        !(localhost && newState)
    )
}
