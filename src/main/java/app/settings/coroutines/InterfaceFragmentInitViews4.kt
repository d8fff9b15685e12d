/*
 * Sets cbOptionOne once from the first optionOneEnabled value read through analyticsTracker.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun InterfaceFragmentInitViews4(fragment: InterfaceFragment) {
    fragment.binding.cbOptionOne.isChecked = fragment.analyticsTracker.value.optionOneEnabled().first()
}
