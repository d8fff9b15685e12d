/*
 * Builds and shows a bottom-sheet filter dialog for the images screen, preset from the stored sort
 * preferences. Each call inflates a new binding and creates a new dialog, which is kept in the
 * fragment's secondBottomSheetDialog. Cancel is wired to FragmentClickListener2 with code 3 and
 * the selector group to ImagesSortListener. Done goes to ActionClickListener2 with code 2, which
 * is handed the same binding.
 */
package app.ui.actions

import android.view.View
import app.click.FragmentClickListener2
import app.databinding.FilterDialogBinding
import app.ui.listeners.ActionClickListener2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment
import app.util.WindowHelper

class ImagesFilterDialogAction(val this_: ImagesFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("images_screen_filter_clk")

        val dialogBinding = FilterDialogBinding.inflate(this_.layoutInflater)

        // With no activity, no new dialog is created, and the calls below act on whatever
        // secondBottomSheetDialog already holds, or do nothing if it is null.
        this_.activity?.let {
            this_.secondBottomSheetDialog =
                BottomSheetDialog(it)
        }

        this_.secondBottomSheetDialog?.window?.setWindowAnimations(R.style.DialogAnimation)

        this_.secondBottomSheetDialog?.setContentView(dialogBinding.root);
        this_.secondBottomSheetDialog?.setCancelable(true);

        this_.secondBottomSheetDialog?.window?.let {
            WindowHelper.setBackgroundColor(0, it)
        }

        // The dialog is shown before its buttons are preset and wired; those later steps work on
        // the same binding, so they still reach the visible dialog.
        this_.secondBottomSheetDialog?.show()

        dialogBinding.cancelButton.setOnClickListener(
            FragmentClickListener2(
                this_,
                3
            )
        )

        // Each stored Boolean checks one button of a pair, for example sorterCheck1 true checks
        // ascButton and false checks descButton; a null value or missing sharedPrefUtils leaves
        // the pair untouched.
        when (this_.sharedPrefUtils?.sorterCheck1) {
            true -> dialogBinding.ascButton.isChecked = true
            false -> dialogBinding.descButton.isChecked = true
            else -> {}
        }

        when (this_.sharedPrefUtils?.sorterCheck) {
            true -> dialogBinding.leftButton.isChecked = true
            false -> dialogBinding.rightButton.isChecked = true
            else -> {}
        }

        when (this_.sharedPrefUtils?.sorterCheck2) {
            true -> dialogBinding.ascButtonAlt.isChecked = true
            false -> dialogBinding.descButtonAlt.isChecked = true
            else -> {}
        }

        dialogBinding.selectorGroup.setOnCheckedChangeListener(
            ImagesSortListener(dialogBinding)
        )


        // sorterValue 1, 2 or 3 reveals the name, size or date group and checks its button; for
        // example 2 shows sizeGroup and checks sizeButton, while any other value or null changes
        // nothing.
        when (this_.sharedPrefUtils?.sorterValue) {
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
            else -> {}
        }

        // Done receives the same binding that was preset above, so it sees the buttons as the user
        // left them.
        dialogBinding.doneButton.setOnClickListener(
            ActionClickListener2(
                this_ ,
                dialogBinding,
                2
            )
        )

    }
}
