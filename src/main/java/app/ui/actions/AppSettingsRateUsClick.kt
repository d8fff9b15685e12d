/*
 * Opens a rate-us bottom sheet from the settings screen once the fragment is attached. The dialog
 * is configured, filled with its layout and shown first; only then are its cancel and submit views
 * looked up inside it. Cancel is wired to ButtonClickListener with code 2, and submit to
 * RateUsClickListener, which gets the rating bar, the fragment and the dialog.
 */
package app.ui.actions

import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import app.click.ButtonClickListener
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsRateUsClick(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("app_settings_rate_us_btn_clicked")
        // Check if the fragment is attached to an activity
        fragment.activity?.let { activity ->
            // Initialize and configure the dialog
            val dialog = BottomSheetDialog(activity, R.style.RoundedBottomSheetDialog).apply {
                // Requested before setContentView, because window features must be set before any
                // content is added.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.let {
                    WindowHelper.setBackgroundColor(0, it)
                    it.setWindowAnimations(R.style.DialogAnimation)
                }
                setContentView(R.layout.dialog_rate_us)
                // Applied after setContentView, so the sheet spans the full width and its height
                // follows the layout's content.
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            // Show the dialog
            dialog.show()

            // Find views
            val cancelButton: TextView? = dialog.findViewById(R.id.dialog_rate_cancel)
            // The views are looked up after show() and may be null if the layout lacks them; the
            // null-checked calls below then leave that button unwired.
            val submitButton: TextView? = dialog.findViewById(R.id.dialog_rate_submit)
            val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)

            // Set up button listeners
            cancelButton?.setOnClickListener(ButtonClickListener(dialog, 2))
            submitButton?.setOnClickListener(RateUsClickListener(ratingBar, fragment, dialog))
        }
    }
}
