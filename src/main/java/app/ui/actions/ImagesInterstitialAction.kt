/*
 * Runs once the images interstitial ends, leaving the images screen and resetting the connection
 * retry counter.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

class ImagesInterstitialAction(
    private val imagesFragment: ImagesFragment
) : () -> Unit {
    override fun invoke() {
        imagesFragment.logEvent("images_interstitial")
        // Pops only while the images screen is still current, so a second call cannot pop an
        // unrelated screen; the counter resets either way.
        if (NavHostFragment.findNavController(imagesFragment).currentDestination?.id == R.id.imagesFragment)
            NavHostFragment.findNavController(imagesFragment)
                .popBackStack()
        ConnectedDeviceState.retryCount = 0
    }

}
