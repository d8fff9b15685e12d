package app.ui.actions

import android.widget.PopupWindow
import app.ui.listeners.PopupMenuHelper
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

/**
 * Maps a slideshow popup index to an interval.
 */
class DurationPickerListener(
    private val fragment: ImagePlayerFragmentNew,
    private val popupWindow: PopupWindow
) : PopupMenuHelper.DurationSelectListener {

    /**
     * Positions 0 to 6 select 5, 10, 20, 30, 40, 50 and 60 seconds; the value passed is in
     * milliseconds, e.g. position 2 gives 20000.
     */
    override fun onDurationSelected(position: Int) {
        // Any other position leaves the popup open and changes nothing.
        when (position) {
            0 -> {
                // If no timer exists, the label still updates and the popup still closes.
                fragment.slideshowTimer?.setDuration(5000)
                fragment.binding.f.text = "5s"
                popupWindow.dismiss()
            }

            1 -> {
                fragment.slideshowTimer?.setDuration(10000)
                fragment.binding.f.text = "10s"
                popupWindow.dismiss()
            }

            2 -> {
                fragment.slideshowTimer?.setDuration(20000)
                fragment.binding.f.text = "20s"
                popupWindow.dismiss()
            }

            3 -> {
                fragment.slideshowTimer?.setDuration(30000)
                fragment.binding.f.text = "30s"
                popupWindow.dismiss()
            }

            4 -> {
                fragment.slideshowTimer?.setDuration(40000)
                fragment.binding.f.text = "40s"
                popupWindow.dismiss()
            }

            5 -> {
                fragment.slideshowTimer?.setDuration(50000)
                fragment.binding.f.text = "50s"
                popupWindow.dismiss()
            }

            6 -> {
                fragment.slideshowTimer?.setDuration(60000)
                fragment.binding.f.text = "60s"
                popupWindow.dismiss()
            }

        }
    }
}
