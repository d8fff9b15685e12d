package app.settings.coroutines

import app.databinding.RenameDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ImageCropSheetApply(
    private val sheet: BottomSheetDialog,
    private val cropInputs: RenameDialogBinding,
    private val defaultLeft: Int,
    private val defaultTop: Int,
    private val defaultRight: Int,
    private val defaultBottom: Int,
    private val fragment: BrowserImageFragment,
) {
    suspend fun applyCrop() {
        // The sheet closes before parsing, so a bad entry is never shown back to the user.
        sheet.dismiss()
        // Blank or non-numeric text falls back to the default, e.g. "abc" keeps defaultLeft.
        val cropLeft = cropInputs.fourthInput.text.toString()
            .toIntOrNull() ?: defaultLeft
        val cropTop = cropInputs.firstInput.text.toString()
            .toIntOrNull() ?: defaultTop
        val cropRight = cropInputs.secondInput.text.toString()
            .toIntOrNull() ?: defaultRight
        val cropBottom = cropInputs.thirdInput.text.toString()
            .toIntOrNull() ?: defaultBottom
        // Only edges that differ from their default are persisted.
        if (cropLeft != defaultLeft) {
            fragment.viewModel.saveCropLeft(cropLeft)
        }
        if (cropTop != defaultTop) {
            fragment.viewModel.saveCropTop(cropTop)
        }
        if (cropRight != defaultRight) {
            fragment.viewModel.saveCropRight(cropRight)
        }
        if (cropBottom != defaultBottom) {
            fragment.viewModel.saveCropBottom(cropBottom)
        }
        // Cropping is enabled only when the edges sum to nonzero; a zero sum leaves the checkbox
        // and saved flag untouched.
        if (cropLeft + cropTop + cropRight + cropBottom != 0) {
            fragment.logEvent("browser_image_crop_click_on")
            val bool = cropLeft + cropTop + cropRight + cropBottom != 0
            fragment.binding.cropCheckBox.isChecked = bool
            fragment.viewModel.saveCropEnabled(bool)
        }
    }
}
