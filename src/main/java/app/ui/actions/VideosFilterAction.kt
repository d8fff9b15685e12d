/*
 * Opens the videos sort sheet. It inflates FilterDialogBinding into a new cancelable bottom sheet
 * stored in the fragment's filterSheet, shows it, then restores saved choices from sharedPrefUtils
 * onto the sheet's buttons. Three boolean sorter flags each pick one button of a pair, and
 * sorterValue reveals one criterion group. The done button gets a ClickDispatcher holding the same
 * binding.
 */
package app.ui.actions

import android.view.View
import app.databinding.FilterDialogBinding
import app.ui.clicks.ClickListener
import app.ui.listeners.ClickDispatcher
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosFilterAction(private val fragment: VideosFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_filter_clk")
        var binding = FilterDialogBinding.inflate(fragment.layoutInflater)
        // Without an activity, filterSheet is not replaced, so the calls below act on its earlier
        // value, if it has one.
        fragment.activity?.let { fragment.filterSheet = BottomSheetDialog(it) }
        fragment.filterSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
        fragment.filterSheet?.setContentView(binding.root)
        fragment.filterSheet?.setCancelable(true)
        fragment.filterSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
        fragment.filterSheet?.show()
        binding.cancelButton.setOnClickListener(ClickListener(fragment, 8))
        // Each flag checks the first button of its pair when true and the second when false; null,
        // as when sharedPrefUtils is missing, leaves both buttons unchecked.
        val dateAscending = fragment.sharedPrefUtils?.sorterCheck1
        if (dateAscending == true) {
            binding.ascButton.setChecked(true)
        } else if (dateAscending == false) {
            binding.descButton.setChecked(true)
        }
        val sizeAscending = fragment.sharedPrefUtils?.sorterCheck
        if (sizeAscending == true) {
            binding.leftButton.setChecked(true)
        } else if (sizeAscending == false) {
            binding.rightButton.setChecked(true)
        }
        val nameAscending = fragment.sharedPrefUtils?.sorterCheck2
        if (nameAscending == true) {
            binding.ascButtonAlt.setChecked(true)
        } else if (nameAscending == false) {
            binding.descButtonAlt.setChecked(true)
        }

        binding.selectorGroup.setOnCheckedChangeListener(VideoSortListener(binding))

        // Example: sorterValue 2 makes sizeGroup visible and checks sizeButton; any other value,
        // or null, leaves every group as the layout defines it.
        when (fragment.sharedPrefUtils?.sorterValue) {
            1 -> {
                binding.nameGroup.visibility = View.VISIBLE
                binding.nameButton.setChecked(true)
            }
            2 -> {
                binding.sizeGroup.visibility = View.VISIBLE
                binding.sizeButton.setChecked(true)
            }
            3 -> {
                binding.dateGroup.visibility = View.VISIBLE
                binding.dateButton.setChecked(true)
            }
        }


        binding.doneButton.setOnClickListener(ClickDispatcher(fragment, binding, 1))

    }
}
