/*
 * Builds the files-list sort dialog as a bottom sheet, stores it in fragment.optionsBottomSheet
 * and pre-selects its controls from the saved sorter preferences. Each of the three boolean
 * preferences picks one button of its pair, and sorterValue 1, 2 or 3 reveals and checks the name,
 * size or date group. The cancel and done buttons get listeners built around the fragment, and the
 * done listener also gets the dialog binding so it can read the user's choices.
 */
package app.ui.actions

import android.view.View
import app.databinding.FilterDialogBinding
import app.ui.click.ViewClickHandler
import app.ui.listeners.FilesSortClickListener
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

class FilesFilterAction(private val fragment: FilesListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("files_list_screen_filter_clk")
        val dialogBinding = FilterDialogBinding.inflate(fragment.layoutInflater)

        // With no attached activity the sheet is not replaced, so the calls below act on any
        // earlier sheet or do nothing when it is null.
        fragment.activity?.let { activity ->
            fragment.optionsBottomSheet = BottomSheetDialog(activity)
        }
        fragment.optionsBottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
        fragment.optionsBottomSheet?.setContentView(dialogBinding.root)
        fragment.optionsBottomSheet?.setCancelable(true)
        fragment.optionsBottomSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
        fragment.optionsBottomSheet?.show()

        dialogBinding.cancelButton.setOnClickListener(ViewClickHandler(fragment, 5))
        // If sharedPrefUtils is null all three values are null, and neither branch below matches,
        // so no button of that pair is checked.
        val ascending = fragment.sharedPrefUtils?.sorterCheck1
        val isLeftSide = fragment.sharedPrefUtils?.sorterCheck
        val ascendingAlt = fragment.sharedPrefUtils?.sorterCheck2

        if (ascending == true) {
            dialogBinding.ascButton.isChecked = true
        } else if (ascending == false) {
            dialogBinding.descButton.isChecked = true
        }

        if (isLeftSide == true) {
            dialogBinding.leftButton.isChecked = true
        } else if (isLeftSide == false) {
            dialogBinding.rightButton.isChecked = true
        }

        if (ascendingAlt == true) {
            dialogBinding.ascButtonAlt.isChecked = true
        } else if (ascendingAlt == false) {
            dialogBinding.descButtonAlt.isChecked = true
        }

        // The group listener is attached before the saved sort choice is checked below.
        dialogBinding.selectorGroup.setOnCheckedChangeListener(FilesSortListener2(dialogBinding))
        // Any other value, including null, leaves every group at its layout visibility and no sort
        // button checked.
        when (fragment.sharedPrefUtils?.sorterValue) {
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
            FilesSortClickListener(
                fragment,
                dialogBinding,
                1
            )
        )
    }
}
