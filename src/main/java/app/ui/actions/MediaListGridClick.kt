/*
 * Toggles the media list between the two layout modes stored in MainActivity.gridOrListView and
 * sharedPrefUtils and swaps the toolbar icon to match. It then rebuilds the video, image or audio
 * view chosen by ConnectedDeviceState.retryCount.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import app.databinding.ToolbarBinding
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment

class MediaListGridClick(private val f: MediaListFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("media_list_grid_clk")
        val vm = MainActivity.gridOrListView
        // 1 becomes 2 with the list icon, and 2 becomes 1 with the grid icon; any other value
        // leaves everything unchanged.
        if (vm == 1) {
            f.sharedPrefUtils?.gridOrListView = 2
            // The static copy is read back from preferences, so sharedPrefUtils must be non-null
            // here.
            MainActivity.gridOrListView = f.sharedPrefUtils?.gridOrListView!!
            val activity = f.activity
            if (activity != null) {
                f.binding.topBarFilesMediaList.ivGrid.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.listiv))
            }
            // 1 rebuilds the video view, 2 the image view and 3 the audio view; other values
            // rebuild nothing.
            val rc = app.connect.ConnectedDeviceState.retryCount
            if (rc == 1) f.updateVideoView()
            else if (rc == 2) f.updateImageView()
            else if (rc == 3) f.updateAudioView()
        } else if (vm == 2) {
            f.sharedPrefUtils?.gridOrListView = 1
            MainActivity.gridOrListView = f.sharedPrefUtils?.gridOrListView!!
            val activity = f.activity
            if (activity != null) {
                f.binding.topBarFilesMediaList.ivGrid.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gridiv))
            }
            val rc = app.connect.ConnectedDeviceState.retryCount
            if (rc == 1) f.updateVideoView()
            else if (rc == 2) f.updateImageView()
            else if (rc == 3) f.updateAudioView()
        }
    }
}
