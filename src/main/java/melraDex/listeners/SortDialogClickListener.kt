/*
 * Shares one listener class between unrelated buttons. kind selects the branch, and first and
 * second are cast to that branch's types, so a mismatched pair throws ClassCastException on the
 * tap. Kinds other than 0 and 3 do nothing.
 */
package melraDex.listeners

import android.view.View
import android.view.WindowManager
import com.beldato.screencastforandroid.melraDex.BrushService
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * One click listener for several owners; kind picks the branch and what first and second are:
 * 0 closes the brush canvas (BrushService, the floating button's window params) and brings the
 * floating brush button back; 3 is the onboarding player's "continue" in its sheet
 * (BottomSheetDialog, PlayerFragment).
 */
class SortDialogClickListener(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val service = first as BrushService
                val params = second as WindowManager.LayoutParams
                // Runs whether or not the canvas is currently attached.
                service.hideOptionPanels()
                // The parent checks keep the window manager calls valid, because removing a view
                // that is not attached, or adding one that already is, throws.
                if (service.newBrushView?.parent != null) {
                    service.windowManager?.removeView(service.newBrushView)
                }
                if (service.bubbleView != null && service.bubbleView?.parent == null) {
                    service.windowManager?.addView(service.bubbleView, params)
                }
            }
            3 -> {
                val dialog = first as BottomSheetDialog
                val fragment = second as PlayerFragment
                dialog.dismiss()
                fragment.startScreenCapture()
            }
        }
    }
}
