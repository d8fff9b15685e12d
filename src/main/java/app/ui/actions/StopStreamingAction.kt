/*
 * Dismisses any open disconnect dialog and asks the fragment to stop capturing. It then shows the
 * info card again and sets the start button to its blue play state with the start label.
 */
package app.ui.actions

import android.view.View
import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

/**
 * Stops screen capture and puts the start button of [PlayerHomeFragment] back into its start state.
 */
class StopStreamingAction(private val fragment: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
                    fragment. disconnectDialog?.dismiss()
                    fragment.stopScreenCapture()
                    // Each binding access uses !!, so this must run only while the view binding is
                    // set.
                    fragment.binding!!.playerBeforeInfoCard.visibility = View.VISIBLE
                    fragment.activity?.let {
                        fragment.binding!!.fragPlayerBtnStart.setCardBackgroundColor(
                            ContextCompat.getColor(it, R.color.color_blue)
                        )
                    }
                    fragment.binding!!.fragPlayerStartStopIv.setImageResource(R.drawable.ic_play)
                    fragment.binding!!.fragPlayerStartStopTv.setText(R.string.start_streaming)

    }
}
