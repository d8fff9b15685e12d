/*
 * Applies the crop dialog: it dismisses the bottom sheet, reads four edge values from its fields
 * and saves them through the fragment's view model. If the edges sum to a nonzero value, it also
 * logs a click event and turns cropping on.
 */
package app.settings.coroutines

import app.databinding.DialogCropLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ImageCropSheetApply(
    private val sheet: BottomSheetDialog,
    private val cropInputs: DialogCropLayoutBinding,
    private val defaultLeft: Int,
    private val defaultTop: Int,
    private val defaultRight: Int,
    private val defaultBottom: Int,
    private val fragment: BrowserImageFragment,
) {
    suspend fun applyCrop() {
        sheet.dismiss()
        // Blank, non-numeric or out-of-range text gives null here, so the matching default is
        // used; the other three edges are parsed the same way.
        val cropLeft = cropInputs.dialogCropLeftEt.text.toString()
            .toIntOrNull() ?: defaultLeft
        val cropTop = cropInputs.dialogCropTopEt.text.toString()
            .toIntOrNull() ?: defaultTop
        val cropRight = cropInputs.dialogCropRightEt.text.toString()
            .toIntOrNull() ?: defaultRight
        val cropBottom = cropInputs.dialogCropBottomEt.text.toString()
            .toIntOrNull() ?: defaultBottom
        // The store saves the four edges together.
        fragment.getViewModel().saveCrop(cropLeft, cropTop, cropRight, cropBottom)
        // Edges 0,0,0,0 leave cropping as it was; edges 10,0,0,0 sum to 10, so the checkbox and
        // the view-model flag are both set to true.
        if (cropLeft + cropTop + cropRight + cropBottom != 0) {
            fragment.logEvent("browser_image_crop_click_on")
            val bool = cropLeft + cropTop + cropRight + cropBottom != 0
            fragment.binding.cropImageCheck.isChecked = bool
            fragment.getViewModel().setCropImage(bool)
        }
    }
}
