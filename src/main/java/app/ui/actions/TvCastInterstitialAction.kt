/*
 * Logs the TV cast interstitial event and pops the back stack only while the TV cast screen is the
 * current destination, so a late call after leaving does not pop another screen.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment

class TvCastInterstitialAction(private val f: TvCastFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("tv_cast_interstitial")
        val nc = NavHostFragment.findNavController(f)
        val cur = nc.currentDestination
        if (cur != null && cur.id == R.id.tvCastFragment) {
            NavHostFragment.findNavController(f).popBackStack()
        }
    }
}
