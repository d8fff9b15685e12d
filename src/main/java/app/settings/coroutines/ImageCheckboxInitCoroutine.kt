package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.ImageFragment

/**
 * Runs only while started, so the view is touched after it exists.
 */
fun ImageFragment.ImageCheckboxInitCoroutine() = lifecycleScope.launchWhenStarted {
    // imageChecked() suspends until the stored value is read
    binding.d.isChecked = imageChecked()
}
