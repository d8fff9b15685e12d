/*
 * Logs a rotation click on the image player and answers it with a short toast instead of rotating.
 */
package app.ui.actions

import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

/**
 * Tells the user that rotating the image is not supported.
 */
class RotationNotSupportedAction(private val fragment: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
                    fragment.logEvent("image_player_rotation_clk")
                    // The event is logged even when the fragment is detached; only the toast needs
                    // the activity.
                    fragment.activity?.let { context ->
                        Toast.makeText(
                            context,
                            fragment.getString(R.string.feature_not_supported),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

    }
}
