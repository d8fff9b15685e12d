/*
 * Shows a bottom sheet for choosing the image rotation from four radio options. It inflates the
 * dialog layout by hand, checks that every required child exists, and wraps the children in
 * FilterOptionsBinding. It then shows the sheet and suspends on the view model's rotation flow to
 * preselect the saved option. Finally it labels the buttons in degrees from
 * fragment.rotationOptions and attaches the click listeners.
 */
package app.settings.coroutines

import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.FilterOptionsBinding
import app.click.ClickDispatcher2
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.beldato.screencastforandroid.R
import kotlinx.coroutines.flow.first

class RotateImageSheetCoroutine(private val fragment: BrowserImageFragment) {
    suspend operator fun invoke() {
        // Returns without showing anything when the fragment has no activity.
        val sheetActivity = fragment.activity ?: return
        val dialog = BottomSheetDialog(sheetActivity, R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(1)
        dialog.window?.let { window -> WindowHelper.setBackgroundColor(0, window) }
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        val inflatedView = fragment.layoutInflater.inflate(R.layout.dialog_rotate_layout, null, false)

        // Looks up a required child of the dialog layout and fails the way generated bindings do when it is absent
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(inflatedView, id)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))

        val cancelView = requireChild<TextView>(R.id.dialog_rotate_cancel)
        val okView = requireChild<TextView>(R.id.dialog_rotate_ok)
        val radioButton0 = requireChild<MaterialRadioButton>(R.id.dialog_rotate_rb0)
        val radioButton1 = requireChild<MaterialRadioButton>(R.id.dialog_rotate_rb1)
        val radioButton2 = requireChild<MaterialRadioButton>(R.id.dialog_rotate_rb2)
        val radioButton3 = requireChild<MaterialRadioButton>(R.id.dialog_rotate_rb3)
        val radioGroup = requireChild<RadioGroup>(R.id.dialog_rotate_rg)
        // The title and image are only checked for presence: a missing one throws, but neither is
        // passed to the binding.
        requireChild<TextView>(R.id.dialog_rotate_title)
        requireChild<ImageView>(R.id.imageView12)
        val binding = FilterOptionsBinding(
            inflatedView as ConstraintLayout,
            cancelView,
            okView,
            radioButton0,
            radioButton1,
            radioButton2,
            radioButton3,
            radioGroup
        )

        dialog.setContentView(binding.rootView)
        dialog.window?.setLayout(-1, -2)
        dialog.show()
        // The sheet is already visible here, and first() suspends until the flow emits, so the
        // preselection can appear after the sheet.
        val savedRotation = fragment.getViewModel().rotation().first()
        // first throws NoSuchElementException when no option's first value equals the saved
        // rotation; a saved rotation matching 2 checks optionThree.
        val pair = fragment.rotationOptions.first { it.first == savedRotation }
        // Only first values 0 to 3 check a button; any other leaves the group unchecked.
        when (pair.first) { 0 -> binding.optionOne.isChecked = true
                1 -> binding.optionTwo.isChecked = true
                2 -> binding.optionThree.isChecked = true
                3 -> binding.optionFour.isChecked = true
        }

        // Labels are read by position, so rotationOptions needs at least four entries; a second
        // value of 90 gives "90°".
        val options = fragment.rotationOptions
        binding.optionOne.text = "${options[0].second}°"
        binding.optionTwo.text = "${options[1].second}°"
        binding.optionThree.text = "${options[2].second}°"
        binding.optionFour.text = "${options[3].second}°"


        binding.subtitleText.setOnClickListener(RotationClickListener( dialog,binding,fragment) )


        binding.titleText.setOnClickListener(  ClickDispatcher2(dialog,13) )

    }



}
