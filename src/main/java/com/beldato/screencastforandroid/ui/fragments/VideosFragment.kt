/*
 * Lists the device's videos and their folders in two RecyclerViews, driven by the activity-scoped
 * FilesViewModel's videosState flow. onCreate reads the saved layout mode and starts collecting
 * that flow, while onViewCreated asks the view model to fetch videos and wires the top bar, the
 * observers and the back callback. A Loading emission hides both lists behind progress bars. A
 * Success emission rebuilds both adapters from the pair it carries. Video taps feed the shared
 * companion playlist before opening the player, and folder taps hand the matching videos to
 * SharedDataViewModel before opening the media list.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.InterstitialHelper
import app.click.ObserverDispatcher2
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import app.databinding.FragmentVideosBinding
import app.model.FolderData
import app.model.VideoData
import app.ui.actions.ConnectionStateObserver
import app.ui.actions.HiltFragmentBase
import app.ui.actions.LifecycleObserver
import app.ui.actions.OpenSearchClickAction
import app.ui.actions.VideosConnectAction
import app.ui.actions.VideosFilterAction
import app.ui.actions.VideosGridToggleClick
import app.ui.actions.VideosInterstitialAction
import app.ui.actions.VideosRefreshAction
import app.ui.actions.VideosRefreshClick
import app.ui.actions.VideosViewClickAction
import app.ui.actions.VideosViewFoldersClick
import app.ui.listeners.FolderAdapter
import app.ui.listeners.VideoAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.VideoState

class VideosFragment : HiltFragmentBase(), VideoAdapter.VideoActionListener, FolderAdapter.FolderClickListener {

    companion object {
        /**
         * These are companion fields, so one copy is shared by every instance and outlives view
         * recreation; onViewCreated observes both LiveData values, and onItemClick only ever
         * appends to playlist.
         */
        @JvmField var permissionGranted = MutableLiveData<Boolean>(false)
        @JvmField var permissionDenied = MutableLiveData<Boolean>(false)
        @JvmField var playlist = ArrayList<VideoData>()
    }

    /**
     * Set in onCreateView; all view access goes through getBinding, which throws while this is
     * null.
     */
    @JvmField var binding: FragmentVideosBinding? = null
    @JvmField var videosAdapter: VideoAdapter? = null
    private var foldersAdapter: FolderAdapter? = null
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null
    @JvmField var sharedDataViewModel: SharedDataViewModel? = null

    private val fragmentFilesViewModel: FilesViewModel by viewModels()

    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so this instance and its video
     * list are shared with other fragments of the same activity.
     */
    @JvmField var filesViewModel: FilesViewModel?=null
    @JvmField var filterSheet: BottomSheetDialog?=null
    @JvmField var searchSheet: BottomSheetDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i("FRAGMENT_LOGS", "onCreate:  Videos")

        activity?.let { context ->
            sharedPrefUtils = SharedPrefUtils(context)
        }
        // The !! depends on the let block above having created sharedPrefUtils. The stored mode is
        // copied into the MainActivity static that both setup methods branch on.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        activity?.let { context ->
            filesViewModel = ViewModelProvider(context).get(FilesViewModel::class.java)
            sharedDataViewModel = ViewModelProvider(context).get(SharedDataViewModel::class.java)
        }

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED, which comes after
            // onCreateView, so getBinding has a binding to return. collectLatest cancels handling
            // of an older emission when a newer one arrives.
            whenStarted {
                filesViewModel?.videosState?.collectLatest { result ->
                    when {
                        result is VideoState.Loading -> {
                            Log.i("VIDEOS_LOG", "fetching: ")
                            // isInvisible keeps the lists' layout space while hidden, unlike the
                            // isVisible = false used for the empty-state view.
                            getBinding().rvFiles.isInvisible = true
                            getBinding().rvFolders.isInvisible = true
                            getBinding().pbFiles.isVisible = true
                            getBinding().rvNoFiles.isVisible = false
                            getBinding().pbFolders.isVisible = true
                        }

                        result is VideoState.Success -> {

                            Log.i("VIDEOS_LOG", "fetched: ")
                            // Success
                            getBinding().rvFiles.isVisible = true
                            getBinding().rvFolders.isVisible = true
                            getBinding().pbFiles.isVisible = false
                            getBinding().pbFolders.isVisible = false
                            // data is a pair: first holds the videos and second the folders, and
                            // each is copied into a mutable list for its adapter.
                            val videos = result.data.first
                            val files = videos.toMutableList()
                            setupRecyclerView(files)

                            setupFolderRecyclerView(result.data.second.toMutableList())

                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideosBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the load whose Loading and Success states the collector from onCreate renders.
        activity?.let { context ->
            filesViewModel?.fetchVideos(context)
        }

        getBinding().topBarFiles.titleText.text = resources.getString(R.string.videos)

        ConnectedDeviceState.connectState = 2

        // Observing with viewLifecycleOwner detaches the observer when this view is destroyed, so
        // repeated view creation does not stack observers.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, ConnectionStateObserver(this))

        activity?.let {
            if (it is MainActivity) {
                // Registered with viewLifecycleOwner, so the callback is removed when this view is
                // destroyed and a single one is active for each view.
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPress()
                    }
                }
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        activity?.let {
            // The connection icon is chosen once here from FilesFragment's static flag.
            if (FilesFragment.isConnected) {
                getBinding().topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.connectediv))
            } else {
                getBinding().topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.disconnectediv))
            }
        }

        activity?.let {
            // Any stored value other than 1 or 2 leaves both the MainActivity mode and the ivGrid
            // image unchanged.
            when (sharedPrefUtils?.gridOrListView) {
                2 -> {
                    MainActivity.gridOrListView = 2
                    getBinding().topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))
                }

                1 -> {
                    MainActivity.gridOrListView = 1
                    getBinding().topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                }
            }
        }

        // Each observer receives this fragment plus an index, 0 or 1, that tells the two
        // registrations apart.
        permissionGranted.observe(viewLifecycleOwner, LifecycleObserver(this, 0))
        permissionDenied.observe(viewLifecycleOwner, ObserverDispatcher2(this, 1))

        // Each click action object holds this fragment, so its handler can call back into it.
        getBinding().topBarFiles.ivGrid.setThrottledClickListener(VideosGridToggleClick(this))
        getBinding().topBarFiles.topBarBack.setThrottledClickListener(VideosRefreshClick(this))
        getBinding().tvViewAll.setThrottledClickListener(VideosViewFoldersClick(this))
        getBinding().tvViewAll1.setThrottledClickListener(VideosViewClickAction(this))
        getBinding().topBarFiles.ivCD.setThrottledClickListener(VideosConnectAction(this))
        getBinding().topBarFiles.ivFilter.setThrottledClickListener(VideosFilterAction(this))
        getBinding().topBarFiles.ivSearch.setThrottledClickListener(OpenSearchClickAction(this))
        getBinding().btnRefresh.setThrottledClickListener(VideosRefreshAction(this))

        logScreenView("videos_screen")
    }

    /**
     * Called once per Success emission, and it builds a fresh adapter each time instead of
     * updating the old one.
     */
    private fun setupRecyclerView(files: MutableList<VideoData>) {
        Log.i("MY_TESTING_LOG", "setUpRecyclerView: ")
        if (binding == null) return

        // An empty list shows the placeholder in place of the list and leaves the title and
        // adapter from any earlier emission in place.
        if (files.isEmpty()) {
            getBinding().rvFiles.isVisible = false
            getBinding().rvNoFiles.isVisible = true
            getBinding().tvNoFiles.text = getString(R.string.no_videos_found)
            context?.let { ctx ->
                getBinding().noIV.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.novid))
            }
        } else {
            getBinding().rvFiles.isVisible = true
            getBinding().rvNoFiles.isVisible = false
            activity?.let { context ->
                when (MainActivity.gridOrListView) {
                    1 -> {
                        videosAdapter = VideoAdapter(context, files)
                        // The title gets the count in parentheses, so 12 videos yields the videos
                        // string followed by " (12)".
                        getBinding().tvFiles.text = resources.getString(R.string.videos) + " (" + files.size + ")"
                        getBinding().rvFiles.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        getBinding().rvFiles.adapter = videosAdapter
                        videosAdapter?.listener = this
                    }

                    2 -> {
                        videosAdapter = VideoAdapter(context, files)
                        getBinding().tvFiles.text = resources.getString(R.string.videos) + " (" + files.size + ")"
                        // A span count of 1 places one item per row.
                        getBinding().rvFiles.layoutManager = GridLayoutManager(context, 1)
                        getBinding().rvFiles.adapter = videosAdapter
                        videosAdapter?.listener = this
                    }
                }
            }
        }
    }

    /**
     * Unlike the video list, an empty folder list has no placeholder, and the title just shows "
     * (0)".
     */
    private fun setupFolderRecyclerView(folders: MutableList<FolderData>) {
        if (binding == null) return

        activity?.let { context ->

            when (MainActivity.gridOrListView) {
                1 -> {
                    foldersAdapter = FolderAdapter(context, folders)
                    getBinding().tvFolders.text = resources.getString(R.string.folders) + " (" + folders.size + ")"
                    getBinding().rvFolders.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    foldersAdapter?.folderClickListener = this
                    getBinding().rvFolders.adapter = foldersAdapter
                }

                2 -> {
                    foldersAdapter = FolderAdapter(context, folders)
                    getBinding().tvFolders.text = resources.getString(R.string.folders) + " (" + folders.size + ")"
                    // Mode 2 lays the folders out as a horizontal strip, while mode 1 stacks them
                    // vertically.
                    getBinding().rvFolders.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    foldersAdapter?.folderClickListener = this
                    getBinding().rvFolders.adapter = foldersAdapter
                }
            }
        }
    }

    fun handleBackPress() {
        logEvent("videos_screen_bck_clk")
        activity?.let {
            // The interstitial helper gets an action object that holds this fragment, so the next
            // step is driven from that action.
            InterstitialHelper.showAndLoadInterstitial(it, VideosInterstitialAction(this@VideosFragment))
        }
    }

    /**
     * Throws the same exception type a lateinit property would throw when it is read before
     * onCreateView.
     */
    fun getBinding(): FragmentVideosBinding =
        binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")

    override fun onSelectionChanged(video: VideoData) {
        // Removal uses VideoData equality, so an equal video held by the shared view model list is
        // removed. The !! throws if the view model or its videos list is null.
        if (filesViewModel?.videos!!.contains(video)) {
            filesViewModel?.videos!!.remove(video)
        }
    }

    override fun onFolderSelected(folderName: String) {
        logEvent("videos_screen_folder_clk")
        Log.i("SIZE_LOG", "onFolderClick Size: ${filesViewModel?.videos!!.size}")

        // A new list replaces any earlier pending items. For example, with 10 videos of which 3
        // have the folder name "Camera", tapping that folder leaves exactly 3 items.
        sharedDataViewModel?.pendingSessionItems = ArrayList()
        sharedDataViewModel?.pendingSessionItems?.addAll(
            filesViewModel?.videos!!.filter { it.folderName == folderName }.toMutableList())
        // NavController.navigate throws when the action is unknown from the current destination,
        // so a second quick tap after leaving this screen is ignored.
        findNavController().currentDestination?.let { dest ->
            if (dest.id == R.id.videosFragment) {
                findNavController().navigate(R.id.action_videosFragment_to_mediaListFragment)
            }
        }
    }

    override fun onItemClick(video: VideoData) {
        logEvent("videos_screen_video_clk")
        if (ConnectedDeviceState.connected) {
            // Both branches just append the video when it is absent, so each equal video appears
            // at most once.
            if (playlist.isEmpty())
                playlist.add(video)
            else {
                if (!playlist.contains(video))
                    playlist.add(video)
            }

            // indexOf returns the first equal entry. With playlist [A, B], tapping B gives 1, and
            // tapping a new C appends it and gives 2.
            VideoPlayerFragment.currentIndex = playlist.indexOf(video)

            findNavController().currentDestination?.let { dest ->
                if (dest.id == R.id.videosFragment) {
                    findNavController().navigate(R.id.action_videosFragment_to_videoPlayerFragment)
                }
            }
        } else {
            // Without a connection nothing is added to the playlist, and the devices dialog opens
            // only when the host is MainActivity.
            activity?.let { context ->
                if (context is MainActivity) {
                    context.showDevicesDialog()
                }
            }
        }
    }
}
