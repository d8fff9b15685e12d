/*
 * Inflates dialog_vr_layout and looks up its OK and cancel texts, its radio group and its left and
 * right options once, when the binding is constructed.
 */
package app.settings.coroutines

import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldato.screencastforandroid.R
import com.google.android.material.radiobutton.MaterialRadioButton

/** View binding of dialog_vr_layout: which half of the screen VR mode streams, with OK and cancel. */
class DialogVrLayoutBinding private constructor(val root: ConstraintLayout) {
    /**
     * Each !! throws a NullPointerException during inflation if the layout lacks that id.
     */
    val dialogVrOk: TextView = root.findViewById(R.id.dialog_vr_ok)!!
    val dialogVrCancel: TextView = root.findViewById(R.id.dialog_vr_cancel)!!
    val optionGroup: RadioGroup = root.findViewById(R.id.dialog_vr_rg)!!
    val primaryItem: MaterialRadioButton = root.findViewById(R.id.dialog_vr_left)!!
    val secondaryItem: MaterialRadioButton = root.findViewById(R.id.dialog_vr_right)!!

    companion object {
        /**
         * Inflated with no parent and not attached, so the root can be handed to a dialog. The
         * cast fails unless the root is a ConstraintLayout.
         */
        fun inflate(inflater: LayoutInflater) =
            DialogVrLayoutBinding(inflater.inflate(R.layout.dialog_vr_layout, null, false) as ConstraintLayout)
    }
}
