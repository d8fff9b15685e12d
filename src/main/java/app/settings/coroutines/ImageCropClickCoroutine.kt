package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Crop acts as a toggle: enabled turns it off, disabled opens the crop screen.
 */
internal fun BrowserImageFragment.cropClickCoroutine() =
    lifecycleScope.launch {
        if (viewModel.observeCropEnabled().first()){
            viewModel.setCropEnabled(false)
        }
        else{
            logEvent("browser_image_crop_click")
            // Deferred until the view is started, so startActivity is not called from a stopped
            // fragment.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                requestCode = 0
                startActivity(getURIIntent(this@cropClickCoroutine))
                activity?.overridePendingTransition(R.anim.activity_anim_enter, R.anim.activity_anim_exit)
            }
        }
    }
