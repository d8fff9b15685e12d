/*
 * Lists search results for one media kind in two recycler views, one for files and one for
 * folders, fed by the activity-scoped FilesViewModel. onCreate collects that kind's state flow
 * while the fragment is started, and each successful state rebuilds both adapters. onViewCreated
 * starts the first search with the current text and wires the search bar, tabs and buttons to
 * action classes. Taps on files queue them into the player screens' static lists and navigate only
 * when a device is connected, otherwise the device picker opens; folder taps store the folder's
 * items in SharedDataViewModel for the media list screen. retryCount is read separately at each of
 * these steps.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.InterstitialHelper
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import app.databinding.SearchListBinding
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.FragmentObserver
import app.ui.actions.SearchClearClickAction
import app.ui.actions.SearchFilterDialogAction
import app.ui.actions.SearchFoldersTabAction
import app.ui.actions.SearchListAudiosClick
import app.ui.actions.SearchListConnectAction
import app.ui.actions.SearchListGridClickAction
import app.ui.actions.SearchListImagesAction
import app.ui.actions.SearchListInterstitialAction
import app.ui.actions.SearchListOpenAction
import app.ui.actions.SearchTextWatcher
import app.ui.actions.SearchVideosTabAction
import app.ui.listeners.AudioListAdapter
import app.ui.listeners.FolderAdapter
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.VideoAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.AudioState
import state.ImageState
import state.VideoState

/**
 * Searches the files and folders of one media kind, picked by ConnectedDeviceState.retryCount (1
 * videos, 2 images, 3 audios). Typing filters both lists through FilesViewModel; a tab shows either
 * the files or the folders, and a tap casts a file or opens a folder like the other lists do.
 */
class SearchListFragment : BaseAnalyticsFragment(), FolderAdapter.FolderClickListener,
    VideoAdapter.VideoActionListener, ImageListAdapter.ImageActionListener,
    AudioListAdapter.AudioActionListener {

    companion object {
        /**
         * Read here only to choose the connection icon.
         */
        @JvmField var isConnected = false
    }

    lateinit var binding: SearchListBinding
    @JvmField var filesViewModel: FilesViewModel? = null
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null
    var sharedDataViewModel: SharedDataViewModel? = null
    @JvmField var filterSheet: BottomSheetDialog? = null
    @JvmField var sortSheet: BottomSheetDialog? = null

    private var videoAdapter: VideoAdapter? = null
    private var imageAdapter: ImageListAdapter? = null
    private var audioAdapter: AudioListAdapter? = null
    private var folderAdapter: FolderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SharedPrefUtils needs the activity, which is attached by onCreate; the !! below relies
        // on that.
        activity?.let { sharedPrefUtils = SharedPrefUtils(it) }
        // Copies the saved grid or list choice into MainActivity's shared field, which filesLayout
        // and the grid button read.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        activity?.let {
            // Scoped to the activity, so these are the same view model instances other screens of
            // the activity see.
            filesViewModel = ViewModelProvider(it)[FilesViewModel::class.java]
            sharedDataViewModel = ViewModelProvider(it)[SharedDataViewModel::class.java]
        }

        lifecycleScope.launch {
            // whenStarted suspends the block whenever the fragment drops below started, so
            // collection pauses while it is in the background.
            whenStarted {
                // The media kind is read once when the coroutine begins; any other value collects
                // nothing.
                when (ConnectedDeviceState.retryCount) {
                    // collectLatest cancels handling of an older state when a newer one arrives.
                    // Only Success states redraw: data.first fills the files list and data.second
                    // the folders list.
                    1 -> filesViewModel?.videosState?.collectLatest {
                        if (it is VideoState.Success) {
                            showVideos(it.data.first.toMutableList())
                            showFolders(it.data.second.toMutableList())
                        }
                    }
                    2 -> filesViewModel?.imagesState?.collectLatest {
                        if (it is ImageState.Success) {
                            showImages(it.data.first.toMutableList())
                            showFolders(it.data.second.toMutableList())
                        }
                    }
                    3 -> filesViewModel?.audiosState?.collectLatest {
                        if (it is AudioState.Success) {
                            showAudios(it.data.first.toMutableList())
                            showFolders(it.data.second.toMutableList())
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchListBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the tab of the media kind being searched is shown next to the folders tab.
        when (ConnectedDeviceState.retryCount) {
            1 -> binding.videosRadio.visibility = View.VISIBLE
            2 -> binding.imagesRadio.visibility = View.VISIBLE
            3 -> binding.audioRadio.visibility = View.VISIBLE
        }

        // An empty query matches everything, so the whole list shows until the user types.
        activity?.let {
            when (ConnectedDeviceState.retryCount) {
                1 -> filesViewModel?.searchVideos(binding.topBarSearch.searchIV.text.toString())
                2 -> filesViewModel?.searchImages(binding.topBarSearch.searchIV.text.toString())
                3 -> filesViewModel?.searchAudios(binding.topBarSearch.searchIV.text.toString())
            }
        }

        // Observed with the view's lifecycle owner, so the observer stops with the view and is
        // added afresh when the view is recreated.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        activity?.let {
            if (it is MainActivity) {
                // The back key is handled here only under MainActivity, through
                // onBackPressedAction.
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onBackPressedAction()
                    }
                })
            }
        }

        activity?.let {
            // The connection icon follows the shared isConnected flag, and the grid button follows
            // the same gridOrListView value that filesLayout uses.
            binding.connectionIcon.setImageDrawable(ContextCompat.getDrawable(it,
                if (isConnected) R.drawable.connectediv else R.drawable.disconnectediv))
            binding.gridButton.setImageDrawable(ContextCompat.getDrawable(it,
                if (MainActivity.gridOrListView == 1) R.drawable.gridiv else R.drawable.listiv))
        }

        // Each text change goes to SearchTextWatcher, which gets this fragment and so can start a
        // new search.
        binding.topBarSearch.searchIV.addTextChangedListener(SearchTextWatcher(this))
        binding.topBarSearch.clearButton.setThrottledClickListener(SearchClearClickAction(this))
        binding.topBarSearch.backButton.setThrottledClickListener(SearchListOpenAction(this))
        binding.topBarSearch.menuButton.setThrottledClickListener(SearchFilterDialogAction(this))
        binding.gridButton.setThrottledClickListener(SearchListGridClickAction(this))
        binding.connectionIcon.setThrottledClickListener(SearchListConnectAction(this))
        binding.videosRadio.setThrottledClickListener(SearchVideosTabAction(this))
        binding.imagesRadio.setThrottledClickListener(SearchListImagesAction(this))
        binding.audioRadio.setThrottledClickListener(SearchListAudiosClick(this))
        binding.foldersRadio.setThrottledClickListener(SearchFoldersTabAction(this))

        logScreenView("search_list_screen")
    }

    fun onBackPressedAction() {
        logEvent("search_list_bck_clk")
        // After the back event is logged, nothing more happens once the fragment is detached.
        activity?.let {
            InterstitialHelper.showAndLoadInterstitial(it, SearchListInterstitialAction(this))
        }
    }

    /**
     * A value of 1 means a single-column list; anything else means a three-column grid. Files and
     * folders use the same choice.
     */
    private fun filesLayout() =
        if (MainActivity.gridOrListView == 1) LinearLayoutManager(activity) else GridLayoutManager(activity, 3)

    private fun showVideos(videos: MutableList<VideoData>) {
        // Skipped while the view isn't inflated. Each result sets a new adapter and layout
        // manager, so the list returns to its top.
        if (!this::binding.isInitialized) return
        videoAdapter = VideoAdapter(requireActivity(), videos)
        videoAdapter?.listener = this
        binding.rvFilesSearch.layoutManager = filesLayout()
        binding.rvFilesSearch.adapter = videoAdapter
    }

    private fun showImages(images: MutableList<ImageData>) {
        if (!this::binding.isInitialized) return
        imageAdapter = ImageListAdapter(requireActivity(), images)
        imageAdapter?.listener = this
        binding.rvFilesSearch.layoutManager = filesLayout()
        binding.rvFilesSearch.adapter = imageAdapter
    }

    private fun showAudios(audios: MutableList<AudioData>) {
        if (!this::binding.isInitialized) return
        audioAdapter = AudioListAdapter(requireActivity(), audios)
        audioAdapter?.listener = this
        binding.rvFilesSearch.layoutManager = filesLayout()
        binding.rvFilesSearch.adapter = audioAdapter
    }

    private fun showFolders(folders: MutableList<FolderData>) {
        // The folder list is rebuilt from each result in the same way as the files list.
        if (!this::binding.isInitialized) return
        folderAdapter = FolderAdapter(requireActivity(), folders)
        folderAdapter?.folderClickListener = this
        binding.rvFilesSearchFolders.layoutManager = filesLayout()
        binding.rvFilesSearchFolders.adapter = folderAdapter
    }

    /**
     * The folder's items are filtered from the view model's full list, not from the shown results,
     * and stored for the media list screen. The !! throws if the view model or its list is null.
     */
    override fun onFolderSelected(folderName: String) {
        logEvent("search_list_folder_clk")
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                sharedDataViewModel?.pendingSessionItems = filesViewModel?.videos!!.filter { it.folderName == folderName }.toMutableList()
            }
            2 -> {
                sharedDataViewModel?.pendingDeviceItems = filesViewModel?.images!!.filter { it.folderName == folderName }.toMutableList()
            }
            3 -> {
                sharedDataViewModel?.pendingMediaItems = filesViewModel?.audios!!.filter { it.folderName == folderName }.toMutableList()
            }
        }
        // The guard makes a second tap after leaving this screen do nothing.
        if (findNavController().currentDestination?.id == R.id.searchListFragment) {
            findNavController().navigate(R.id.mediaListFragment)
        }
    }

    override fun onItemClick(video: VideoData) {
        logEvent("search_list_video_clk")
        if (ConnectedDeviceState.connected) {
            // A video already in the playlist isn't added twice; currentIndex points at it either
            // way.
            if (!VideosFragment.playlist.contains(video)) VideosFragment.playlist.add(video)
            VideoPlayerFragment.currentIndex = VideosFragment.playlist.indexOf(video)
            if (findNavController().currentDestination?.id == R.id.searchListFragment) {
                findNavController().navigate(R.id.videoPlayerFragment)
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onImageQueued(image: ImageData) {
        logEvent("search_list_image_clk")
        if (ConnectedDeviceState.connected) {
            // The player gets the whole image list and the tapped image's index. indexOf gives -1
            // if the image isn't in that list.
            sharedDataViewModel?.pendingFilterItems = filesViewModel?.images!!.toMutableList()
            if (findNavController().currentDestination?.id == R.id.searchListFragment) {
                findNavController().navigate(R.id.imagePlayerFragment,
                    bundleOf("selected" to filesViewModel?.images!!.indexOf(image)))
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onAudioQueued(audio: AudioData) {
        logEvent("search_list_audio_clk")
        if (ConnectedDeviceState.connected) {
            // Tapped audios accumulate in selectedAudios, and the index passed is the tapped one's
            // position there.
            if (!AudiosFragment.selectedAudios.contains(audio)) AudiosFragment.selectedAudios.add(audio)
            if (findNavController().currentDestination?.id == R.id.searchListFragment) {
                findNavController().navigate(R.id.audioPlayerFragment,
                    bundleOf("selected" to AudiosFragment.selectedAudios.indexOf(audio)))
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onSelectionChanged(video: VideoData) {
        // Removing from the view model's list also drops the item from later folder filtering,
        // which reads these lists.
        filesViewModel?.videos?.remove(video)
    }

    override fun onImageRemoved(image: ImageData) {
        // The image also leaves the list that onImageQueued hands to the player.
        filesViewModel?.images?.remove(image)
    }

    override fun onAudioRemoved(audio: AudioData) {
        // The audio also leaves the list that onFolderSelected filters for folders.
        filesViewModel?.audios?.remove(audio)
    }
}
