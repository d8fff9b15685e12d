/*
 * Toggles the shared view mode between 1 and 2. It stores the new mode in preferences and
 * MainActivity and swaps the grid button icon, then refreshes the results through the fragment's
 * files view model. The media type comes from retryCount: 1 means videos, 2 images and 3 audio.
 * The search box text decides between a full fetch and a search by that text. Both mode branches
 * repeat the same refresh, and a mode other than 1 or 2 only logs the click.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

/**
 * Switches the view mode of [SearchListFragment] and reloads or re-runs the search
 * for the current file type.
 */
class SearchListGridClickAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
                fragment.logEvent("search_list_grid_clk")

                // From mode 1 the new mode is 2 with the list icon; the else branch goes from 2 to
                // 1 with the grid icon.
                if (MainActivity.gridOrListView == 1) {
                    fragment.sharedPrefUtils?.gridOrListView = 2
                    // The value is read back from preferences after the write, so MainActivity
                    // holds whatever the preference getter returns.
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.gridButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))
                    }
                    // A retryCount outside 1 to 3 changes the icon but reloads nothing.
                    when (ConnectedDeviceState.retryCount) {

                        1 -> {

                            // An empty search box reloads every video, using the activity as
                            // context. Any typed text, even spaces alone, is passed unchanged to
                            // the search.
                            if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                fragment.activity?.let {
                                    fragment.filesViewModel?.fetchVideos(it)
                                }
                            } else {

                                // The activity check only gates the search: the search runs on the
                                // text alone and is skipped while the fragment is detached.
                                fragment.activity?.let {
                                    fragment.filesViewModel?.searchVideos(fragment.binding.topBarSearch.searchIV.text.toString())
                                }

                            }
                        }

                        2 -> {


                            // Images follow the same rule: empty text fetches all of them,
                            // otherwise the text is searched.
                            if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                fragment.activity?.let {
                                    fragment.filesViewModel?.fetchImages(it)
                                }
                            } else {

                                fragment.activity?.let {
                                    fragment.filesViewModel?.searchImages(fragment.binding.topBarSearch.searchIV.text.toString())
                                }

                            }

                        }
                        3 -> {

                            // Audio files follow the same rule.
                            if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                fragment.activity?.let {
                                    fragment.filesViewModel?.fetchAudios(it)
                                }
                            } else {

                                fragment.activity?.let {
                                    fragment.filesViewModel?.searchAudios(fragment.binding.topBarSearch.searchIV.text.toString())
                                }

                            }

                        }


                    }

                } else if (MainActivity.gridOrListView == 2) {

                    // In the reverse branch, mode 2 becomes 1 and the icon returns to the grid
                    // drawable.
                    fragment.sharedPrefUtils?.gridOrListView = 1
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.gridButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                    }
                        // This repeats the dispatch above unchanged, so both directions reload the
                        // same type and query.
                        when (ConnectedDeviceState.retryCount) {

                            1 -> {

                                if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                    fragment.activity?.let {
                                        fragment.filesViewModel?.fetchVideos(it)
                                    }
                                } else {

                                    fragment.activity?.let {
                                        fragment.filesViewModel?.searchVideos(fragment.binding.topBarSearch.searchIV.text.toString())
                                    }

                                }
                            }

                            2 -> {


                                if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                    fragment.activity?.let {
                                        fragment.filesViewModel?.fetchImages(it)
                                    }
                                } else {

                                    fragment.activity?.let {
                                        fragment.filesViewModel?.searchImages(fragment.binding.topBarSearch.searchIV.text.toString())
                                    }

                                }

                            }
                            3 -> {


                                // For audio, a blank box fetches everything and typed text runs
                                // searchAudios.
                                if (fragment.binding.topBarSearch.searchIV.text.isEmpty()) {
                                    fragment.activity?.let {
                                        fragment.filesViewModel?.fetchAudios(it)
                                    }
                                } else {

                                    fragment.activity?.let {
                                        fragment.filesViewModel?.searchAudios(fragment.binding.topBarSearch.searchIV.text.toString())
                                    }

                                }

                            }


                    }

                }

    }
}
