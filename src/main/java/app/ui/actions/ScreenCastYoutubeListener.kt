/*
 * Logs a click on this screen casting button and shows a short feature_not_supported toast;
 * requireContext throws if the fragment is detached.
 */
package app.ui.actions

import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastYoutubeListener(private val fragment: ScreenCastingFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_youtube_clk")
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.feature_not_supported),
            Toast.LENGTH_SHORT
        ).show()
    }
}
