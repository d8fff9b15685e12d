/*
 * Routes observer updates to one of three fragments, choosing the branch by the integer kind given
 * at construction. Kind 0 expects a Boolean and a PremiumFragment4, kind 1 a ServiceMessage and a
 * StreamFragment, and any other kind a Boolean and a VideoPlayerFragment; a mismatched pair fails
 * with ClassCastException at the casts. The stream branch turns traffic points into label and
 * graph data, and client lists into a count and an adapter list. The player branch keeps
 * VideoPlayerFragment.connected in step with availability and swaps the connection icon when a
 * view exists.
 */
package app.click

import android.util.Log

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import actions.ServiceMessage

import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.billing.PremiumFragment4
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment

import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint

class FragmentObserver(val fragment: Fragment, val kind: Int): Observer<Any> {
    override fun onChanged(value: Any) {
        val v = value
        val f = fragment
        when (kind) {
            0 -> {
                val isFull  = v as Boolean
                val premium = f as PremiumFragment4

                // Pops only while premiumFragment4 is the current destination, so a late true
                // value after the user has already navigated away does not pop an unrelated
                // screen; false does nothing.
                if (isFull && NavHostFragment.findNavController(premium).currentDestination?.id == R.id.premiumFragment4) {
                    NavHostFragment.findNavController(premium).popBackStack()
                }
            }
            1 -> {
                val streamFragment  = f as StreamFragment
                val message = v as ServiceMessage
                // StateMessage is accepted but leaves the screen unchanged.
                when(message) {
                    is ServiceMessage.StateMessage -> {
                    }
                    is ServiceMessage.TrafficHistoryMessage -> {
                        Log.d("stream_tag", "onTrafficHistoryMessage: ")
                        // An empty point list, or a last point that is not an MjpegTrafficPoint,
                        // gives null here instead of throwing.
                        val latestPoint = message.points.lastOrNull() as? MjpegTrafficPoint
                        // Bytes per second times 8, divided by 1024 twice, gives megabits per
                        // second; for example 262144 bytes/s is 2097152 bits, which becomes 2048
                        // and then 2, shown as 2.00 Mb/s with two decimals.
                        streamFragment.binding.trafficText.text = "${streamFragment.getString(R.string.traffic)} ${
                            latestPoint?.let { point ->
                                (point.bytesPerSecond * 8 / 1024 / 1024)
                            }.let { String.format("%.2f", it) }
                        } Mb/s"
                        // The graph gets every point as (timestamp, megabits per second) using the
                        // same formula as the label; here each point is cast directly, so a point
                        // of another type throws.
                        streamFragment.binding.trafficGraph.setDataPoints(
                            message.points.map { it as MjpegTrafficPoint }.map { point ->
                                val valueKb = (point.bytesPerSecond * 8 / 1024 / 1024)
                                Pair(point.timestamp, valueKb)
                            }
                        )
                    }
                    is ServiceMessage.ClientsMessage -> {
                        Log.d("stream_tag", "onClientsMessage: ")
                        // Only clients that are not canceled are counted, but the adapter below
                        // still receives the full list, canceled ones included.
                        val activeClients = message.clients.count { !(it as MjpegClient).isCanceled }
                        streamFragment.binding.clientsCount.text = "$activeClients"
                        streamFragment.clientsAdapter?.submitList(message.clients.map { it as MjpegClient })
                    }
                }
            }
            else -> {
                val isAvailable = v as Boolean
                val player = f as VideoPlayerFragment
                if (isAvailable) {
                    // The connected flag is a static field and is set whether or not the view
                    // exists, so a player view created later can read it; the icon is only changed
                    // when the binding is live and the fragment is attached to an activity.
                    if (player._binding != null) {
                        VideoPlayerFragment.connected = true
                        val param = player.activity
                        if (param != null) {
                            player.binding.topBarVideoPlayer.ivCD.setImageDrawable(
                                ContextCompat.getDrawable(
                                    param,
                                    R.drawable.connectediv
                                )
                            )
                        }
                    } else if (player._binding == null) {
                        VideoPlayerFragment.connected = true
                    }
                } else if (player._binding != null) {
                    VideoPlayerFragment.connected = false
                    val param2 = player.activity
                    if (param2 != null) {
                        player.binding.topBarVideoPlayer.ivCD.setImageDrawable(
                            ContextCompat.getDrawable(
                                param2,
                                R.drawable.disconnectediv
                            )
                        )
                    }
                } else if (player._binding == null) {
                    VideoPlayerFragment.connected = false
                }
            }
        }
    }

}
