/*
 * Flips the audios screen between the two view modes kept in MainActivity.gridOrListView, 1 and 2,
 * on each tap. The stored preference is written first and the static field is then copied back
 * from it. After that the top-bar icon is swapped and audios are fetched again with the host
 * activity.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

@Suppress("LocalVariableName")
class AudiosGridToggleAction(val this_: AudiosFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("audios_screen_grid_clk")

        // Tracing two taps: 1 becomes 2 and shows listiv, then the next tap turns 2 back into 1
        // and shows gridiv. Any other value matches neither branch, so nothing changes and nothing
        // is fetched.
        when (MainActivity.gridOrListView) {
            1 -> {
                this_.sharedPrefUtils?.gridOrListView = 2
                // Needs sharedPrefUtils to be non-null; if it is null the write above is skipped
                // and the !! here throws NullPointerException.
                MainActivity.gridOrListView = this_.sharedPrefUtils?.gridOrListView!!

                this_.activity?.let {

                    this_.binding.topBarFiles.ivGrid.setImageDrawable(
                        ContextCompat.getDrawable(
                            it, R.drawable.listiv
                        )
                    )
                }

                // Without an activity, neither the icon change nor the fetch happens, though both
                // mode values have already been changed.
                this_.activity?.let {
                    this_.filesViewModel?.fetchAudios(it)
                }

            }
            2 -> {
                this_.sharedPrefUtils?.gridOrListView = 1
                MainActivity.gridOrListView = this_.sharedPrefUtils?.gridOrListView!!

                this_.activity?.let {
                    this_.binding.topBarFiles.ivGrid.setImageDrawable(
                        ContextCompat.getDrawable(
                            it, R.drawable.gridiv
                        )
                    )

                }

                this_.activity?.let {
                    this_.filesViewModel?.fetchAudios(it)
                }

            }
        }

    }
}
