/*
 * Moves the image pager forward one page when next is tapped, and shows a toast once the pager is
 * on the last image. The coroutine starts on the IO dispatcher but switches straight to Main,
 * because the pager and the toast must be touched on the UI thread.
 */
package app.ui.actions

import android.util.Log
import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImagePlayerNextLaunchAction(private val f: ImagePlayerFragment) : Function0<Unit> {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                f.logEvent("image_player_nxt_clk")
                Log.i("CLICK_LOG", "Next")
                f.binding.viewPager.currentItem = f.binding.viewPager.currentItem + 1
                // The check reads the pager after the move. For example, with 5 images, going from
                // item 3 to item 4 makes 4 equal 5 minus 1, so the toast shows.
                if (f.binding.viewPager.currentItem == f.imageList.size - 1) {
                    f.activity?.let {
                        Toast.makeText(
                            it,
                            f.getString(R.string.no_next_image_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
