/*
 * Maps the slideshow duration menu choice to an image delay. Each of positions 0 to 6 sets the
 * timer delay in milliseconds, writes the matching label in seconds to tvTimer, and dismisses the
 * popup. Any other position does nothing and leaves the popup open.
 */
package app.ui.actions

import android.widget.PopupWindow
import app.ui.listeners.PopupMenuHelper
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

class DurationPickerListener(
    private val fragment: ImagePlayerFragmentNew,
    private val popupWindow: PopupWindow
) : PopupMenuHelper.OnItemClickListener {

    /**
     * Position n picks the n-th entry; for example, position 3 gives 30000 ms and the label 30s.
     * If slideshowTimer is null, only the delay call is skipped, and the label and dismiss still
     * run.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                fragment.slideshowTimer?.setImageDelay(5000)
                fragment.binding.tvTimer.text = "5s"
                popupWindow.dismiss()
            }

            1 -> {
                fragment.slideshowTimer?.setImageDelay(10000)
                fragment.binding.tvTimer.text = "10s"
                popupWindow.dismiss()
            }

            2 -> {
                fragment.slideshowTimer?.setImageDelay(20000)
                fragment.binding.tvTimer.text = "20s"
                popupWindow.dismiss()
            }

            3 -> {
                fragment.slideshowTimer?.setImageDelay(30000)
                fragment.binding.tvTimer.text = "30s"
                popupWindow.dismiss()
            }

            4 -> {
                fragment.slideshowTimer?.setImageDelay(40000)
                fragment.binding.tvTimer.text = "40s"
                popupWindow.dismiss()
            }

            5 -> {
                fragment.slideshowTimer?.setImageDelay(50000)
                fragment.binding.tvTimer.text = "50s"
                popupWindow.dismiss()
            }

            6 -> {
                fragment.slideshowTimer?.setImageDelay(60000)
                fragment.binding.tvTimer.text = "60s"
                popupWindow.dismiss()
            }

        }
    }
}
