/*
 * Flips a shared view mode between the values 1 and 2. It saves the new mode through the
 * fragment's preferences, mirrors it in MainActivity's static field and swaps the toolbar icon to
 * match. It then redraws the list chosen by the connection state. Both branches run the same steps
 * and differ only in the new value and the icon. Any mode other than 1 or 2 changes nothing after
 * the log call.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import app.connect.ConnectedDeviceState
import app.databinding.ToolbarBinding
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

/**
 * Switches the view mode of [FilesListFragment] and shows the list for the current state again.
 */
class FilesListGridClickAction(private val fragment: FilesListFragment) : () -> Unit {
    override fun invoke() {
                fragment.logEvent("files_list_screen_grid_clk")

                // Mode 1 becomes 2 and shows the list icon; mode 2 becomes 1 and shows the grid
                // icon.
                if (MainActivity.gridOrListView == 1) {
                    fragment.sharedPrefUtils?.gridOrListView = 2
                    // The static copy is read back from preferences rather than set directly, so
                    // it holds whatever the preference getter returns.
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.topBarFilesList.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))

                    }

                    // State 1 shows folders, and state 2 picks a media list by retryCount. Any
                    // other state redraws nothing.
                    when (ConnectedDeviceState.connectState) {

                        1 -> {

                            fragment.showFolderList()

                        }

                        2 -> {

                            // 1 shows videos, 2 images and 3 audio; any other value shows no list.
                            when (ConnectedDeviceState.retryCount) {

                                1 -> {

                                    fragment.showVideoList()

                                }

                                2 -> {

                                    fragment.showImageList()

                                }
                                3 -> {

                                    fragment.showAudioList()

                                }


                            }

                        }

                    }

                } else if (MainActivity.gridOrListView == 2) {

                    fragment.sharedPrefUtils?.gridOrListView = 1
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.topBarFilesList.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                    }


                    when (ConnectedDeviceState.connectState) {

                        1 -> {

                            fragment.showFolderList()


                        }

                        2 -> {

                            when (ConnectedDeviceState.retryCount) {

                                1 -> {

                                    fragment.showVideoList()

                                }

                                2 -> {

                                    fragment.showImageList()

                                }
                                3 -> {

                                    fragment.showAudioList()

                                }

                            }

                        }

                    }

                }

    }
}
