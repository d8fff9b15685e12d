/*
 * Passes check box one's current state to the view model's setEnableIPv6.
 */
package app.settings.coroutines

internal suspend fun AdvancedFragment.saveLocalhostToggle() {
    getViewModel().setEnableIPv6(binding.checkOne.isChecked)
}
