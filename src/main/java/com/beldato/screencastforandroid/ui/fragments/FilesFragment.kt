/*
 * Shows one media category (videos, images or audios, chosen by ConnectedDeviceState.retryCount
 * values 1, 2 and 3) as a file list plus a folder list, with sort order and layout mode read from
 * SharedPrefUtils. onCreate asks FilesViewModel to fetch the category and then collects its state
 * flow. Each Success result is sorted by the matching filter method, copied into the companion's
 * static lists, bound to a new adapter, and passed to updateFolderList for the folder row. The
 * show methods rebuild the visible lists from those static lists and reuse the adapters the load
 * path created. MainActivity.gridOrListView is shared state that every layout branch reads: 1
 * gives vertical lists, and 2 gives grid files with horizontal folders.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import state.AudioState
import state.ImageState
import state.VideoState
import app.ui.listeners.AudioListAdapter
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.VideoAdapter
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialHelper
import app.databinding.FragmentFilesBinding
import app.click.ActionClickListener
import app.click.ButtonClickListener
import app.click.ClickDispatcher6
import app.click.FragmentClickListener
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.model.VideoData
import app.ui.actions.FilesFragmentBase
import app.ui.actions.FilesInterstitialAction
import app.ui.actions.LiveDataObserver
import app.ui.clicks.ClickListener
import app.ui.listeners.AudioListAdapter.AudioActionListener
import app.ui.listeners.FolderAdapter
import app.ui.listeners.FolderAdapter.FolderClickListener
import app.ui.listeners.ImageListAdapter.ImageActionListener
import app.ui.listeners.VideoAdapter.VideoActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.data.files.FilesViewModel
import kotlinx.coroutines.launch

/**
 * The fragment is the listener for every adapter it builds; onFolderSelected is where folder taps
 * lead.
 */
class FilesFragment : FilesFragmentBase(), VideoActionListener, FolderClickListener, ImageActionListener,
    AudioActionListener {


    /**
     * Static state outlives any one fragment instance and its view, so the lists keep the last
     * loaded results across view recreation and are shared by every FilesFragment. The load paths
     * clear and refill them in place, so the list references never change.
     */
    companion object {
        /**
         * Read only in onViewCreated to pick the connected or disconnected icon, so the icon
         * reflects this flag as it was when the view was created.
         */
        @JvmField var isConnected = false
        var videoList = ArrayList<VideoData>()
        var imageList = ArrayList<ImageData>()
        var audioList = ArrayList<AudioData>()
        /**
         * Holds the folders from the latest load, already ordered by the filter method that load
         * used; showFolders orders it again with filterFolders before display.
         */
        var folderList = ArrayList<FolderData>()
        /**
         * Replaces folderList with the given folders. Then, only if the view binding exists, it
         * builds a new FolderAdapter and binds it to rvFolders. Mode 1 stacks folders vertically,
         * mode 2 lays them out horizontally, and any other gridOrListView value leaves the
         * RecyclerView untouched. Being static, it takes the fragment explicitly and registers it
         * as folderClickListener so taps reach onFolderSelected. Example: three folders in mode 2
         * give the folders string followed by " (3)" and a horizontal row.
         */
        fun updateFolderList(filesFragment: FilesFragment, folders: List<FolderData>) {
            folderList.clear()
            folderList.addAll(folders)
            // binding is lateinit, so a load that finishes before onCreateView only refills the
            // static list and draws nothing.
            if (filesFragment::binding.isInitialized) {
                when (MainActivity.gridOrListView) {
                    1 -> {
                        filesFragment.activity?.let {
                            // toMutableList gives the adapter its own copy, separate from both
                            // folderList and the caller's list, so the next clear of folderList
                            // does not empty what the adapter shows.
                            filesFragment.folderAdapter = FolderAdapter(it, folders.toMutableList())

                            filesFragment.binding.tvFolders.text =
                                filesFragment.resources.getString(R.string.folders) + " (${folders.size})"
                            filesFragment.binding.rvFolders.layoutManager =
                                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                            filesFragment.folderAdapter?.folderClickListener = filesFragment
                            filesFragment.binding.rvFolders.adapter = filesFragment.folderAdapter
                        }
                    }

                    // Mode 2 differs from mode 1 only in the folder row's orientation.
                    2 -> {
                        filesFragment.activity?.let {
                            filesFragment.folderAdapter = FolderAdapter(it, folders.toMutableList())

                            filesFragment.binding.tvFolders.text =
                                filesFragment.resources.getString(R.string.folders) + " (${folders.size})"
                            filesFragment.binding.rvFolders.layoutManager =
                                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)

                            filesFragment.folderAdapter?.folderClickListener = filesFragment
                            filesFragment.binding.rvFolders.adapter = filesFragment.folderAdapter
                        }

                    }
                }
            }
        }
    }

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and the same instance is
     * returned across configuration changes of this fragment.
     */
    private val viewModel: FilesViewModel by viewModels()
    /**
     * Public and lateinit so the static updateFolderList can reach it and test isInitialized
     * before touching views.
     */
    lateinit var binding: FragmentFilesBinding
    /**
     * Each Success in a load path creates a new adapter here; the show methods only refill the
     * existing one, so these stay null until a load has succeeded with a bound view.
     */
    private var videoAdapter: VideoAdapter? = null
    private var imageAdapter: ImageListAdapter? = null
    private var audioAdapter: AudioListAdapter? = null
    /**
     * Public because the companion's updateFolderList assigns it.
     */
    var folderAdapter: FolderAdapter? = null
    /**
     * Set in onCreate from the attached activity. The filter methods read it through safe calls,
     * so while it is null they return their inputs in the given order.
     */
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null

    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    @JvmField var bottomSheetDialogAlt: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            sharedPrefUtils = SharedPrefUtils(it)
        }
        // Copies the saved layout choice into MainActivity's static field before any load, because
        // every layout branch below and in updateFolderList reads that field. The non-null
        // assertion requires an attached activity at this point; without one sharedPrefUtils is
        // still null and this line throws.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        // Only retryCount values 1, 2 and 3 start a fetch. With any other value nothing is
        // requested, and the static lists keep what the last load left.
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                activity?.let {
                    viewModel.fetchVideos(it)
                    // Loading starts on the view model first. The collection inside whenStarted
                    // runs later in the fragment's lifecycle scope and fills the static lists as
                    // each state arrives.
                    lifecycleScope.launch {
                        // whenStarted runs the collection only while the lifecycle is at least
                        // STARTED and suspends it otherwise, so view updates in the load methods
                        // do not run while the fragment is stopped. lifecycleScope cancels it when
                        // the fragment is destroyed.
                        whenStarted {
                            loadVideos()
                        }
                    }
                }
            }

            // Images follow the same order as videos: start the fetch, then collect imagesState.
            2 -> {
                activity?.let {
                    viewModel.fetchImages(it)
                    lifecycleScope.launch {
                        whenStarted {
                            loadImages()
                        }
                    }
                }
            }

            // Audios follow the same order: fetch, then collect audiosState.
            3 -> {
                activity?.let {
                    viewModel.fetchAudios(it)
                    lifecycleScope.launch {
                        whenStarted {
                            loadAudios()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the returned root is added by the fragment
        // manager. Assigning binding here lets the load paths and updateFolderList see it as
        // initialized afterwards.
        binding = FragmentFilesBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * All three retryCount branches take the same action to the media list screen, and values
     * outside 1 to 3 do nothing. The destination check prevents a second navigate call after the
     * first one has already left this screen, for example on a quick double tap. The action is
     * defined from filesFragment, so calling it from another destination would fail.
     */
    override fun onFolderSelected(folderName: String) {
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                // Logs how many videos the static list holds when the folder is tapped.
                Log.i("SIZE_LOG", "onFolderClick Size: ${videoList.size}")
                if (findNavController().currentDestination?.id == R.id.filesFragment) {
                    findNavController().navigate(R.id.action_filesFragment_to_mediaListFragment)
                }
            }

            2 -> {
                if (findNavController().currentDestination?.id == R.id.filesFragment) {
                    findNavController().navigate(R.id.action_filesFragment_to_mediaListFragment)
                }
            }

            3 -> {
                if (findNavController().currentDestination?.id == R.id.filesFragment) {
                    findNavController().navigate(R.id.action_filesFragment_to_mediaListFragment)
                }
            }
        }


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer is removed when this view is destroyed
        // and added again for the next view.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, LiveDataObserver(this@FilesFragment, 1))

        // Each shared listener class receives this fragment and an integer code; what a code does
        // is decided inside those listener classes.
        binding.topBarFiles.ivGrid.setOnClickListener(
            ClickListener(this@FilesFragment, 4)
        )
        binding.topBarFiles.topBarBack.setOnClickListener(ClickDispatcher6(this@FilesFragment, 3))
        binding.tvViewAll.setOnClickListener(FragmentClickListener(this@FilesFragment, 3))

        // Both view-all labels get the same listener class and code, so they behave alike.
        binding.tvViewAll1.setOnClickListener(FragmentClickListener(this@FilesFragment, 3))
        binding.topBarFiles.ivCD.setOnClickListener(ButtonClickListener(this@FilesFragment, 3))
        binding.topBarFiles.ivFilter.setOnClickListener(ActionClickListener(this@FilesFragment, 2))
        // The back callback is registered with the view lifecycle owner, so it is active only
        // while this view is shown and is removed with it. Back presses run the interstitial flow
        // instead of the default pop.
        activity?.let {
            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads activity again at press time, since the fragment may have been
                    // detached by then; with no activity the press is consumed and nothing
                    // happens.
                    activity?.let { currentActivity ->
                        InterstitialHelper.showAndLoadInterstitial(
                            currentActivity,
                            FilesInterstitialAction(this@FilesFragment)
                        )
                    }
                }
            }
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
        }
        activity?.let {
            // Chosen once per view creation from the static flag; nothing in this class swaps the
            // icon later.
            if (isConnected) {
                binding.topBarFiles.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(
                        it, R.drawable.connectediv
                    )
                )
            } else {
                binding.topBarFiles.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(
                        it, R.drawable.disconnectediv
                    )
                )
            }
        }

        // Uses the same 1 to 3 mapping as onCreate, so titles match the data being loaded. Any
        // other value leaves the texts from the layout.
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                binding.topBarFiles.titleText.text = getString(R.string.videos)
                binding.tvFiles.text = getString(R.string.videos)
            }

            2 -> {
                binding.topBarFiles.titleText.text = getString(R.string.images)
                binding.tvFiles.text = getString(R.string.images)
            }

            3 -> {
                binding.topBarFiles.titleText.text = getString(R.string.audios)
                binding.tvFiles.text = getString(R.string.audios)
            }
        }

    }



    /**
     * Taps on video items are received and have no effect here.
     */
    override fun onItemClick(video: VideoData) {
    }

    override fun onSelectionChanged(video: VideoData) {
        TODO("Not yet implemented")
    }

    /**
     * Image removal callbacks from ImageListAdapter are accepted and ignored.
     */
    override fun onImageRemoved(image: ImageData) {
    }

    /**
     * Image queue callbacks are accepted and ignored.
     */
    override fun onImageQueued(image: ImageData) {
    }

    /**
     * Returns newly sorted lists and leaves the inputs unchanged. sorterValue picks the item key:
     * 1 for title, 2 for audioSize, 3 for date. Each key has its own direction flag (sorterCheck,
     * sorterCheck1, sorterCheck2): true sorts ascending, false descending, and null keeps both
     * lists in input order. Folders are ordered by folderName in the same direction whatever the
     * key. An unknown sorterValue returns the inputs as given.
     */
    fun filterAudios(
        audios: List<AudioData>,
        folders: List<FolderData>
    ): Pair<List<AudioData>, List<FolderData>> {
        val sortType = sharedPrefUtils?.sorterValue
        var sortedAudios = audios
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.sorterCheck
                if (isAscending == true) {
                    // compareBy uses String's natural ordering, which is case-sensitive, unlike
                    // the lowercasing comparator classes below; titles "b", "A", "C" come out as
                    // "A", "C", "b".
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.sorterCheck1
                if (isAscending == true) {
                    // Only the size key changes for sort type 2; folders still follow folderName
                    // in the chosen direction.
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.audioSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.audioSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.sorterCheck2
                if (isAscending == true) {
                    // Example: sorterValue 3 with sorterCheck2 true puts the smallest date value
                    // first, and false takes the branch below with the largest first.
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
        }
        return Pair(sortedAudios, sortedFolders)
    }


    /**
     * Audio queue callbacks are accepted and ignored.
     */
    override fun onAudioQueued(audio: AudioData) {
    }

    /**
     * Only the direction matters here. Every sort type orders by folderName, ascending when that
     * type's flag is true and descending when it is false. Input order is kept when the flag is
     * null or the type is unknown. This gives the same folder order the load filters produce for
     * the same settings.
     */
    fun filterFolders(folders: List<FolderData>): List<FolderData> {
        val sortType = sharedPrefUtils?.sorterValue
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.sorterCheck
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()

                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.sorterCheck1
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()

                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.sorterCheck2
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
        }
        return sortedFolders
    }


    /**
     * Redraws the folder row from the static folderList in the current sort order, refilling the
     * existing folderAdapter instead of creating one. The header count is folderList.size, which
     * sorting does not change. An empty list shows a toast and leaves the row as it was. binding
     * is used without a check, so this must only be called while the view exists.
     */
    fun showFolders() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (folderList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFolders.text = resources.getString(R.string.folders) + " (${folderList.size})"
                        val sortedFolders = filterFolders(folderList)
                        // folderAdapter stays null until updateFolderList has run with a bound
                        // view; in that case nothing is refilled and rvFolders.adapter becomes
                        // null below.
                        folderAdapter?.updateFolders(sortedFolders)
                        binding.rvFolders.layoutManager =
                            LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                        folderAdapter?.folderClickListener = this
                        binding.rvFolders.adapter = folderAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Mode 2 uses the same steps with a horizontal folder row, matching updateFolderList.
            2 -> {
                if (folderList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFolders.text = resources.getString(R.string.folders) + " (${folderList.size})"
                        val sortedFolders = filterFolders(folderList)
                        folderAdapter?.updateFolders(sortedFolders)
                        binding.rvFolders.layoutManager =
                            LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                        folderAdapter?.folderClickListener = this
                        binding.rvFolders.adapter = folderAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    /**
     * Redraws the file list from the static imageList in the current sort order. Mode 1 gives a
     * vertical list and mode 2 a three-column grid, unlike the single-column grid that loadImages
     * uses for mode 2. An empty list only shows a toast. As with showFolders, the view must exist
     * and imageAdapter must already have been created by loadImages.
     */
    fun showImages() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (imageList.isNotEmpty()) {
                    activity?.let {
                        // The count comes from imageList before sorting; sorting keeps the size,
                        // so the number matches what is shown.
                        binding.tvFiles.text = resources.getString(R.string.images) + " (${imageList.size})"
                        val (sortedImages, sortedFolders) = filterImages(imageList, folderList)
                        imageAdapter?.setImages(sortedImages)
                        binding.rvFiles.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                        binding.rvFiles.adapter = imageAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_images_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2 -> {
                if (imageList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.images) + " (${imageList.size})"
                        val (sortedImages, sortedFolders) = filterImages(imageList, folderList)
                        imageAdapter?.setImages(sortedImages)
                        // Three columns per row here; loadImages uses a span of 1 for the same
                        // mode.
                        binding.rvFiles.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFiles.adapter = imageAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_images_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Uses the same rules as filterAudios, with imageSize as the size key; the inputs are not
     * modified.
     */
    fun filterImages(
        images: List<ImageData>,
        folders: List<FolderData>
    ): Pair<List<ImageData>, List<FolderData>> {
        val sortType = sharedPrefUtils?.sorterValue
        var sortedImages = images
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.sorterCheck
                if (isAscending == true) {
                    sortedImages = sortedImages.sortedWith(compareBy { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.sorterCheck1
                if (isAscending == true) {
                    // imageSize is a String (the comparator classes lowercase it), so ordering
                    // goes character by character: "10" sorts before "9".
                    sortedImages = sortedImages.sortedWith(compareBy { it.imageSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.imageSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.sorterCheck2
                if (isAscending == true) {
                    sortedImages = sortedImages.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
        }
        return Pair(sortedImages, sortedFolders)
    }


    /**
     * Same steps as showImages, applied to the static audioList and audioAdapter.
     */
    fun showAudios() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (audioList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.audios) + " (${audioList.size})"
                        val result = filterAudios(audioList, folderList)
                        val sortedAudios = result.first
                        audioAdapter?.setAudios(sortedAudios)
                        // LinearLayoutManager's default orientation is vertical, so mode 1 looks
                        // like the other show methods.
                        binding.rvFiles.layoutManager = LinearLayoutManager(it)
                        binding.rvFiles.adapter = audioAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_audios_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2 -> {
                if (audioList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.audios) + " (${audioList.size})"
                        val result = filterAudios(audioList, folderList)
                        val sortedAudios = result.first
                        audioAdapter?.setAudios(sortedAudios)
                        binding.rvFiles.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFiles.adapter = audioAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_audios_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    /**
     * Same steps as showImages, applied to the static videoList; videoAdapter is refilled through
     * updateVideos, so it must already exist from loadVideos.
     */
    fun showVideos() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (videoList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.videos) + " (${videoList.size})"
                        val result = filterVideos(videoList, folderList)
                        val sortedVideos = result.first
                        videoAdapter?.updateVideos(sortedVideos)
                        binding.rvFiles.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                        binding.rvFiles.adapter = videoAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2 -> {
                if (videoList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.videos) + " (${videoList.size})"
                        val result = filterVideos(videoList, folderList)
                        val sortedVideos = result.first
                        videoAdapter?.updateVideos(sortedVideos)
                        binding.rvFiles.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFiles.adapter = videoAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Uses the same rules as filterAudios, with videoSize as the size key. Example: sorterValue 1
     * with sorterCheck true on titles "b", "A", "C" gives "A", "C", "b". Folders follow folderName
     * ascending in that case.
     */
    fun filterVideos(
        videos: List<VideoData>,
        folders: List<FolderData>
    ): Pair<List<VideoData>, List<FolderData>> {
        val sortType = sharedPrefUtils?.sorterValue
        var sortedVideos = videos
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.sorterCheck
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.title }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }

            2 -> {
                val isAscending = sharedPrefUtils?.sorterCheck1
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.videoSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.videoSize }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }

            3 -> {
                val isAscending = sharedPrefUtils?.sorterCheck2
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.folderName }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.folderName }).toList()
                }
            }
        }
        return Pair(sortedVideos, sortedFolders)
    }




    override fun onAudioRemoved(audio: AudioData) {
    }



    /**
     * Orders folders by name descending, ignoring case. "alpha" and "Beta" come out Beta first.
     * Lowercasing uses the device's default locale, so letter folding follows that locale.
     */
    class ReverseNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o2.folderName.lowercase(Locale.getDefault())
                .compareTo(o1.folderName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Orders image items by title descending, ignoring case in the default locale.
     */
    class ReverseItemNameComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o2.title.lowercase(Locale.getDefault())
                .compareTo(o1.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Orders audio items by title ascending, ignoring case in the default locale.
     */
    class ItemPathComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return o1.title.lowercase(Locale.getDefault())
                .compareTo(o2.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Orders image items by the imageSize text descending, compared as lowercased strings. "9"
     * comes before "10" because the comparison goes character by character.
     */
    class ReverseItemPathComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o2.imageSize.lowercase(Locale.getDefault())
                .compareTo(o1.imageSize.lowercase(Locale.getDefault()))
        }
    }

    /**
     * compareValues puts null before any non-null value, so images without a date sort first in
     * this ascending order.
     */
    class ItemValueComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            val a = o1.date
            val b = o2.date
            return compareValues(a, b)
        }
    }

    /**
     * Collects imagesState; collectLatest cancels the handling of a state when a newer one
     * arrives. Loading hides the list and shows the progress bar. Success sorts the emitted pair
     * (items first, folders second), replaces the static imageList, binds a new adapter, and then
     * passes the folders on. Any other state changes nothing.
     */
    private suspend fun loadImages() {
        viewModel.imagesState.collectLatest { it ->
            if (it is ImageState.Loading) {
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is ImageState.Success) {

                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE

                // The emitted lists are copied before sorting, and the sort returns new lists, so
                // the view model's data keeps its own order.
                val data = filterImages(it.data.first.toMutableList(), it.data.second.toMutableList())

                // The adapter receives imageList2 while the static imageList gets its own copy of
                // it, so clearing the static list on the next load does not change the list the
                // current adapter holds.
                val imageList2 = data.first.toMutableList()
                imageList.clear()
                imageList.addAll(imageList2)

                // The adapter is only set up while the view still exists
                if (this::binding.isInitialized) {
                    val ctx = activity
                    if (ctx != null) {
                        // Only gridOrListView values 1 and 2 build an adapter; with any other value the
                        // previous adapter and title stay as they were.
                        if (MainActivity.gridOrListView != 1) {
                            if (MainActivity.gridOrListView == 2) {
                                imageAdapter = ImageListAdapter(ctx, imageList2)
                                // The load path writes its count to tvTitle, while the show
                                // methods write theirs to tvFiles.
                                binding.tvTitle.setText(resources.getString(R.string.images) + " (" + imageList2.size + ")")
                                // A span of 1 lays out a single column, so mode 2 looks like mode
                                // 1 here.
                                binding.rvFiles.layoutManager = GridLayoutManager(ctx, 1)
                                binding.rvFiles.adapter = imageAdapter
                                imageAdapter?.listener = this
                            }
                        } else {
                            imageAdapter = ImageListAdapter(ctx, imageList2)
                            binding.tvTitle.setText(resources.getString(R.string.images) + " (" + imageList2.size + ")")
                            // The 1 passed to LinearLayoutManager is its VERTICAL constant, not
                            // reversed.
                            binding.rvFiles.layoutManager = LinearLayoutManager(ctx, 1, false)
                            binding.rvFiles.adapter = imageAdapter
                            imageAdapter?.listener = this
                        }
                    }
                }

                // The folders arrive already sorted, so the row shows them in the current sort
                // order. This runs even when the binding or activity is missing; updateFolderList
                // then only refills folderList.
                updateFolderList(this, data.second)
            }
        }
    }

    /**
     * Orders folders by name ascending, ignoring case in the default locale.
     */
    class VideoNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Same ascending, case-insensitive folder name order as VideoNameComparator.
     */
    class AudioNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Same ascending, case-insensitive folder name order again.
     */
    class ImageNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Same flow as loadImages, using videosState, the static videoList and VideoAdapter.
     */
    private suspend fun loadVideos() {
        viewModel.videosState.collectLatest {
            if (it is VideoState.Loading) {
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is VideoState.Success) {
                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE
                // Example: with sorterValue 2 and sorterCheck1 false, the largest videoSize comes
                // first and folders run from the last name to the first.
                val data = filterVideos(it.data.first.toMutableList(), it.data.second.toMutableList())

                val videoData = data.first.toMutableList()

                videoList.clear()
                videoList.addAll(videoData)

                // The adapter is only set up while the view still exists
                if (this::binding.isInitialized) {
                    val context = activity
                    // The type check also rules out null. With any other host activity the static
                    // list and folders still update, but no adapter is built.
                    if (context != null && context is MainActivity) {
                        if (MainActivity.gridOrListView != 1) {
                            if (MainActivity.gridOrListView == 2) {
                                videoAdapter = VideoAdapter(context, videoData)
                                binding.tvTitle.setText(resources.getString(R.string.videos) + " (" + videoData.size + ")")
                                // Single column, as in the image path.
                                binding.rvFiles.layoutManager = GridLayoutManager(context, 1)
                                binding.rvFiles.adapter = videoAdapter
                                videoAdapter?.listener = this
                            }
                        } else {
                            videoAdapter = VideoAdapter(context, videoData)
                            binding.tvTitle.setText(resources.getString(R.string.videos) + " (" + videoData.size + ")")
                            binding.rvFiles.layoutManager = LinearLayoutManager(context, 1, false)
                            binding.rvFiles.adapter = videoAdapter
                            videoAdapter?.listener = this
                        }
                    }
                }
                // Runs regardless of whether an adapter was built.
                updateFolderList(this, data.second)
            }
        }
    }

    /**
     * Same flow as loadImages, using audiosState and AudioListAdapter.
     */
    private suspend fun loadAudios() {
        viewModel.audiosState.collectLatest {
            if (it is AudioState.Loading) {
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is AudioState.Success) {

                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE

                val data = filterAudios(it.data.first.toMutableList(), it.data.second.toMutableList())

                // This local audioList shadows the companion field of the same name, so the static
                // list is reached below through the FilesFragment qualifier.
                val audioList = data.first.toMutableList()

                // Writing through the class name targets the shared static list, not the local
                // copy handed to the adapter.
                FilesFragment.audioList.clear()
                FilesFragment.audioList.addAll(audioList)

                // The adapter is only set up while the view still exists
                if (this::binding.isInitialized) {
                    val context = activity
                    if (context != null) {
                        if (MainActivity.gridOrListView != 1) {
                            if (MainActivity.gridOrListView == 2) {
                                audioAdapter = AudioListAdapter(context, audioList)
                                binding.tvTitle.setText(resources.getString(R.string.audios) + " (" + audioList.size + ")")
                                binding.rvFiles.layoutManager = GridLayoutManager(context, 1)
                                binding.rvFiles.adapter = audioAdapter
                                audioAdapter?.listener = this
                            }
                        } else {
                            audioAdapter = AudioListAdapter(context, audioList)
                            binding.tvTitle.setText(resources.getString(R.string.audios) + " (" + audioList.size + ")")
                            binding.rvFiles.layoutManager = LinearLayoutManager(context, 1, false)
                            binding.rvFiles.adapter = audioAdapter
                            audioAdapter?.listener = this
                        }
                    }
                }

                // The folders from the audio result are shown in the same sort direction as the
                // audio items.
                updateFolderList(this, data.second)
            }
        }
    }

}
