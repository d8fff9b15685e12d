/*
 * Resets the fragment's selected position to 0, logs the image player interstitial event, then
 * pops back only if the image player is still the current destination.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

class ImagePlayerInterstitialAction(private val fragment: ImagePlayerFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.selectedPosition = 0
        fragment.logEvent("image_player_interstitial")
        val navController = fragment.findNavController()
        navController.currentDestination?.takeIf { it.id == R.id.imagePlayerFragmentNew }?.let {
            navController.popBackStack()
        }
    }

}
