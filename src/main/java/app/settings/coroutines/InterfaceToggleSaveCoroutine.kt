package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.InterfaceFragment
import kotlinx.coroutines.launch

/**
 * Reads the toggle state at launch time; the save is cancelled with the fragment lifecycle.
 */
fun InterfaceFragment.InterfaceToggleSaveCoroutine() = lifecycleScope.launch {
    getBillingRepository().updateInterfaceSave(binding.h.isChecked)
}
