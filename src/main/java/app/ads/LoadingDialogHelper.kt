/*
 * showLoading builds and shows the shared, non-cancelable dialog only when the static field is
 * null. Ad callbacks elsewhere dismiss it and null the field, which lets the next call show a
 * dialog again.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import com.beldato.screencastforandroid.R

/**
 * Holds the loading dialog shown while an ad loads or is about to be shown.
 */
class LoadingDialogHelper {

    companion object {
        @JvmField
        var loadingDialog: Dialog? = null

        @JvmStatic
        fun showLoading(activity: Activity) {
            if (loadingDialog == null) {
                loadingDialog = Dialog(activity)
                loadingDialog?.setContentView(R.layout.dialog_loading)
                loadingDialog?.setCancelable(false)
                val window = loadingDialog?.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // A dialog built for a finishing activity is stored but never shown, and it blocks
                // later calls until the field is cleared.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.show()
                }
            }
        }
    }
}
