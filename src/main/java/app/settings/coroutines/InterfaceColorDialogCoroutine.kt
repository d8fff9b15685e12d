/*
 * Builds and shows the interface colour picker as a bottom sheet kept in the fragment's
 * bottomSheet field, so each step here and the cancel listener act on that same instance. Views
 * are looked up in the inflated layout, and the two colour lists are handed to
 * ColorSheetCoroutine. The sheet is shown once its listeners are attached.
 */
package app.settings.coroutines

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.click.PremiumState
import com.beldato.screencastforandroid.R
import com.google.android.material.bottomsheet.BottomSheetDialog

internal fun InterfaceSettingsFragment.createColorDialog(){
    activity?.let { bottomSheet = BottomSheetDialog(it) }
    bottomSheet?.setContentView(R.layout.background_color_dialog)
    bottomSheet?.setCancelable(true)
    bottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
    bottomSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val colorsCancel = bottomSheet?.findViewById<TextView>(R.id.dialog_color_cancel)
    val colorsOk = bottomSheet?.findViewById<TextView>(R.id.dialog_color_ok)
    val premiumCheck = bottomSheet?.findViewById<ImageView>(R.id.premium_check3)
    val colorRV = bottomSheet?.findViewById<RecyclerView>(R.id.colorsRV)
    val colorRV2 = bottomSheet?.findViewById<RecyclerView>(R.id.colorsRV1)
    // The premium marker is visible only to users without premium.
    premiumCheck?.visibility = if (PremiumState.isPremium) View.GONE else View.VISIBLE
    // This waits for the started view lifecycle, so the lists may be filled after show() has
    // already run.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        ColorSheetCoroutine(this@createColorDialog, colorRV, colorRV2)()
    }
    colorsCancel?.setOnClickListener {bottomSheet?.dismiss()}

    // OK saves the picked colour and dismisses.
    colorsOk?.setOnClickListener(AwakeClickListener(this, 1))

    bottomSheet?.show()
}
