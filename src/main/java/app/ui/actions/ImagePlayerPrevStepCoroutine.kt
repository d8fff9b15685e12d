/*
 * Logs the click and moves the image ViewPager back by one page, then warns the user once the
 * first page has been reached.
 */
package app.ui.actions

import android.util.Log
import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

suspend fun ImagePlayerPrevStepCoroutine(fragment: ImagePlayerFragment) {
    fragment.logEvent("image_player_prev_clk")
    Log.i("CLICK_LOG", "Prev")
    fragment.binding.viewPager.currentItem = fragment.binding.viewPager.currentItem - 1
    // The position is read after the move: from item 1 the pager lands on 0 and the toast appears.
    if (fragment.binding.viewPager.currentItem == 0) {
        fragment.activity?.let { activity ->
            Toast.makeText(
                activity,
                fragment.getString(R.string.no_previous_image_found),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
