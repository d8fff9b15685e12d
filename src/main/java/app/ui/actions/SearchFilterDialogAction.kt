/*
 * Opens the sort dialog on the search list. It builds a bottom sheet from FilterDialogBinding and
 * stores it in the fragment's sortSheet. It then restores the radio choices from three saved
 * Boolean flags, reveals the option group of the saved sort type, and attaches the cancel,
 * group-change and done listeners. The done listener gets the same binding and code 0.
 */
package app.ui.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.databinding.FilterDialogBinding
import vc.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

internal class SearchFilterDialogAction(private val f: SearchListFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("search_list_filter_clk")
        val dialogBinding = FilterDialogBinding.inflate(f.layoutInflater)
        // If there is no activity, sortSheet keeps its earlier value, and that older sheet is the
        // one configured and shown.
        f.activity?.let { f.sortSheet = BottomSheetDialog(it) }
        f.sortSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
        f.sortSheet?.setContentView(dialogBinding.root)
        f.sortSheet?.setCancelable(true)
        f.sortSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The sheet is shown before its listeners are attached. This is fine because the rest of
        // this method runs on the UI thread before any tap can be handled.
        f.sortSheet?.show()
        dialogBinding.cancelButton.setOnClickListener(
            ClickDispatcher(
                f,
                7
            )
        )
        // Each flag is tri-state: true checks one button, false checks its partner, and null, for
        // example when sharedPrefUtils is missing, checks neither.
        val isChecked = f.sharedPrefUtils?.sorterCheck1
        if (isChecked == true) {
            dialogBinding.ascButton.isChecked = true
        } else if (isChecked == false) {
            dialogBinding.descButton.isChecked = true
        }
        val nameIsChecked = f.sharedPrefUtils?.sorterCheck
        if (nameIsChecked == true) {
            dialogBinding.leftButton.isChecked = true
        } else if (nameIsChecked == false) {
            dialogBinding.rightButton.isChecked = true
        }
        val sizeIsChecked = f.sharedPrefUtils?.sorterCheck2
        if (sizeIsChecked == true) {
            dialogBinding.ascButtonAlt.isChecked = true
        } else if (sizeIsChecked == false) {
            dialogBinding.descButtonAlt.isChecked = true
        }
        // The group listener gets the binding so it can work with the dialog's views when the sort
        // type changes.
        dialogBinding.selectorGroup.setOnCheckedChangeListener(
            SortRadioListener(
                dialogBinding
            )
        )

        // Show the option group of the saved sort type
        when (f.sharedPrefUtils?.sorterValue) {
            // Values 1, 2 and 3 map to the name, size and date groups. Any other value, including
            // null, leaves every group at its layout visibility with no type checked.
            3 -> {
                dialogBinding.dateGroup.visibility = View.VISIBLE
                dialogBinding.dateButton.isChecked = true
            }
            1 -> {
                dialogBinding.nameGroup.visibility = View.VISIBLE
                dialogBinding.nameButton.isChecked = true
            }
            2 -> {
                dialogBinding.sizeGroup.visibility = View.VISIBLE
                dialogBinding.sizeButton.isChecked = true
            }
        }

        dialogBinding.doneButton.setOnClickListener(
            DialogActionClickListener(
                f,
                dialogBinding,
                0
            )
        )
    }
}
