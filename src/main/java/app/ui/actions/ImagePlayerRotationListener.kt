/*
 * Rotation handler for the image player. It logs the click and shows a short toast with the
 * feature_not_supported string, skipping the toast when the fragment has no activity.
 */
package app.ui.actions

import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

class ImagePlayerRotationListener(private val fragment: ImagePlayerFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("image_player_rotation_clk")
        fragment.activity?.let { act ->
            Toast.makeText(
                act,
                fragment.getString(R.string.feature_not_supported),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
