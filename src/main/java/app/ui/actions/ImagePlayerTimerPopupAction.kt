/*
 * Shows a timer picker popup anchored to the stop-cast button: a RecyclerView lists the strings
 * from timer_array, and DurationPickerListener receives each pick along with the fragment and the
 * PopupWindow itself.
 */
package app.ui.actions

import android.content.res.Resources
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.PopupMenuHelper
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

class ImagePlayerTimerPopupAction(private val fragment: ImagePlayerFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("image_player_timer_clk")
        fragment.activity?.let { context ->
            val anchorView = fragment.binding.stopCastBtn
            val timerData = fragment.resources.getStringArray(R.array.timer_array).asList()
            val popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_up_timer, null)
            val displayMetrics = context.resources.displayMetrics
            // The popup is sized as a fraction of the screen, so on a 1080 by 2400 display it is
            // 302 by 480 pixels after truncation.
            val popupWidth = (displayMetrics.widthPixels * 0.28).toInt()
            val popupHeight = (displayMetrics.heightPixels * 0.2).toInt()
            // The final true makes the popup focusable, so it takes touch input and a back press
            // dismisses it.
            val popupWindow = PopupWindow(popupView, popupWidth, popupHeight, true)
            val rvTimer = popupView.findViewById<RecyclerView>(R.id.rvTimer)
            val adapter = PopupMenuHelper(timerData)
            rvTimer.layoutManager = LinearLayoutManager(context.applicationContext)
            adapter.listener = DurationPickerListener(fragment, popupWindow)
            rvTimer.adapter = adapter
            // Multiplies by the system density and truncates toward zero, so at a density of 2.75
            // the offset is -110 pixels.
            val widthInDp = Resources.getSystem().displayMetrics.run { (-40 * density).toInt() }
            // x offset of 3 px, y offset of -40 dp
            popupWindow.showAsDropDown(anchorView, 3, widthInDp)
        }
    }

}
