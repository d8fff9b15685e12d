package com.beldato.screencastforandroid.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.f0_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.InterstitialHelper
import app.databinding.FragmentFilesBinding
import app.click.ActionClickListener
import app.click.ButtonClickListener
import app.click.ClickDispatcher
import app.click.FragmentClickListener
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData
import app.ui.actions.FilesFragmentBase
import app.ui.actions.FilesInterstitialAction
import app.ui.actions.LiveDataObserver
import app.ui.clicks.DialogDismissListener
import app.ui.clicks.RefreshClickListener
import app.ui.listeners.AudioListAdapter
import app.ui.listeners.AudioListAdapter.AudioActionListener
import app.ui.listeners.FolderAdapter
import app.ui.listeners.FolderAdapter.FolderClickListener
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.ImageListAdapter.ImageActionListener
import app.ui.listeners.VideoAdapter
import app.ui.listeners.VideoAdapter.VideoActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.launch

class FilesFragment : FilesFragmentBase(), VideoActionListener, FolderClickListener, ImageActionListener,
    AudioActionListener {


    companion object {
        /**
         * Shared across all FilesFragment instances and kept for the life of the process;
         * onViewCreated reads it to pick the connected or disconnected icon.
         */
        var isConnected = false
        /**
         * These lists are static, so they outlive any one fragment and are read by the show and
         * filter methods in place of view model state.
         */
        var videoList = ArrayList<VideoData>()
        var imageList = ArrayList<ImageData>()
        var audioList = ArrayList<AudioData>()
        var folderList = ArrayList<FolderData>()
        /**
         * Replaces the shared folderList contents with the given folders and, only once the
         * fragment's binding exists, rebuilds the folder list with a fresh FolderAdapter. Before
         * binding is set, only the static list changes and the view is left as it is.
         */
        fun updateFolderList(filesFragment: FilesFragment, folders: List<FolderData>) {
            folderList.clear()
            folderList.addAll(folders)
            // binding is lateinit and assigned in onCreateView, so this can run before the view
            // exists; reading binding then would throw UninitializedPropertyAccessException.
            if (filesFragment::binding.isInitialized) {
                // Mode 1 lays folders out vertically and mode 2 horizontally. Any other value of
                // gridOrListView leaves the folder view untouched.
                when (MainActivity.gridOrListView) {
                    1 -> {
                        filesFragment.activity?.let {
                            // A new adapter is built here every time, unlike showFolders, which
                            // updates the existing one. The listener must be set again on each new
                            // instance.
                            filesFragment.folderAdapter = FolderAdapter(it, folders)

                            filesFragment.binding.tvFolders.text =
                                filesFragment.resources.getString(R.string.folders) + " (${folders.size})"
                            filesFragment.binding.rvFolders.layoutManager =
                                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                            filesFragment.folderAdapter?.onFolderClickListener = filesFragment
                            filesFragment.binding.rvFolders.adapter = filesFragment.folderAdapter
                        }
                    }

                    2 -> {
                        filesFragment.activity?.let {
                            filesFragment.folderAdapter = FolderAdapter(it, folders)

                            filesFragment.binding.tvFolders.text =
                                filesFragment.resources.getString(R.string.folders) + " (${folders.size})"
                            filesFragment.binding.rvFolders.layoutManager =
                                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)

                            filesFragment.folderAdapter?.onFolderClickListener = filesFragment
                            filesFragment.binding.rvFolders.adapter = filesFragment.folderAdapter
                        }

                    }
                }
            }
        }
    }

    private val viewModel: FilesViewModel by viewModels()
    private lateinit var binding: FragmentFilesBinding
    private var videoAdapter: VideoAdapter? = null
    private var imageAdapter: ImageListAdapter? = null
    private var audioAdapter: AudioListAdapter? = null
    private var folderAdapter: FolderAdapter? = null
    private var sharedPrefUtils: SharedPrefUtils? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetDialogAlt: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            sharedPrefUtils = SharedPrefUtils(it)
        }
        // sharedPrefUtils is set only when activity is non-null. If onCreate runs without an
        // activity, the !! here throws NullPointerException.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        // retryCount selects the media kind: 1 is videos, 2 is images, 3 is audios. Any other
        // value loads nothing and leaves the titles unset.
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                activity?.let {
                    viewModel.loadVideos(it)
                    // Loading starts on the view model first. The display call inside f0_2.e runs
                    // later in the fragment's lifecycle scope, so it sees whatever the static
                    // lists hold at that point.
                    lifecycleScope.launch {
                        f0_2.e(this@FilesFragment) {
                            showVideos()
                        }
                    }
                }
            }

            2 -> {
                activity?.let {
                    viewModel.loadImages(it)
                    lifecycleScope.launch {
                        f0_2.e(this@FilesFragment) {
                            showImages()
                        }
                    }
                }
            }

            3 -> {
                activity?.let {
                    viewModel.loadAudios(it)
                    lifecycleScope.launch {
                        f0_2.e(this@FilesFragment) {
                            showAudios()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater instead of the passed inflater, and with
        // no parent container.
        binding = FragmentFilesBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * folderName is not used. All three media kinds go to the same destination, and only the video
     * branch logs the list size.
     */
    override fun onFolderSelected(folderName: String) {
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                Log.i("SIZE_LOG", "onFolderClick Size: ${videoList.size}")
                // The destination check stops a second navigate call when the fragment has already
                // moved on, such as after a quick double tap. Without it, navigate would fail
                // because the action does not exist from the new destination.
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
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed instead of outliving it.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, LiveDataObserver(this@FilesFragment, 1))

        binding.topBarFiles.gridButton.setOnClickListener(
            RefreshClickListener(this@FilesFragment, 4)
        )
        binding.topBarFiles.backButton.setOnClickListener(ButtonClickListener(this@FilesFragment, 3))
        binding.tvViewAll.setOnClickListener(DialogDismissListener(this@FilesFragment, 2))

        binding.tvViewAll1.setOnClickListener(FragmentClickListener(this@FilesFragment, 3))
        binding.topBarFiles.cdButton.setOnClickListener(ClickDispatcher(this@FilesFragment, 3))
        binding.topBarFiles.filterButton.setOnClickListener(ActionClickListener(this@FilesFragment, 2))
        // The back callback is registered with the activity as lifecycle owner, so it stays active
        // as long as the activity does, not just this view. Back presses run the interstitial flow
        // instead of the default pop.
        activity?.let {
            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The activity is fetched again at press time because the fragment may have
                    // been detached since the callback was added.
                    activity?.let { currentActivity ->
                        InterstitialHelper.showInterstitial(
                            currentActivity,
                            FilesInterstitialAction(this@FilesFragment)
                        )
                    }
                }
            }
            activity?.onBackPressedDispatcher?.addCallback(it, backCallback)
        }
        // The icon shows the static isConnected flag as it is when the view is created. A later
        // change to the flag does not update the icon here.
        activity?.let {
            if (isConnected) {
                binding.topBarFiles.cdButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        it, R.drawable.connectediv
                    )
                )
            } else {
                binding.topBarFiles.cdButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        it, R.drawable.disconnectediv
                    )
                )
            }
        }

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



    override fun onItemClick(video: VideoData) {
    }

    /**
     * Calling this throws NotImplementedError.
     */
    override fun onSelectionChanged(video: VideoData) {
        TODO("Not yet implemented")
    }

    override fun onImageRemoved(image: ImageData) {
    }

    override fun onImageQueued(image: ImageData) {
    }

    /**
     * Sorts audios and folders according to the stored sort type. Type 1 sorts by name, 2 by size
     * and 3 by date; folders are always sorted by name.
     */
    fun filterAudios(
        audios: List<AudioData>,
        folders: List<FolderData>
    ): Pair<List<AudioData>, List<FolderData>> {
        // A null sharedPrefUtils, an unknown sort type, or a null direction leaves both lists in
        // their input order.
        val sortType = sharedPrefUtils?.sortType()
        var sortedAudios = audios
        var sortedFolders = folders
        // For example, with sort type 2 and descending order, audios of size 5, 9 and 1 come out
        // as 9, 5, 1, while folders still sort by name descending.
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.isFirstSortAscending()
                if (isAscending == true) {
                    // sortedWith already returns a new list, so toList makes one extra copy. The
                    // caller's list is never changed.
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.isSecondSortAscending()
                if (isAscending == true) {
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.isThirdSortAscending()
                if (isAscending == true) {
                    sortedAudios = sortedAudios.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedAudios = sortedAudios.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
        }
        return Pair(sortedAudios, sortedFolders)
    }


    override fun onAudioQueued(audio: AudioData) {
    }

    /**
     * Folders sort only by name, whatever the sort type. The type picks which stored direction
     * flag is read: first, second or third.
     */
    fun filterFolders(folders: List<FolderData>): List<FolderData> {
        val sortType = sharedPrefUtils?.sortType()
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.isFirstSortAscending()
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()

                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.isSecondSortAscending()
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()

                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.isThirdSortAscending()
                if (isAscending == true) {
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
        }
        return sortedFolders
    }


    /**
     * Sorts the shared folderList and hands it to the existing folderAdapter. If that adapter has
     * not been created yet, for example by updateFolderList, the update and the listener setup are
     * skipped and rv gets a null adapter.
     */
    fun showFolders() {
        when (MainActivity.gridOrListView) {
            1 -> {
                // An empty list shows a toast and leaves the folder view unchanged.
                if (folderList.isNotEmpty()) {
                    activity?.let {
                        // The count comes from the unsorted list. Sorting keeps the size the same,
                        // so the number shown still matches.
                        binding.tvFolders.text = resources.getString(R.string.folders) + " (${folderList.size})"
                        val sortedFolders = filterFolders(folderList)
                        folderAdapter?.updateFolders(sortedFolders)
                        binding.rvFolders.layoutManager =
                            LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                        folderAdapter?.onFolderClickListener = this
                        binding.rvFolders.adapter = folderAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2 -> {
                if (folderList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFolders.text = resources.getString(R.string.folders) + " (${folderList.size})"
                        val sortedFolders = filterFolders(folderList)
                        folderAdapter?.updateFolders(sortedFolders)
                        binding.rvFolders.layoutManager =
                            LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                        folderAdapter?.onFolderClickListener = this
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
     * Mode 1 shows a vertical list and mode 2 a three-column grid. Other mode values do nothing.
     */
    fun showImages() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (imageList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.images) + " (${imageList.size})"
                        // Only the image half of the pair is used here; the sorted folders are
                        // discarded.
                        val (sortedImages, sortedFolders) = filterImages(imageList, folderList)
                        // imageAdapter is never assigned in this class, so it stays null unless
                        // set elsewhere, and then setImages and the adapter assignment pass null.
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
     * Works like filterAudios for images. A missing preference or a null direction returns the
     * inputs unchanged.
     */
    fun filterImages(
        images: List<ImageData>,
        folders: List<FolderData>
    ): Pair<List<ImageData>, List<FolderData>> {
        val sortType = sharedPrefUtils?.sortType()
        var sortedImages = images
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.isFirstSortAscending()
                if (isAscending == true) {
                    sortedImages = sortedImages.sortedWith(compareBy { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
            2 -> {
                val isAscending = sharedPrefUtils?.isSecondSortAscending()
                if (isAscending == true) {
                    sortedImages = sortedImages.sortedWith(compareBy { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
            3 -> {
                val isAscending = sharedPrefUtils?.isThirdSortAscending()
                if (isAscending == true) {
                    sortedImages = sortedImages.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedImages = sortedImages.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
        }
        return Pair(sortedImages, sortedFolders)
    }


    /**
     * Mode 1 uses LinearLayoutManager's default vertical orientation, so it matches the other list
     * modes.
     */
    fun showAudios() {
        when (MainActivity.gridOrListView) {
            1 -> {
                if (audioList.isNotEmpty()) {
                    activity?.let {
                        binding.tvFiles.text = resources.getString(R.string.audios) + " (${audioList.size})"
                        // Folders are sorted as a side effect and then ignored; only result.first
                        // reaches the adapter.
                        val result = filterAudios(audioList, folderList)
                        val sortedAudios = result.first
                        audioAdapter?.setAudios(sortedAudios)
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
     * The videos are read from the shared static videoList and sorted before display. The header
     * count uses the size before sorting.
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
     * Videos sort by name, size or date depending on the sort type. Folders sort by name only, in
     * the same direction as the videos.
     */
    fun filterVideos(
        videos: List<VideoData>,
        folders: List<FolderData>
    ): Pair<List<VideoData>, List<FolderData>> {
        // sortType and the direction flags are read again on each call, so a change to the
        // preferences takes effect on the next show.
        val sortType = sharedPrefUtils?.sortType()
        var sortedVideos = videos
        var sortedFolders = folders
        when (sortType) {
            1 -> {
                val isAscending = sharedPrefUtils?.isFirstSortAscending()
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.name }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }

            2 -> {
                val isAscending = sharedPrefUtils?.isSecondSortAscending()
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.size }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }

            3 -> {
                val isAscending = sharedPrefUtils?.isThirdSortAscending()
                if (isAscending == true) {
                    sortedVideos = sortedVideos.sortedWith(compareBy { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareBy { it.name }).toList()
                } else if (isAscending == false) {
                    sortedVideos = sortedVideos.sortedWith(compareByDescending { it.date }).toList()
                    sortedFolders = sortedFolders.sortedWith(compareByDescending { it.name }).toList()
                }
            }
        }
        return Pair(sortedVideos, sortedFolders)
    }




    override fun onAudioRemoved(audio: AudioData) {
    }


}
