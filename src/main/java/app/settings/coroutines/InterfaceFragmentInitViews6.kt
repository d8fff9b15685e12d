/*
 * Sets cbOptionThree once from the first optionThreeEnabled value from settingsRepository; later
 * changes are ignored.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun InterfaceFragmentInitViews6(fragment: InterfaceFragment) {
    fragment.binding.cbOptionThree.isChecked =
        fragment.settingsRepository.value.optionThreeEnabled().first()
}
