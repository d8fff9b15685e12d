/*
 * Handles picks from the slideshow speed popup by saving the chosen delay between images in
 * milliseconds, showing it in the timer label and closing the popup.
 */
package app.ui.actions

import android.widget.PopupWindow
import app.ui.listeners.PopupMenuHelper
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

class ImageSpeedPopupListener(
    private val imageFragment: ImagePlayerFragment,
    private val popupWindow: PopupWindow
) : PopupMenuHelper.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // Positions 0 to 6 map to 5, 10, 20, 30, 40, 50 and 60 seconds, e.g. position 2 stores
        // 20000 ms and shows "20s"; any other position saves nothing and leaves the popup open. If
        // sharedPrefUtils is null the label still changes but no delay is saved.
        when (position) {
            0 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(5000L)
                imageFragment.binding.tvTimer.text = "5s"
                popupWindow.dismiss()
            }

            1 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(10000L)
                imageFragment.binding.tvTimer.text = "10s"
                popupWindow.dismiss()
            }

            2 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(20000L)
                imageFragment.binding.tvTimer.text = "20s"
                popupWindow.dismiss()
            }

            3 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(30000L)
                imageFragment.binding.tvTimer.text = "30s"
                popupWindow.dismiss()
            }

            4 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(40000L)
                imageFragment.binding.tvTimer.text = "40s"
                popupWindow.dismiss()
            }

            5 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(50000L)
                imageFragment.binding.tvTimer.text = "50s"
                popupWindow.dismiss()
            }

            6 -> {
                imageFragment.sharedPrefUtils?.setImageDelay(60000L)
                imageFragment.binding.tvTimer.text = "60s"
                popupWindow.dismiss()
            }
        }
    }
}
