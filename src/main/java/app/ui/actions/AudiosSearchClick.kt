/*
 * Logs the search event and opens the search list from the audios screen.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosSearchClick(private val f: AudiosFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("audios_screen_search_clk")
        val nc = NavHostFragment.findNavController(f)
        val cur = nc.currentDestination
        // Navigating by an action id that the current destination lacks throws
        // IllegalArgumentException, so this runs only while the audios screen is current.
        if (cur != null && cur.id == R.id.audiosFragment) {
            NavHostFragment.findNavController(f).navigate(R.id.action_audiosFragment_to_searchListFragment, null)
        }
    }
}
