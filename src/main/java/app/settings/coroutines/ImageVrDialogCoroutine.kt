/*
 * Toggles VR mode for the image browser. If it is already on, a call turns it off; if it is off, a
 * call opens a confirmation bottom sheet rather than enabling it directly. All of this runs in one
 * launch on the fragment's lifecycleScope, and its Job is returned.
 */
package app.settings.coroutines

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

internal fun BrowserImageFragment.vrDialogCoroutine() =
    lifecycleScope.launch {
        if (isVrModeEnabled()){
            logEvent("browser_image_VR_off")
            getViewModel().setVrMode(0)
        }else{
            // With no host activity, the launch ends without logging or showing anything.
            val hostActivity = activity ?: return@launch
            logEvent("browser_image_vr_mode_click")
            val dialog = BottomSheetDialog(hostActivity, R.style.RoundedBottomSheetDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setWindowAnimations(R.style.DialogAnimation)
            val dialogBinding = DialogVrLayoutBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.root)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
            // The checkbox stays cleared while the sheet is open. OK hands the fragment, dialog
            // and binding to VrOnClickListener, while cancel only dismisses.
            binding.vrModeCheck.isChecked = false
            dialogBinding.dialogVrOk.setOnClickListener(VrOnClickListener(this@vrDialogCoroutine, dialog, dialogBinding))
            dialogBinding.dialogVrCancel.setOnClickListener { dialog.dismiss() }
        }
    }
