package app.settings.coroutines

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import app.clicks.ClickListener
import app.databinding.DialogCropLayoutBinding
import app.settings.coroutines.BrowserImageFragment.EditableTextWatcher
import kotlinx.coroutines.flow.first

/**
 * Opens the crop dialog with the four saved crop values filled in. OK is enabled only while every
 * field holds a whole number of zero or more.
 */
suspend fun BrowserImageFragment.cropSheetSuspendLambda(){
    // Finds the activity associated with this fragment, creating a context for the dialog.
    val activity = activity ?: return
    // Creates a custom styled bottom sheet dialog.
    val bottomSheetDialog = BottomSheetDialog(activity, R.style.RoundedBottomSheetDialog)
    // Removes the default title bar from the dialog for a cleaner look.
    bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Sets transparent background for the dialog window to allow custom drawable backgrounds.
    bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Applies a custom animation style for the dialog.
    bottomSheetDialog.window?.setWindowAnimations(R.style.DialogAnimation)
    // Inflates the layout for the crop dialog using ViewBinding.
    val cropBinding = DialogCropLayoutBinding.inflate(layoutInflater)
    // Sets the crop dialog layout as the content view for the bottom sheet.
    bottomSheetDialog.setContentView(cropBinding.root)
    // Makes the dialog expand to full width and adjust height to content.
    bottomSheetDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    // Displays the configured bottom sheet dialog.
    bottomSheetDialog.show()
    // The crop checkbox on the fragment is cleared as soon as the dialog opens, before the saved
    // values are read.
    binding.cropImageCheck.isChecked = false
    // Retrieves the saved top crop value.
    val pxTop = getViewModel().getCropTop().first()
    // Retrieves the saved bottom crop value.
    val pxBottom = getViewModel().getCropBottom().first()
    // Retrieves the saved left crop value.
    val pxLeft = getViewModel().getCropLeft().first()
    // Retrieves the saved right crop value.
    val pxRight = getViewModel().getCropRight().first()
    // The fields are filled before the watcher is attached at line 70, so filling them does not
    // run validation. The OK button keeps its layout state until the first edit.
    cropBinding.dialogCropTopEt.setText(pxTop.toString())
    cropBinding.dialogCropBottomEt.setText(pxBottom.toString())
    cropBinding.dialogCropLeftEt.setText(pxLeft.toString())
    cropBinding.dialogCropRightEt.setText(pxRight.toString())
    // Create a reusable TextWatcher for all input fields
    val textWatcher = EditableTextWatcher {
        val okButton = cropBinding.dialogCropOk
        val cropTop = cropBinding.dialogCropTopEt
        val cropBottom = cropBinding.dialogCropBottomEt
        val cropLeft = cropBinding.dialogCropLeftEt
        val cropRight = cropBinding.dialogCropRightEt
        val errorTextView = cropBinding.dialogCropErrorTv
        var isValid = true
        // A blank field, or text that does not parse as an Int (e.g. "abc", or a number too large
        // for Int), becomes -1 so the check below rejects it.
        val topValue = if (cropTop.text?.isNotBlank() == true) cropTop.text.toString().toIntOrNull() ?: -1 else -1
        val bottomValue = if (cropBottom.text?.isNotBlank() == true) cropBottom.text.toString().toIntOrNull() ?: -1 else -1
        val leftValue = if (cropLeft.text?.isNotBlank() == true) cropLeft.text.toString().toIntOrNull() ?: -1 else -1
        val rightValue = if (cropRight.text?.isNotBlank() == true) cropRight.text.toString().toIntOrNull() ?: -1 else -1
        // Zero is accepted; any negative value, typed or from the -1 fallback, makes the whole set
        // invalid.
        if (topValue < 0 || bottomValue < 0 || leftValue < 0 || rightValue < 0) {
            isValid = false
        }
        if (isValid) {
            okButton.isEnabled = true
            errorTextView.text = getString(R.string.crop_will_be_ignored)
        } else {
            okButton.isEnabled = false
            errorTextView.text = getString(R.string.enter_valid_crop_values)
        }
    }
    // One shared watcher re-reads all four fields on any edit, so changing one field revalidates
    // every field.
    cropBinding.dialogCropTopEt.addTextChangedListener(textWatcher)
    cropBinding.dialogCropBottomEt.addTextChangedListener(textWatcher)
    cropBinding.dialogCropLeftEt.addTextChangedListener(textWatcher)
    cropBinding.dialogCropRightEt.addTextChangedListener(textWatcher)
    // The saved values are passed along with the dialog and its binding.
    cropBinding.dialogCropOk.setOnClickListener(
        CropClickListener(
            this@cropSheetSuspendLambda,
            bottomSheetDialog,
            cropBinding,
            pxLeft,
            pxTop,
            pxRight,
            pxBottom
        ))
    cropBinding.dialogCropCancel.setOnClickListener(
        ClickListener(
            bottomSheetDialog,
            10
        ))
}
