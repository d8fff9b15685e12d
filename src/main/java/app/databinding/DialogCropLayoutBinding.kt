/*
 * Wraps the inflated crop dialog and looks up its entry fields, error line and buttons once, when
 * the object is built. Because the constructor is private, inflate is the only way to create one,
 * so each instance owns a fresh view tree that is not yet attached to a parent.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.beldato.screencastforandroid.R

/** View binding of dialog_crop_layout: the four crop edges in pixels, an error line, OK and cancel. */
class DialogCropLayoutBinding private constructor(val root: LinearLayout) {
    /**
     * Each lookup ends in !!, so a missing id fails at construction with NullPointerException
     * rather than later in the dialog code.
     */
    val dialogCropTopEt: EditText = root.findViewById(R.id.dialog_crop_top_et)!!
    val dialogCropBottomEt: EditText = root.findViewById(R.id.dialog_crop_bottom_et)!!
    val dialogCropLeftEt: EditText = root.findViewById(R.id.dialog_crop_left_et)!!
    val dialogCropRightEt: EditText = root.findViewById(R.id.dialog_crop_right_et)!!
    val dialogCropErrorTv: TextView = root.findViewById(R.id.dialog_crop_error_tv)!!
    val dialogCropOk: TextView = root.findViewById(R.id.dialog_crop_ok)!!
    val dialogCropCancel: TextView = root.findViewById(R.id.dialog_crop_cancel)!!

    companion object {
        /**
         * The cast throws ClassCastException if the layout's root is not a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater) =
            DialogCropLayoutBinding(inflater.inflate(R.layout.dialog_crop_layout, null, false) as LinearLayout)
    }
}
