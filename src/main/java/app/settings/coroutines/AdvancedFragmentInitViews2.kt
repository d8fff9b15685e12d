/*
 * Sets checkOne once from the first ipv6EnabledFlow value; later changes are not observed.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

suspend fun AdvancedFragmentInitViews2(fragment: AdvancedFragment) {
    fragment.binding.checkOne.isChecked = fragment.getViewModel().ipv6EnabledFlow().first()
}
