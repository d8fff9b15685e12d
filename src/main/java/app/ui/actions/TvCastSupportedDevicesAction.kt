/*
 * Logs the tv_cast_interstitial event and opens the supported devices list, but only while the TV
 * cast screen is current.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment

class TvCastSupportedDevicesAction(private val f: TvCastFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("tv_cast_interstitial")
        val nc = NavHostFragment.findNavController(f)
        val cur = nc.currentDestination
        // Prevents the IllegalArgumentException that navigating by an action the current
        // destination does not define would throw.
        if (cur != null && cur.id == R.id.tvCastFragment) {
            NavHostFragment.findNavController(f).navigate(R.id.action_tvCastFragment_to_supportedDevicesFragment, null)
        }
    }
}
