/*
 * Sets cbOptionTwo once from the first optionTwoEnabled value read through analyticsTracker.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun InterfaceFragmentInitViews5(fragment: InterfaceFragment) {
    fragment.binding.cbOptionTwo.isChecked = fragment.analyticsTracker.value.optionTwoEnabled().first()
}
