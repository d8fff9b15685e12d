/*
 * Opens the media sort sheet. It inflates the filter layout, stores the sheet in videoBottomSheet
 * and shows it, then restores three radio-button pairs and the sort type from sharedPrefUtils. The
 * done button hands the binding to MediaSortClickListener, so the dialog's choices are read only
 * when done is pressed. Cancel goes to a ClickDispatcher.
 */
package app.ui.actions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment
import app.click.ClickDispatcher
import app.databinding.FilterDialogBinding
import app.ui.listeners.MediaSortClickListener
import app.util.WindowHelper

class MediaListFilterListener(private val fragment: MediaListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("media_list_filter_clk")
        val dialogBinding = FilterDialogBinding.inflate(fragment.layoutInflater)
        fragment.activity?.let { fragment.videoBottomSheet = BottomSheetDialog(it) }
        fragment.videoBottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
        fragment.videoBottomSheet?.setContentView(dialogBinding.root)
        fragment.videoBottomSheet?.setCancelable(true)
        fragment.videoBottomSheet?.window?.let {
            WindowHelper.setBackgroundColor(0, it)
        }
        // The sheet is shown before its buttons are set up. The binding still points at the same
        // views, so the later changes appear in the open sheet.
        fragment.videoBottomSheet?.show()
        dialogBinding.cancelButton.setOnClickListener(ClickDispatcher(fragment, 6))
        // Each flag checks one button of its pair: true checks the first and false the second. A
        // null flag or a null sharedPrefUtils leaves both as the layout defines them. For example,
        // sorterCheck1 true checks ascButton.
        if (fragment.sharedPrefUtils?.sorterCheck1 == true) dialogBinding.ascButton.isChecked =
            true else if (fragment.sharedPrefUtils?.sorterCheck1 == false) dialogBinding.descButton.isChecked =
            true
        if (fragment.sharedPrefUtils?.sorterCheck == true) dialogBinding.leftButton.isChecked =
            true else if (fragment.sharedPrefUtils?.sorterCheck == false) dialogBinding.rightButton.isChecked =
            true
        if (fragment.sharedPrefUtils?.sorterCheck2 == true) dialogBinding.ascButtonAlt.isChecked =
            true else if (fragment.sharedPrefUtils?.sorterCheck2 == false) dialogBinding.descButtonAlt.isChecked =
            true
        // The group listener is registered before the sort-type buttons are checked below.
        dialogBinding.selectorGroup.setOnCheckedChangeListener(SortRadioListener(dialogBinding))

        // Sort type: 1 = name, 2 = size, 3 = date
        when (fragment.sharedPrefUtils?.sorterValue) {
            3 -> {
                dialogBinding.dateGroup.visibility = View.VISIBLE
                dialogBinding.dateButton.isChecked = true
            }

            2 -> {
                dialogBinding.sizeGroup.visibility = View.VISIBLE
                dialogBinding.sizeButton.isChecked = true
            }

            1 -> {
                dialogBinding.nameGroup.visibility = View.VISIBLE
                dialogBinding.nameButton.isChecked = true
            }
        }

        dialogBinding.doneButton.setOnClickListener(
            MediaSortClickListener(
                fragment,
                dialogBinding,
                1
            )
        )
    }

}
