/*
 * Passes checkbox g's state to the billing repository's updateInterface.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.InterfaceFragment
import kotlinx.coroutines.launch

/**
 * Plain launch, so it isn't held back until start; it is cancelled with the lifecycle.
 */
fun InterfaceFragment.InterfaceToggleCoroutine2() = lifecycleScope.launch {
    getBillingRepository().updateInterface(binding.g.isChecked)
}
