package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.ImageFragment
import kotlinx.coroutines.launch

/**
 * Launched in the fragment's lifecycle scope, so the save is cancelled if the fragment is
 * destroyed first.
 */
fun ImageFragment.ImageToggleSaveCoroutine() = lifecycleScope.launch {
    getSettingsViewModel().updateImageSave(binding.c.isChecked)
}
