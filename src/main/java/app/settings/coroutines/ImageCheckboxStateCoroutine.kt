/*
 * Sets checkbox b once the fragment starts.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.ImageFragment
import kotlinx.coroutines.flow.first

fun ImageFragment.ImageCheckboxStateCoroutine() = lifecycleScope.launchWhenStarted {
    // first() takes one value, so later flow emissions don't update the checkbox.
    binding.b.isChecked = viewModel.imageCheckedFlow().first()
}
