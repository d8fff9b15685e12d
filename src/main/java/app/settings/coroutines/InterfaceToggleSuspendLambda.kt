/*
 * Saves the interface checkbox's current checked state through the billing repository.
 */
package app.settings.coroutines

suspend fun InterfaceFragment.interfaceToggleSuspendLambda(){
    billingRepository.setInterfaceToggle(binding.interfaceToggleCheckBox.isChecked)
}
