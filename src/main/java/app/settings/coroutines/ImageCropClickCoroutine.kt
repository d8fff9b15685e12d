package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first

/**
 * Crop acts as a toggle: enabled turns it off, disabled opens the crop sheet.
 */
internal suspend fun BrowserImageFragment.cropClickCoroutine() {
        if (getViewModel().cropImage().first()){
            getViewModel().setCropImage(false)
        }
        else{
            logEvent("browser_image_crop_click")
            // Deferred until the view is started, so the sheet is not opened from a stopped
            // fragment.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                cropSheetSuspendLambda()
            }
        }
    }
