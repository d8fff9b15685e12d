/*
 * Opens the audio sort-and-filter bottom sheet. It builds a fresh dialog on the activity, copies
 * the three saved order choices and the saved sort field from sharedPrefUtils into the dialog's
 * controls, and wires the cancel, group-change and done handlers. The sheet is kept in the
 * fragment's secondaryBottomSheet.
 */
package app.ui.actions

import android.view.View
import app.click.FragmentClickListener
import app.databinding.FilterDialogBinding
import app.ui.listeners.ClickHandler
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosFilterClickAction(private val f: AudiosFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("audios_screen_filter_clk")
        val dialogBinding = FilterDialogBinding.inflate(f.layoutInflater)

        // A new sheet is made only while the fragment is attached to an activity. Otherwise the
        // calls below act on whatever secondaryBottomSheet already holds, and are skipped if it is
        // null.
        f.activity?.let { f.secondaryBottomSheet = BottomSheetDialog(it) }
        f.secondaryBottomSheet?.window?.setWindowAnimations(
            com.beldato.screencastforandroid.R.style.DialogAnimation
        )
        f.secondaryBottomSheet?.setContentView(dialogBinding.root)
        f.secondaryBottomSheet?.setCancelable(true)
        f.secondaryBottomSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
        f.secondaryBottomSheet?.show()

        dialogBinding.cancelButton.setOnClickListener(FragmentClickListener(f, 2))

        // SharedPref checkbox init
        val isAsc1: Boolean? = f.sharedPrefUtils?.sorterCheck1
        // Each saved flag has three values: true checks the first button, false checks the second,
        // and null leaves both unchecked.
        if (isAsc1 == true) dialogBinding.ascButton.isChecked = true
        else if (isAsc1 == false) dialogBinding.descButton.isChecked = true

        val isAsc2: Boolean? = f.sharedPrefUtils?.sorterCheck
        if (isAsc2 == true) dialogBinding.leftButton.isChecked = true
        else if (isAsc2 == false) dialogBinding.rightButton.isChecked = true

        val isAsc3: Boolean? = f.sharedPrefUtils?.sorterCheck2
        if (isAsc3 == true) dialogBinding.ascButtonAlt.isChecked = true
        else if (isAsc3 == false) dialogBinding.descButtonAlt.isChecked = true

        // Registered before the saved sort field is applied below.
        dialogBinding.selectorGroup.setOnCheckedChangeListener(AudiosSortListener(dialogBinding))

        val st: Int? = f.sharedPrefUtils?.sorterValue
        // 1 shows and checks name, 2 size and 3 date; any other value or null leaves every group
        // at its layout visibility with no button checked.
        when (st) {
            1 -> {
                dialogBinding.nameGroup.visibility = View.VISIBLE
                dialogBinding.nameButton.isChecked = true
            }
            2 -> {
                dialogBinding.sizeGroup.visibility = View.VISIBLE
                dialogBinding.sizeButton.isChecked = true
            }
            3 -> {
                dialogBinding.dateGroup.visibility = View.VISIBLE
                dialogBinding.dateButton.isChecked = true
            }
        }

        dialogBinding.doneButton.setOnClickListener(
            ClickHandler(f, dialogBinding, 2)
        )
    }
}
