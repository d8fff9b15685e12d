/*
 * Opens app settings from the TV cast screen and logs it under the tv_cast_interstitial event
 * name. The destination check keeps the action id valid, because NavController throws when the
 * current destination has no such action.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment

class TvCastSettingsNavAction(private val f: TvCastFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("tv_cast_interstitial")
        val nc = NavHostFragment.findNavController(f)
        val cur = nc.currentDestination
        if (cur != null && cur.id == R.id.tvCastFragment) {
            NavHostFragment.findNavController(f).navigate(R.id.action_tvCastFragment_to_appSettingsFragment, null)
        }
    }
}
