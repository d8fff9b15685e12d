package app.settings.coroutines

import app.connect.NetworkUtils
import kotlinx.coroutines.flow.first

suspend fun AdvancedFragmentInitViews1(fragment: AdvancedFragment) {
    // Reads only the first value of each setting, so this state is a one-time snapshot.
    fragment.binding.checkFour.isChecked = fragment.getViewModel().advancedFlagFlow().first()

    // Both values are needed together: the section stays enabled unless localhost and
    // localhost-only are both on.
    val localhost = fragment.getViewModel().localhostEnabledFlow().first()
    val localhostOnly = fragment.getViewModel().localhostOnlyFlow().first()

    // The wifi-only section is disabled while both settings are on
    NetworkUtils.setCardEnabled(
        fragment.binding.sectionFive,
        !(localhost && localhostOnly)
    )
}
