/*
 * Shows one screen that lists either media folders or the files of one media type in a single
 * RecyclerView, sorted by preferences read from SharedPrefUtils. onCreate must run first: it sets
 * sharedPrefUtils, the grid or list mode and both activity-scoped view models, and the rest of the
 * fragment uses them with !!. onViewCreated copies the matching list from SharedDataViewModel into
 * a local field, sorts it with a filter function and hands it to a new adapter. Adapter clicks
 * come back to the listener methods, which fill shared lists or static playlists and move to a
 * player or media screen. The public show*List methods sort the same local lists again and reset
 * the layout manager when called later. Static state in ConnectedDeviceState,
 * MainActivity.gridOrListView and the companion's isConnected is shared with other screens, and
 * onDestroy resets it.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.InterstitialHelper
import app.click.ObserverDispatcher
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import app.core2.FragmentFilesListBinding
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.FilesFilterAction
import app.ui.actions.FilesListConnectAction
import app.ui.actions.FilesListGridClickAction
import app.ui.actions.FilesListInterstitialAction
import app.ui.actions.FilesListRefreshAction
import app.ui.actions.FilesListSearchAction
import app.ui.listeners.AudioListAdapter
import app.ui.listeners.FolderAdapter
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.VideoAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import java.text.NumberFormat
import java.util.Locale

/**
 * Shows one screen for two states: the folder list, or the files of one media type.
 * ConnectedDeviceState.connectState picks the state and retryCount picks the type. The
 * fragment is the click listener for all four adapters.
 */
class FilesListFragment : BaseAnalyticsFragment(),
    FolderAdapter.FolderClickListener,
    VideoAdapter.VideoActionListener,
    ImageListAdapter.ImageActionListener,
    AudioListAdapter.AudioActionListener {

    /**
     * Set in onCreateView, so any access before that throws UninitializedPropertyAccessException;
     * onViewCreated and the show*List methods all depend on it.
     */
    lateinit var binding: FragmentFilesListBinding

    /**
     * Each adapter stays null until onViewCreated builds the one for the current state. The
     * show*List methods call it with ?., so the update is skipped when it is null.
     */
    private var folderAdapter: FolderAdapter? = null
    private var videoAdapter: VideoAdapter? = null
    private var imageAdapter: ImageListAdapter? = null
    private var audioAdapter: AudioListAdapter? = null

    var filterBottomSheet: BottomSheetDialog? = null
    @JvmField var optionsBottomSheet: BottomSheetDialog? = null
    /**
     * Built in onCreate from the host activity; filterX and the layout toggle read sort and view
     * settings from it each time they run.
     */
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null
    /**
     * Scoped to the activity, so it is the same instance as in other fragments of that activity;
     * it holds the full videos, images and audios lists used when a folder is picked or an item is
     * removed.
     */
    private var filesViewModel: FilesViewModel? = null

    /**
     * Also activity-scoped; it carries lists between screens, such as the source lists read in
     * onViewCreated and the pending lists filled before navigating.
     */
    private var sharedDataViewModel: SharedDataViewModel? = null
    /**
     * These four start empty and get whatever the view model property returns in onViewCreated;
     * they keep the unsorted order, while the adapters get the sorted result.
     */
    private var videoList = mutableListOf<VideoData>()
    private var imageList = mutableListOf<ImageData>()
    private var audioList = mutableListOf<AudioData>()
    private var folderList = mutableListOf<FolderData>()

    companion object {
        // Static, so the value is shared by every instance of this fragment; onViewCreated reads
        // it to pick the connection icon, and onDestroy sets it back to false.
        @JvmField var isConnected: Boolean = false
        // Takes the fragment as an argument so both the back callback and outside code can use it.
        // If the fragment has no activity, only the log event runs.
        fun handleBackPress(fragment: FilesListFragment) {
            fragment.logEvent("files_list_screen_bck_clk")
            fragment.activity?.let { activity ->
                ConnectedDeviceState.connectState = 0
                InterstitialHelper.showAndLoadInterstitial(activity, FilesListInterstitialAction(fragment))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment were not attached here, sharedPrefUtils would stay null and the !! on
        // the next line would throw, so onCreate needs an attached activity.
        activity?.let {
            sharedPrefUtils = SharedPrefUtils(it)
        }
        // Seeds the static layout mode from saved preferences with toInt(); onViewCreated picks
        // GridLayoutManager for 2 and LinearLayoutManager for 1 from this value.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView.toInt()
        activity?.let {
            // ViewModelProvider(it) uses the activity as owner, so these view models outlive this
            // fragment and are shared with sibling fragments. The get(...) call and the [] form do
            // the same thing.
            filesViewModel = ViewModelProvider(it).get(FilesViewModel::class.java)
            sharedDataViewModel = ViewModelProvider(it)[SharedDataViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater and no parent; the inflater and container
        // parameters are not used. binding must be set here, before onViewCreated reads it.
        binding = FragmentFilesListBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Runs on fragment destroy rather than view destroy, so the static state survives while the
     * fragment is only on the back stack and is cleared when the fragment itself goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConnectedDeviceState.connectState = 0
        isConnected = false
    }

    /**
     * Replaces the pending list for the current media type with the items of the clicked folder.
     * It then opens the media list. Each list is first replaced with an empty one so items from a
     * folder picked earlier do not pile up. A retryCount other than 1 to 3 does nothing.
     */
    override fun onFolderSelected(folderName: String) {
        logEvent("files_list_screen_folder_clk")
        // 1: videos, 2: images, 3: audios
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                sharedDataViewModel?.let {
                    it.pendingSessionItems = mutableListOf()
                }
                // Matches folderName with exact, case-sensitive equality, e.g. folder "Camera"
                // keeps only videos whose folderName is "Camera". The !! throws if filesViewModel
                // or its videos list is null. Videos go to pendingSessionItems, the same pairing
                // that onViewCreated uses with sessionItems.
                sharedDataViewModel?.pendingSessionItems?.addAll(filesViewModel?.videos!!.filter { it.folderName == folderName }.toMutableList())
                // navigate() with an action that is not defined on the current destination throws
                // IllegalArgumentException. This check stops a second quick tap, arriving after
                // the first one has already navigated, from crashing.
                if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                    findNavController().navigate(R.id.action_filesListFragment_to_mediaListFragment, null)
                }
            }

            2 -> {
                sharedDataViewModel?.let {
                    it.pendingDeviceItems = mutableListOf()
                }
                // Images go to pendingDeviceItems, paired with deviceItems in onViewCreated.
                sharedDataViewModel?.pendingDeviceItems?.addAll(filesViewModel?.images!!.filter { it.folderName == folderName }.toMutableList())
                if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                    findNavController().navigate(R.id.action_filesListFragment_to_mediaListFragment, null)
                }
            }

            3 -> {
                sharedDataViewModel?.let {
                    it.pendingMediaItems = mutableListOf()
                }
                // Audios go to pendingMediaItems, paired with mediaItems in onViewCreated.
                sharedDataViewModel?.pendingMediaItems?.addAll(filesViewModel?.audios!!.filter { it.folderName == folderName }.toMutableList())
                if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                    findNavController().navigate(R.id.action_filesListFragment_to_mediaListFragment, null)
                }
            }
        }
    }

    /**
     * Works only while a device is connected; otherwise it just asks MainActivity to show its
     * devices dialog. The item is added to the shared static AudiosFragment.selectedAudios, which
     * keeps items from earlier clicks.
     */
    override fun onAudioQueued(audio: AudioData) {
        logEvent("files_list_screen_audio_clk")
        if (ConnectedDeviceState.connected) {
            // Both branches add only when the audio is absent by equals, so each audio appears
            // once. Example: with [A, B], tapping B leaves the list as is; tapping C makes [A, B,
            // C].
            if (AudiosFragment.selectedAudios.isEmpty()) AudiosFragment.selectedAudios.add(audio)
            else if (!AudiosFragment.selectedAudios.contains(audio)) AudiosFragment.selectedAudios.add(audio)
            if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                // Read after the add, so the index is never -1. In the example above, tapping C
                // sends selected = 2 to the audio player.
                val selectedIndex = AudiosFragment.selectedAudios.indexOf(audio)
                val bundle = bundleOf("selected" to selectedIndex)
                findNavController().navigate(R.id.action_filesListFragment_to_audioPlayerFragment, bundle)
            }
        } else {
            // activity is a property backed by a getter, so Kotlin cannot smart-cast it after the
            // is check; hence the explicit cast.
            if (activity is MainActivity) (activity as MainActivity).showDevicesDialog()
        }
    }

    override fun onImageQueued(image: ImageData) {
        logEvent("files_list_screen_image_clk")
        if (ConnectedDeviceState.connected) {
            // Replaces the list first, so the image player gets only this screen's images, with no
            // items left from an earlier visit.
            sharedDataViewModel?.let {
                it.pendingFilterItems = mutableListOf()
            }
            // Copies imageList, which keeps the unsorted source order rather than the order on
            // screen. The index below is taken from the same list, so it lines up with
            // pendingFilterItems.
            sharedDataViewModel?.pendingFilterItems?.addAll(imageList)
            if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                // Gives -1 if the tapped image is not in imageList, e.g. when the adapter holds an
                // item the local list lacks.
                val selectedPosition = imageList.indexOf(image)
                val bundle = bundleOf(
                    "selected" to selectedPosition
                )
                findNavController().navigate(R.id.action_filesListFragment_to_imagePlayerFragment, bundle)
            }
        } else {
            if (activity is MainActivity) (activity as MainActivity).showDevicesDialog()
        }
    }

    override fun onItemClick(video: VideoData) {
        logEvent("files_list_screen_video_clk")
        if (ConnectedDeviceState.connected) {
            // Same add-if-absent rule as for audios, but on the static VideosFragment.playlist,
            // which grows across taps.
            if (VideosFragment.playlist.isEmpty()) VideosFragment.playlist.add(video)
            else if (!VideosFragment.playlist.contains(video)) VideosFragment.playlist.add(video)
            // Set even when the navigation below is skipped; read after the add, so it is never
            // -1.
            VideoPlayerFragment.currentIndex = VideosFragment.playlist.indexOf(video)
            if (findNavController().currentDestination?.id == R.id.filesListFragment) {
                findNavController().navigate(R.id.action_filesListFragment_to_videoPlayerFragment, null)
            }
        } else {
            if (activity is MainActivity) (activity as MainActivity).showDevicesDialog()
        }
    }

    override fun onAudioRemoved(audio: AudioData) {
        // Removes the first equal item from the view model's full list only; the fragment's local
        // list and the adapter are not changed here. The !! throws if filesViewModel or its list
        // is null.
        if (filesViewModel?.audios!!.contains(audio)) filesViewModel?.audios!!.remove(audio)
    }

    override fun onImageRemoved(image: ImageData) {
        if (filesViewModel?.images!!.contains(image)) filesViewModel?.images!!.remove(image)
    }

    /**
     * Name kept as declared by VideoAdapter.VideoActionListener; here it removes the video from
     * the view model's full videos list, like the two remove callbacks above.
     */
    override fun onSelectionChanged(video: VideoData) {
        if (filesViewModel?.videos!!.contains(video)) filesViewModel?.videos!!.remove(video)
    }

    /**
     * Builds the adapter and layout manager for the current state. State 1 uses the folder list.
     * State 2 uses videos, images or audios, chosen by retryCount. Any other connectState
     * leaves the RecyclerView empty. The grid view always uses 3 columns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1: folder list, 2: files of the selected media type
        when (ConnectedDeviceState.connectState) {

            1 -> {
                binding.topBarFilesList.titleText.text = resources.getString(R.string.folders)
                // The !! throws if the view model or its filterItems is null. folderList keeps
                // this list, and the adapter gets the sorted result of filterFolders.
                folderList = sharedDataViewModel?.filterItems!!
                activity?.let {
                    // 2: grid, 1: list
                    when (MainActivity.gridOrListView) {
                        2 -> {
                            Log.i("SIZE_LOG", "folderList Size: " + folderList.size)
                            // filterFolders returns a new sorted list when a sort preference
                            // applies and the same list otherwise. Sorting never reorders
                            // folderList itself.
                            folderAdapter = FolderAdapter(it, filterFolders(folderList))
                            binding.rvFolderOrFile.layoutManager = GridLayoutManager(it,3)
                            binding.rvFolderOrFile.adapter = folderAdapter
                            // The listener is set after the adapter is attached; folder taps then
                            // reach onFolderSelected, which uses retryCount to choose the media
                            // type.
                            folderAdapter?.folderClickListener = this
                        }
                        1 -> {
                            Log.i("SIZE_LOG", "folderList Size: " + folderList.size)
                            folderAdapter = FolderAdapter(it, filterFolders(folderList))
                            binding.rvFolderOrFile.layoutManager = LinearLayoutManager(it)
                            binding.rvFolderOrFile.adapter = folderAdapter
                            folderAdapter?.folderClickListener = this
                        }
                        else -> {}
                    }
                }
            }

            2 -> {
                when (ConnectedDeviceState.retryCount) {
                    1 -> {
                        binding.topBarFilesList.titleText.text = resources.getString(R.string.videos)
                        // Videos come from sessionItems. A null value makes the !! throw before
                        // any layout is set.
                        videoList = sharedDataViewModel?.sessionItems!!
                        activity?.let {
                            when (MainActivity.gridOrListView) {
                                2 -> {
                                    Log.i("SIZE_LOG", "videoList Size: " + videoList.size)
                                    // Each media branch repeats the folder pattern: sort a copy,
                                    // pick the manager by layout mode, attach, then set the
                                    // listener so taps reach onItemClick and onSelectionChanged.
                                    videoAdapter = VideoAdapter(it, filterVideos(videoList))
                                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(it,3)
                                    binding.rvFolderOrFile.adapter = videoAdapter
                                    videoAdapter?.listener = this
                                }
                                1 -> {
                                    Log.i("SIZE_LOG", "videoList Size: " + videoList.size)
                                    videoAdapter = VideoAdapter(it, filterVideos(videoList))
                                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(it)
                                    binding.rvFolderOrFile.adapter = videoAdapter
                                    videoAdapter?.listener = this
                                }
                                else -> {}
                            }
                        }
                    }

                    2 -> {
                        binding.topBarFilesList.titleText.text = resources.getString(R.string.images)
                        // Images come from deviceItems; image taps later copy this same imageList
                        // into pendingFilterItems.
                        imageList = sharedDataViewModel?.deviceItems!!
                        activity?.let {
                            when (MainActivity.gridOrListView) {
                                2 -> {
                                    Log.i("SIZE_LOG", "imageList Size: " + imageList.size)
                                    imageAdapter = ImageListAdapter(it, filterImages(imageList))
                                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(it,3)
                                    binding.rvFolderOrFile.adapter = imageAdapter
                                    imageAdapter?.listener = this
                                }
                                1 -> {
                                    Log.i("SIZE_LOG", "imageList Size: " + imageList.size)
                                    imageAdapter = ImageListAdapter(it, filterImages(imageList))
                                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(it)
                                    binding.rvFolderOrFile.adapter = imageAdapter
                                    imageAdapter?.listener = this
                                }
                                else -> {}
                            }
                        }
                    }

                    3 -> {
                        binding.topBarFilesList.titleText.text = resources.getString(R.string.audios)
                        // Audios come from mediaItems.
                        audioList = sharedDataViewModel?.mediaItems!!
                        activity?.let {
                            when (MainActivity.gridOrListView) {
                                2 -> {
                                    Log.i("SIZE_LOG", "audioList Size: " + audioList.size)
                                    audioAdapter = AudioListAdapter(it, filterAudios(audioList))
                                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(it,3)
                                    binding.rvFolderOrFile.adapter = audioAdapter
                                    audioAdapter?.listener = this
                                }
                                1 -> {
                                    Log.i("SIZE_LOG", "audioList Size: " + audioList.size)
                                    audioAdapter = AudioListAdapter(it, filterAudios(audioList))
                                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(it)
                                    binding.rvFolderOrFile.adapter = audioAdapter
                                    audioAdapter?.listener = this
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed when this view is destroyed and
        // not added twice when the view is recreated.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 1)
        )

        activity?.let {
            if (it is MainActivity) {
                // Created enabled and registered with viewLifecycleOwner, so it is active only
                // while this view exists and only when the host is MainActivity; on back it runs
                // handleBackPress.
                val onBackPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPress(this@FilesListFragment)
                    }
                }
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
            }
        }

        activity?.let {
            // The static flag picks which of the two connection drawables to show.
            if (isConnected) {
                binding.topBarFilesList.ivCD.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.connectediv))
            } else {
                binding.topBarFilesList.ivCD.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.disconnectediv))
            }
        }

        activity?.let {
            // the toggle shows the layout it switches to
            when (sharedPrefUtils?.gridOrListView?.toInt()) {

                2 -> {
                    MainActivity.gridOrListView = 2
                    binding.topBarFilesList.ivGrid
                        .setImageDrawable(ContextCompat.getDrawable(it,R.drawable.listiv))
                }

                1 -> {
                    MainActivity.gridOrListView = 1
                    binding.topBarFilesList.ivGrid
                        .setImageDrawable(ContextCompat.getDrawable(it,R.drawable.gridiv))
                }
            }
        }

        // Each throttled handler gets a reference to this fragment.
        binding.topBarFilesList.ivGrid.setThrottledClickListener(FilesListGridClickAction(this))
        binding.topBarFilesList.topBarBack.setThrottledClickListener(FilesListRefreshAction(this))
        binding.topBarFilesList.ivCD.setThrottledClickListener(FilesListConnectAction(this))
        binding.topBarFilesList.ivFilter.setThrottledClickListener(FilesFilterAction(this))
        binding.topBarFilesList.ivSearch.setThrottledClickListener(FilesListSearchAction(this))
        // Logged once per view creation, including each return from the back stack.
        logScreenView("files_list_screen")
    }

    /**
     * Swapping o1 and o2 reverses the order. Titles are lowercased with the default locale, so
     * case is ignored: descending puts "beta" before "Alpha".
     */
    class AudioNameDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return o2.title.lowercase(Locale.getDefault()).compareTo(
            o1.title.lowercase(Locale.getDefault())
        ) }
    }

    class AudioNameAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return o1.title.lowercase(Locale.getDefault()).compareTo(
            o2.title.lowercase(Locale.getDefault())
        ) }
    }

    /**
     * Parses the size string with the default-locale NumberFormat, which reads the leading number
     * and stops at the first char it cannot use. In a US locale "1,024 KB" gives 1024.0. A string
     * that does not start with a number throws ParseException.
     */
    class AudioAltNameDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return NumberFormat.getInstance().parse(o2.audioSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o1.audioSize).toDouble()
        ) }
    }

    class AudioAltNameAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return NumberFormat.getInstance().parse(o1.audioSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o2.audioSize).toDouble()
        ) }
    }

    /**
     * compareValuesBy compares by date in reverse. If date is nullable, Kotlin's compareValues
     * treats null as smaller than any value.
     */
    class AudioValueDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValuesBy(o2, o1) { it.date }
        }
    }

    class AudioValueAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValuesBy(o1, o2) { it.date }
        }
    }

    /**
     * sorterValue picks the key: 1 title, 2 size, 3 date. A separate flag for each key picks the
     * direction: true ascending, false descending. A null or other value returns the input list
     * itself, unsorted.
     */
    private fun filterAudios(items: MutableList<AudioData>): MutableList<AudioData> {
        var filteredTitles = items
        when (sharedPrefUtils?.sorterValue) {

            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) {
                    // sortedWith is stable and returns a new list, so items with equal titles keep
                    // their input order and the caller's list is not reordered. Example: titles
                    // ["b", "A", "c"] with the ascending flag give ["A", "b", "c"].
                    filteredTitles = filteredTitles.sortedWith(AudioNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck == false) {
                    filteredTitles = filteredTitles.sortedWith(AudioNameDescComparator()).toMutableList()
                }
            }

            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) {
                    filteredTitles = filteredTitles.sortedWith(AudioAltNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck1 == false) {
                    filteredTitles = filteredTitles.sortedWith(AudioAltNameDescComparator()).toMutableList()
                }
            }

            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) {
                    filteredTitles = filteredTitles.sortedWith(AudioValueAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck2 == false) {
                    filteredTitles = filteredTitles.sortedWith(AudioValueDescComparator()).toMutableList()
                }
            }
        }
        return filteredTitles
    }

    /**
     * Compares lowercased folderName in reverse, the same as FolderNameDescComparator2 and
     * FolderNameDescComparator3 below.
     */
    class FolderNameDescComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o2.folderName.lowercase(Locale.getDefault()).compareTo(
            o1.folderName.lowercase(Locale.getDefault())
        ) }
    }

    class FolderNameAscComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault()).compareTo(
            o2.folderName.lowercase(Locale.getDefault())
        ) }
    }

    /**
     * Compares folderName exactly as the first pair does, so size order (sorterValue 2) still
     * sorts folders by name.
     */
    class FolderNameDescComparator2 : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o2.folderName.lowercase(Locale.getDefault()).compareTo(
            o1.folderName.lowercase(Locale.getDefault())
        ) }
    }

    class FolderNameAscComparator2 : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault()).compareTo(
            o2.folderName.lowercase(Locale.getDefault())
        ) }
    }

    /**
     * Compares folderName exactly as the first pair does, so date order (sorterValue 3) still
     * sorts folders by name.
     */
    class FolderNameDescComparator3 : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o2.folderName.lowercase(Locale.getDefault()).compareTo(
            o1.folderName.lowercase(Locale.getDefault())
        ) }
    }

    class FolderNameAscComparator3 : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault()).compareTo(
            o2.folderName.lowercase(Locale.getDefault())
        ) }
    }

    /**
     * Uses the same sorterValue and flag scheme as filterAudios. All three choices order folders
     * by name and differ only in which flag sets the direction.
     */
    private fun filterFolders(items: MutableList<FolderData>): MutableList<FolderData> {
        var filteredTitles = items
        when (sharedPrefUtils?.sorterValue) {

            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck == false) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameDescComparator()).toMutableList()
                }
            }

            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameAscComparator2()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck1 == false) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameDescComparator2()).toMutableList()
                }
            }

            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameAscComparator3()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck2 == false) {
                    filteredTitles = filteredTitles.sortedWith(FolderNameDescComparator3()).toMutableList()
                }
            }
        }
        return filteredTitles
    }

    /**
     * Image comparators follow the audio ones: lowercased title, default-locale NumberFormat on
     * imageSize, and compareValuesBy on date, with o1 and o2 swapped for descending.
     */
    class ImageNameDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o2.title.lowercase(Locale.getDefault()).compareTo(
            o1.title.lowercase(Locale.getDefault())
        ) }
    }

    class ImageNameAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o1.title.lowercase(Locale.getDefault()).compareTo(
            o2.title.lowercase(Locale.getDefault())
        ) }
    }

    /**
     * A null or unparsable imageSize makes the sort throw, ending the onViewCreated or show call
     * that started it.
     */
    class ImageAltNameDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return NumberFormat.getInstance().parse(o2.imageSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o1.imageSize).toDouble()
        ) }
    }

    class ImageAltNameAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return NumberFormat.getInstance().parse(o1.imageSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o2.imageSize).toDouble()
        ) }
    }

    class ImageValueDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValuesBy(o2, o1) { it.date }
        }
    }

    class ImageValueAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValuesBy(o1, o2) { it.date }
        }
    }

    /**
     * Same key and direction rules as filterAudios, with the image comparators. The result goes to
     * the adapter; imageList keeps its order for onImageQueued.
     */
    private fun filterImages(items: MutableList<ImageData>): MutableList<ImageData> {
        var filteredTitles = items
        when (sharedPrefUtils?.sorterValue) {

            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) {
                    filteredTitles = filteredTitles.sortedWith(ImageNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck == false) {
                    filteredTitles = filteredTitles.sortedWith(ImageNameDescComparator()).toMutableList()
                }
            }

            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) {
                    filteredTitles = filteredTitles.sortedWith(ImageAltNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck1 == false) {
                    filteredTitles = filteredTitles.sortedWith(ImageAltNameDescComparator()).toMutableList()
                }
            }

            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) {
                    filteredTitles = filteredTitles.sortedWith(ImageValueAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck2 == false) {
                    filteredTitles = filteredTitles.sortedWith(ImageValueDescComparator()).toMutableList()
                }
            }
        }
        return filteredTitles
    }

    /**
     * Video comparators follow the audio ones, using title, videoSize and date.
     */
    class VideoNameDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return o2.title.lowercase(Locale.getDefault()).compareTo(
            o1.title.lowercase(Locale.getDefault())
        ) }
    }

    class VideoNameAscComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return o1.title.lowercase(Locale.getDefault()).compareTo(
            o2.title.lowercase(Locale.getDefault())
        ) }
    }

    class VideoAltNameDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return NumberFormat.getInstance().parse(o2.videoSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o1.videoSize).toDouble()
        ) }
    }

    class VideoAltNameAscComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return NumberFormat.getInstance().parse(o1.videoSize).toDouble().compareTo(
            NumberFormat.getInstance().parse(o2.videoSize).toDouble()
        ) }
    }

    class VideoValueDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValuesBy(o2, o1) { it.date }
        }
    }

    class VideoValueAscComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValuesBy(o1, o2) { it.date }
        }
    }

    /**
     * Same key and direction rules as filterAudios, with the video comparators; unmatched settings
     * return the input list itself.
     */
    private fun filterVideos(items: MutableList<VideoData>): MutableList<VideoData> {
        var filteredTitles = items
        when (sharedPrefUtils?.sorterValue) {

            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) {
                    filteredTitles = filteredTitles.sortedWith(VideoNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck == false) {
                    filteredTitles = filteredTitles.sortedWith(VideoNameDescComparator()).toMutableList()
                }
            }

            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) {
                    filteredTitles = filteredTitles.sortedWith(VideoAltNameAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck1 == false) {
                    filteredTitles = filteredTitles.sortedWith(VideoAltNameDescComparator()).toMutableList()
                }
            }

            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) {
                    filteredTitles = filteredTitles.sortedWith(VideoValueAscComparator()).toMutableList()
                } else if (sharedPrefUtils?.sorterCheck2 == false) {
                    filteredTitles = filteredTitles.sortedWith(VideoValueDescComparator()).toMutableList()
                }
            }
        }
        return filteredTitles
    }

    /**
     * Sorts folderList again with the current preferences, gives the result to the existing
     * adapter and rebuilds the layout manager for the current mode. An empty list shows a toast in
     * grid mode, but in list mode nothing happens.
     */
    fun showFolderList() {
        if (MainActivity.gridOrListView == 2) {
            if (folderList.isNotEmpty()) {
                activity?.let { activity ->
                    folderAdapter?.updateFolders(filterFolders(folderList))
                    // Vertical and not reversed, which matches the two-argument GridLayoutManager
                    // used in onViewCreated: 3 columns either way.
                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                    binding.rvFolderOrFile.adapter = folderAdapter
                }
            } else {
                activity?.let { activity ->
                    Toast.makeText(activity, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (MainActivity.gridOrListView == 1) {
            if (folderList.isNotEmpty()) {
                activity?.let { activity ->
                    folderAdapter?.updateFolders(filterFolders(folderList))
                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(activity)
                    // Attaching the adapter again after the manager is replaced makes the
                    // RecyclerView lay out its items with the new manager.
                    binding.rvFolderOrFile.adapter = folderAdapter
                }
            }
        }
    }

    /**
     * Same flow as showFolderList for imageList through setImages. Only the on-screen order
     * changes; imageList keeps the order that onImageQueued indexes into.
     */
    fun showImageList() {
        if (MainActivity.gridOrListView == 2) {
            if (imageList.isNotEmpty()) {
                activity?.let { activity ->
                    imageAdapter?.setImages(filterImages(imageList))
                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                    binding.rvFolderOrFile.adapter = imageAdapter
                }
            } else {
                activity?.let { activity ->
                    Toast.makeText(activity, getString(R.string.no_images_found), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (MainActivity.gridOrListView == 1) {
            if (imageList.isNotEmpty()) {
                activity?.let { activity ->
                    imageAdapter?.setImages(filterImages(imageList))
                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(activity)
                    binding.rvFolderOrFile.adapter = imageAdapter
                }
            }
        }
    }

    /**
     * Same flow as showFolderList for videoList through updateVideos; with an empty list, grid
     * mode shows the no-videos toast and list mode does nothing.
     */
    fun showVideoList() {
        if (MainActivity.gridOrListView == 2) {
            if (videoList.isNotEmpty()) {
                activity?.let { activity ->
                    videoAdapter?.updateVideos(filterVideos(videoList))
                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                    binding.rvFolderOrFile.adapter = videoAdapter
                }
            } else {
                activity?.let { activity ->
                    Toast.makeText(activity, getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (MainActivity.gridOrListView == 1) {
            if (videoList.isNotEmpty()) {
                activity?.let { activity ->
                    videoAdapter?.updateVideos(filterVideos(videoList))
                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(activity)
                    binding.rvFolderOrFile.adapter = videoAdapter
                }
            }
        }
    }

    /**
     * Same flow as showFolderList for audioList through setAudios; the empty-list toast is shown
     * only in grid mode.
     */
    fun showAudioList() {
        if (MainActivity.gridOrListView == 2) {
            if (audioList.isNotEmpty()) {
                activity?.let { activity ->
                    audioAdapter?.setAudios(filterAudios(audioList))
                    binding.rvFolderOrFile.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                    binding.rvFolderOrFile.adapter = audioAdapter
                }
            } else {
                activity?.let { activity ->
                    Toast.makeText(activity, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (MainActivity.gridOrListView == 1) {
            if (audioList.isNotEmpty()) {
                activity?.let { activity ->
                    audioAdapter?.setAudios(filterAudios(audioList))
                    binding.rvFolderOrFile.layoutManager = LinearLayoutManager(activity)
                    binding.rvFolderOrFile.adapter = audioAdapter
                }
            }
        }
    }
}
