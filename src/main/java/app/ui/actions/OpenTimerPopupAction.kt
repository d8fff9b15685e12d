/*
 * Builds a focusable popup that holds a RecyclerView of the timer strings. It hands the row
 * listener both the fragment and the popup, then shows the popup anchored under the stop-cast
 * button.
 */
package app.ui.actions

import android.content.res.Resources
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.PopupMenuHelper
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

/**
 * Shows the timer popup list below the stop-cast button of [ImagePlayerFragment].
 */
class OpenTimerPopupAction(private val fragment: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
                    fragment.logEvent("image_player_timer_clk")

                    // When the fragment has no activity, nothing is shown and only the log event
                    // runs.
                    fragment.activity?.let { context ->

                        val stopCastView = fragment.binding.stopCastBtn
                        val imageSpeeds = fragment.resources.getStringArray(R.array.timer_array).toList()

                        val inflatedView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_pop_up_timer, null)

                        val displayMetrics = context.resources.displayMetrics
                        // The size is a share of the screen: a 1080x2340 display gives 302 by 468
                        // pixels.
                        val width = (displayMetrics.widthPixels * 0.28).toInt()
                        val height = (displayMetrics.heightPixels * 0.2).toInt()
                        val popUp = PopupWindow(inflatedView, width, height, true)

                        val imageViewSpeedAdapter = PopupMenuHelper(imageSpeeds)
                        val imageViewSpeedRecyclerView = inflatedView.findViewById<RecyclerView>(R.id.rvTimer)
                        imageViewSpeedRecyclerView.layoutManager = LinearLayoutManager(context.applicationContext)

                        val imageSpeedPopupListener = ImageSpeedPopupListener(fragment, popUp)
                        imageViewSpeedAdapter.listener = imageSpeedPopupListener
                        imageViewSpeedRecyclerView.adapter = imageViewSpeedAdapter

                        // This is minus 40 dp in pixels by system density, for example -110 at
                        // density 2.75. Despite its name, it is passed as the vertical offset
                        // below.
                        val marginHorizontal = (-40 * Resources.getSystem().displayMetrics.density).toInt()

                        // The x offset of 3 is in raw pixels, and the negative y offset pulls the
                        // popup up over the anchor.
                        popUp.showAsDropDown(stopCastView, 3, marginHorizontal)
                    }

    }
}
