/*
 * Shows one kind of media (videos, images or audio) in a single RecyclerView, choosing the kind
 * from ConnectedDeviceState.retryCount and taking the items from list fields on the
 * activity-scoped SharedDataViewModel. Each list goes through a sort function driven by the sort
 * settings in SharedPrefUtils before it reaches its adapter. The update*View functions re-sort and
 * rebind when the layout mode or sort settings change. The layout mode lives in the static
 * MainActivity.gridOrListView, which onCreate copies from preferences, so onCreate must run before
 * onViewCreated builds an adapter. Adapter clicks come back through the three listener interfaces:
 * with a device connected they queue the item and navigate to a player, otherwise they ask
 * MainActivity to show its devices dialog.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ui.listeners.AudioListAdapter
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.VideoAdapter
import app.ads.InterstitialHelper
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.MediaListConnectListener
import app.ui.actions.MediaListFilterListener
import app.ui.actions.MediaListGridClick
import app.ui.actions.MediaListInterstitialAction
import app.ui.actions.MediaListRefreshAction
import app.ui.actions.MediaListSearchListener
import java.text.NumberFormat
import java.util.Locale
import app.model.AudioData
import app.model.ImageData
import app.model.VideoData
import app.click.ObserverDispatcher
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import app.databinding.MediaListBinding

/**
 * Acts as the listener for all three adapter types, but onViewCreated creates only the adapter for
 * the current media kind, so the other two adapter fields are left as they were.
 */
class MediaListFragment : BaseAnalyticsFragment(), ImageListAdapter.ImageActionListener,
    VideoAdapter.VideoActionListener, AudioListAdapter.AudioActionListener {

    /**
     * Set in onCreateView and used from onViewCreated onward; reading it before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MediaListBinding

    @JvmField var videoBottomSheet: BottomSheetDialog? = null
    @JvmField var audioBottomSheet: BottomSheetDialog? = null
    /**
     * Scoped to the activity, so its images, videos and audios lists are the same instances that
     * other fragments of this activity get; the remove callbacks at the end edit them in place.
     */
    @JvmField var filesViewModel: FilesViewModel? = null
    /**
     * onViewCreated replaces this with the view model's own list rather than filling it, so the
     * field and the view model then share one list instance.
     */
    var videoList = mutableListOf<VideoData>()
    var audioList = mutableListOf<AudioData>()
    var imageList = mutableListOf<ImageData>()
    var videoAdapter: VideoAdapter? = null
    var audiosAdapter: AudioListAdapter? = null
    var imageAdapter: ImageListAdapter? = null
    /**
     * Created in onCreate only when an activity is attached. The sort functions read it with ?.
     * and return the list unsorted when it is null.
     */
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null
    @JvmField var sharedDataViewModel: SharedDataViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            sharedPrefUtils = SharedPrefUtils(it)
        }
        // The !! expects the block above to have run. The value copied into the static
        // MainActivity.gridOrListView decides list (1) or grid (2) when onViewCreated builds the
        // adapter.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        activity?.let {
            // With the activity as owner, ViewModelProvider hands back the activity's existing
            // instance if there is one. That is how lists prepared by other screens reach this
            // one.
            filesViewModel = ViewModelProvider(it).get(FilesViewModel::class.java)
            sharedDataViewModel = ViewModelProvider(it).get(SharedDataViewModel::class.java)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToParent false; the fragment framework attaches the
        // returned root itself.
        binding = MediaListBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    fun onBack() {
        // Back presses reach this method through the callback registered in onViewCreated. What
        // follows the interstitial is up to MediaListInterstitialAction, which receives this
        // fragment.
        logEvent("media_list_grid_clk")
        activity?.let {
            InterstitialHelper.showAndLoadInterstitial(it, MediaListInterstitialAction(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isConnected lives in the companion object, so clearing it here resets the flag for every
        // instance, not only this one.
        isConnected = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Back handling is added only when the host is MainActivity; under any other activity
            // this fragment adds none.
            if (it is MainActivity) {
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onBack()
                    }
                }
                // viewLifecycleOwner, not the activity, is the lifecycle owner here. The
                // callback's lifetime therefore follows the view's.
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }
        // retryCount picks the media kind: 1 is videos from pendingSessionItems, 2 is images from
        // pendingDeviceItems and 3 is audios from pendingMediaItems. Any other value sets no
        // title, list or adapter. In each branch, mode 1 uses LinearLayoutManager and mode 2 a
        // one-column GridLayoutManager. A mode outside 1 and 2 creates no adapter.
        when(ConnectedDeviceState.retryCount) {
            1 -> {
                binding.topBarFilesMediaList.titleText.text = resources.getString(R.string.videos)
                // !! throws NullPointerException if the view model or this list is null.
                videoList = sharedDataViewModel?.pendingSessionItems!!
                activity?.let {
                    when (MainActivity.gridOrListView) {
                        1 -> {
                            Log.i("SIZE_LOG", "videoList Size: ${videoList.size}")
                            // The adapter gets the result of the sort, while videoList keeps its
                            // stored order. updateVideoView sorts from videoList again on every
                            // call.
                            videoAdapter = VideoAdapter(it, sortVideoList(videoList))
                            binding.rvFile.layoutManager = LinearLayoutManager(it)
                            binding.rvFile.adapter = videoAdapter
                            videoAdapter?.listener = this
                        }
                        2 -> {
                            Log.i("SIZE_LOG", "videoList Size: ${videoList.size}")
                            videoAdapter = VideoAdapter(it, sortVideoList(videoList))
                            // Span count is 1 here, while the update functions use 3 for the same
                            // mode.
                            binding.rvFile.layoutManager = GridLayoutManager(it, 1)
                            binding.rvFile.adapter = videoAdapter
                            videoAdapter?.listener = this
                        }
                    }
                }
            }
            2 -> {
                binding.topBarFilesMediaList.titleText.text = resources.getString(R.string.images)
                imageList = sharedDataViewModel?.pendingDeviceItems!!
                activity?.let {
                    when (MainActivity.gridOrListView) {
                        1 -> {
                            Log.i("SIZE_LOG", "imageList Size: ${imageList.size}")
                            imageAdapter = ImageListAdapter(it, sortImageList(imageList))
                            binding.rvFile.layoutManager = LinearLayoutManager(it)
                            binding.rvFile.adapter = imageAdapter
                            imageAdapter?.listener = this
                        }
                        2 -> {
                            Log.i("SIZE_LOG", "imageList Size: ${imageList.size}")
                            imageAdapter = ImageListAdapter(it, sortImageList(imageList))
                            binding.rvFile.layoutManager = GridLayoutManager(it, 1)
                            binding.rvFile.adapter = imageAdapter
                            imageAdapter?.listener = this
                        }
                    }
                }
            }
            3 -> {
                binding.topBarFilesMediaList.titleText.text = resources.getString(R.string.audios)
                audioList = sharedDataViewModel?.pendingMediaItems!!
                activity?.let {
                    when (MainActivity.gridOrListView) {
                        1 -> {
                            Log.i("SIZE_LOG", "audioList Size: ${FilesFragment.audioList.size}")
                            audiosAdapter = AudioListAdapter(it, sortAudioList(audioList))
                            binding.rvFile.layoutManager = LinearLayoutManager(it)
                            binding.rvFile.adapter = audiosAdapter
                            audiosAdapter?.listener = this
                        }
                        2 -> {
                            Log.i("SIZE_LOG", "audioList Size: ${audioList.size}")
                            audiosAdapter = AudioListAdapter(it, sortAudioList(audioList))
                            binding.rvFile.layoutManager = GridLayoutManager(it, 1)
                            binding.rvFile.adapter = audiosAdapter
                            audiosAdapter?.listener = this
                        }
                    }
                }
            }
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated. ObserverDispatcher receives this fragment and the
        // value 2.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 2))
        activity?.let {
            // The icon reflects the static isConnected flag at the moment the view is created;
            // nothing in this method redraws it when the flag changes later.
            if (isConnected) {
                binding.topBarFilesMediaList.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.connectediv))
            } else {
                binding.topBarFilesMediaList.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.disconnectediv))
            }
        }
        activity?.let {
            // Reads the preference again and mirrors it into MainActivity.gridOrListView. The icon
            // shows the other mode: grid (2) shows the list icon and list (1) shows the grid icon.
            // Any other value leaves both the static field and the icon unchanged.
            when (sharedPrefUtils?.gridOrListView) {
                2 -> {
                    MainActivity.gridOrListView = 2
                    binding.topBarFilesMediaList.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))
                }
                1 -> {
                    MainActivity.gridOrListView = 1
                    binding.topBarFilesMediaList.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                }
            }
        }
        // Each top-bar button gets its own action object holding this fragment, all wired through
        // setThrottledClickListener.
        binding.topBarFilesMediaList.ivGrid.setThrottledClickListener(MediaListGridClick(this))
        binding.topBarFilesMediaList.topBarBack.setThrottledClickListener(MediaListRefreshAction(this))
        binding.topBarFilesMediaList.ivCD.setThrottledClickListener(MediaListConnectListener(this))
        binding.topBarFilesMediaList.ivFilter.setThrottledClickListener(MediaListFilterListener(this))
        binding.topBarFilesMediaList.ivSearch.setThrottledClickListener(MediaListSearchListener(this))
        logScreenView("media_list_screen")
    }

    // Custom comparators for sorting
    class VideoNameAscComparator : Comparator<VideoData> {
        /**
         * Compares titles without regard to case by lowercasing both with the default locale. For
         * example, "beta" and "Alpha" compare as "beta" and "alpha", so Alpha comes first. The
         * Desc variant below swaps the operands.
         */
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValues(o1.title.lowercase(Locale.getDefault()), o2.title.lowercase(Locale.getDefault()))
        }
    }

    class VideoNameDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValues(o2.title.lowercase(Locale.getDefault()), o1.title.lowercase(Locale.getDefault()))
        }
    }

    class VideoPathAscComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            // Orders by videoSize parsed as a number with a default-locale NumberFormat. parse
            // reads only the leading numeric part, so in an English locale "1,024.5 MB" gives
            // 1024.5. A size with no leading number makes parse throw ParseException, which
            // propagates out of the sort. A new NumberFormat is created for each operand on every
            // comparison.
            return compareValues(NumberFormat.getInstance().parse(o1.videoSize).toDouble(), NumberFormat.getInstance().parse(o2.videoSize).toDouble())
        }
    }

    class VideoPathDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValues(NumberFormat.getInstance().parse(o2.videoSize).toDouble(), NumberFormat.getInstance().parse(o1.videoSize).toDouble())
        }
    }

    class VideoDateAscComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            // compareValues uses the natural order of date, and if date can be null it places null
            // before any non-null value.
            return compareValues(o1.date, o2.date)
        }
    }

    class VideoDateDescComparator : Comparator<VideoData> {
        override fun compare(o1: VideoData, o2: VideoData): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    /**
     * The image and audio comparators below repeat the three video rules (lowercased title, parsed
     * size, natural date order) on their own fields.
     */
    class ImageNameAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(o1.title.lowercase(Locale.getDefault()), o2.title.lowercase(Locale.getDefault()))
        }
    }

    class ImageNameDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(o2.title.lowercase(Locale.getDefault()), o1.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Uses the same parsing as the video size comparator, on imageSize; an unparseable size throws
     * ParseException out of the sort.
     */
    class ImagePathAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(NumberFormat.getInstance().parse(o1.imageSize).toDouble(), NumberFormat.getInstance().parse(o2.imageSize).toDouble())
        }
    }

    class ImagePathDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(NumberFormat.getInstance().parse(o2.imageSize).toDouble(), NumberFormat.getInstance().parse(o1.imageSize).toDouble())
        }
    }

    class ImageDateAscComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    class ImageDateDescComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    class AudioNameAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(o1.title.lowercase(Locale.getDefault()), o2.title.lowercase(Locale.getDefault()))
        }
    }

    class AudioNameDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(o2.title.lowercase(Locale.getDefault()), o1.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Uses the same parsing as the video size comparator, on audioSize.
     */
    class AudioPathAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(NumberFormat.getInstance().parse(o1.audioSize).toDouble(), NumberFormat.getInstance().parse(o2.audioSize).toDouble())
        }
    }

    class AudioPathDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(NumberFormat.getInstance().parse(o2.audioSize).toDouble(), NumberFormat.getInstance().parse(o1.audioSize).toDouble())
        }
    }

    class AudioDateAscComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    class AudioDateDescComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    // Separate functions for sorting lists
    fun sortVideoList(videoList: MutableList<VideoData>): MutableList<VideoData> {
        // sorterValue picks the key (1 name, 2 size, 3 date), and the matching flag (sorterCheck,
        // sorterCheck1 or sorterCheck2) picks the direction: true for ascending, false for
        // descending. A sort returns a new list. When the flag is null, sorterValue is another
        // value, or sharedPrefUtils is null, the argument itself is returned unsorted. Example:
        // sorterValue 2 with sorterCheck1 true turns sizes "30" and "4" into 4 then 30, because
        // sizes are compared as numbers, not as text.
        return when (sharedPrefUtils?.sorterValue) {
            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) videoList.sortedWith(VideoNameAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck == false) videoList.sortedWith(VideoNameDescComparator()).toMutableList()
                else videoList
            }
            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) videoList.sortedWith(VideoPathAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck1 == false) videoList.sortedWith(VideoPathDescComparator()).toMutableList()
                else videoList
            }
            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) videoList.sortedWith(VideoDateAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck2 == false) videoList.sortedWith(VideoDateDescComparator()).toMutableList()
                else videoList
            }
            else -> videoList
        }
    }

    fun sortImageList(imageList: MutableList<ImageData>): MutableList<ImageData> {
        // Same selection as sortVideoList, using the Image comparators.
        return when (sharedPrefUtils?.sorterValue) {
            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) imageList.sortedWith(ImageNameAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck == false) imageList.sortedWith(ImageNameDescComparator()).toMutableList()
                else imageList
            }
            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) imageList.sortedWith(ImagePathAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck1 == false) imageList.sortedWith(ImagePathDescComparator()).toMutableList()
                else imageList
            }
            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) imageList.sortedWith(ImageDateAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck2 == false) imageList.sortedWith(ImageDateDescComparator()).toMutableList()
                else imageList
            }
            else -> imageList
        }
    }

    fun sortAudioList(audioList: MutableList<AudioData>): MutableList<AudioData> {
        // Same selection as sortVideoList, using the Audio comparators.
        return when (sharedPrefUtils?.sorterValue) {
            1 -> {
                if (sharedPrefUtils?.sorterCheck == true) audioList.sortedWith(AudioNameAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck == false) audioList.sortedWith(AudioNameDescComparator()).toMutableList()
                else audioList
            }
            2 -> {
                if (sharedPrefUtils?.sorterCheck1 == true) audioList.sortedWith(AudioPathAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck1 == false) audioList.sortedWith(AudioPathDescComparator()).toMutableList()
                else audioList
            }
            3 -> {
                if (sharedPrefUtils?.sorterCheck2 == true) audioList.sortedWith(AudioDateAscComparator()).toMutableList()
                else if (sharedPrefUtils?.sorterCheck2 == false) audioList.sortedWith(AudioDateDescComparator()).toMutableList()
                else audioList
            }
            else -> audioList
        }
    }

    // Separate functions for updating views
    fun updateVideoView() {
        // In list mode (1) it rebinds only when videoList has items and does nothing when it is
        // empty. Grid mode (2) uses three columns and shows a toast when the list is empty. If
        // videoAdapter is null, the updateVideos call is skipped and rvFile.adapter is set to
        // null.
        when (MainActivity.gridOrListView) {
            1 -> {
                if (videoList.isNotEmpty()) {
                    // Runs before the activity check, unlike the image and audio versions, so the
                    // adapter data changes even when no activity is attached; only the layout
                    // change waits for one.
                    videoAdapter?.updateVideos(sortVideoList(videoList))
                    activity?.let {
                        binding.rvFile.layoutManager = LinearLayoutManager(it)
                        binding.rvFile.adapter = videoAdapter
                    }
                }
            }
            2 -> {
                if (videoList.isNotEmpty()) {
                    videoAdapter?.updateVideos(sortVideoList(videoList))
                    activity?.let {
                        binding.rvFile.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFile.adapter = videoAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun updateImageView() {
        // Same branches as updateVideoView, except that the adapter is refreshed through setImages
        // and only while an activity is attached.
        when (MainActivity.gridOrListView) {
            1 -> {
                if (imageList.isNotEmpty()) {
                    activity?.let {
                        imageAdapter?.setImages(sortImageList(imageList))
                        binding.rvFile.layoutManager = LinearLayoutManager(it)
                        binding.rvFile.adapter = imageAdapter
                    }
                }
            }
            2 -> {
                if (imageList.isNotEmpty()) {
                    activity?.let {
                        imageAdapter?.setImages(sortImageList(imageList))
                        binding.rvFile.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFile.adapter = imageAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_images_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun updateAudioView() {
        // Same branches as updateImageView, using setAudios. The empty-grid toast uses
        // R.string.no_folders_found.
        when (MainActivity.gridOrListView) {
            1 -> {
                if (audioList.isNotEmpty()) {
                    activity?.let {
                        audiosAdapter?.setAudios(sortAudioList(audioList))
                        binding.rvFile.layoutManager = LinearLayoutManager(it)
                        binding.rvFile.adapter = audiosAdapter
                    }
                }
            }
            2 -> {
                if (audioList.isNotEmpty()) {
                    activity?.let {
                        audiosAdapter?.setAudios(sortAudioList(audioList))
                        binding.rvFile.layoutManager = GridLayoutManager(it, 3)
                        binding.rvFile.adapter = audiosAdapter
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.no_folders_found), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Static, so shared by all instances: onViewCreated reads it to pick the connection icon
         * and onDestroy sets it back to false.
         */
        @JvmField var isConnected = false
    }

    override fun onItemClick(video: VideoData) {
        logEvent("media_list_video_clk")
        // When no device is connected, only a MainActivity host reacts, by showing its devices
        // dialog; under any other activity the click does nothing beyond the log event.
        if (ConnectedDeviceState.connected) {
            // Both branches add the video only when it is not already present, so
            // VideosFragment.playlist holds it once and earlier entries keep their positions.
            if (VideosFragment.playlist.isEmpty()) {
                VideosFragment.playlist.add(video)
            } else if (!VideosFragment.playlist.contains(video)) {
                VideosFragment.playlist.add(video)
            }
            // indexOf matches with equals, so the player index points at the first entry equal to
            // this video; after the add above it is at least 0.
            VideoPlayerFragment.currentIndex = VideosFragment.playlist.indexOf(video)
            // Navigates only while the controller is still on mediaListFragment, for example not
            // after a second quick tap has already moved on. The action id belongs to this
            // destination and would not resolve from another one.
            if (findNavController().currentDestination?.id == R.id.mediaListFragment) {
                val direction = R.id.action_mediaListFragment_to_videoPlayerFragment
                findNavController().navigate(direction, null)
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onImageQueued(image: ImageData) {
        logEvent("media_list_image_clk")
        if (ConnectedDeviceState.connected) {
            // A new list is created and filled, so later changes to imageList do not show up in
            // pendingFilterItems.
            sharedDataViewModel?.pendingFilterItems = mutableListOf()
            sharedDataViewModel?.pendingFilterItems?.addAll(imageList)
            // navigate to image player fragment
            if (findNavController().currentDestination?.id == R.id.mediaListFragment) {
                // Indexes imageList in its stored order, the same order copied into
                // pendingFilterItems, not the sorted order given to the adapter. If the image is
                // not in imageList, the value is -1.
                val selectedPosition = imageList.indexOf(image)
                val bundle = bundleOf("selected" to selectedPosition)
                val direction = R.id.action_mediaListFragment_to_imagePlayerFragment
                findNavController().navigate(direction, bundle)
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onAudioQueued(audio: AudioData) {
        logEvent("media_list_audio_clk")
        if (ConnectedDeviceState.connected) {
            // Same add-once rule as the video playlist, applied to the static
            // AudiosFragment.selectedAudios.
            if (AudiosFragment.selectedAudios.isEmpty()) {
                AudiosFragment.selectedAudios.add(audio)
            } else if (!AudiosFragment.selectedAudios.contains(audio)) {
                AudiosFragment.selectedAudios.add(audio)
            }
            // navigate to audio player fragment
            if (findNavController().currentDestination?.id == R.id.mediaListFragment) {
                // Sent as "selected"; it indexes selectedAudios, not this fragment's audioList.
                val pos = AudiosFragment.selectedAudios.indexOf(audio)
                val bundle = bundleOf("selected" to pos)
                val direction = R.id.action_mediaListFragment_to_audioPlayerFragment
                findNavController().navigate(direction, bundle)
            }
        } else {
            (activity as? MainActivity)?.showDevicesDialog()
        }
    }

    override fun onImageRemoved(image: ImageData) {
        // !! throws NullPointerException if the view model or its images list is null. remove
        // takes out only the first element equal to image.
        if (filesViewModel?.images!!.contains(image)) {
            filesViewModel?.images!!.remove(image)
        }
    }

    override fun onSelectionChanged(video: VideoData) {
        // Same add-once rule in reverse: only the first video equal to the argument is removed
        // from filesViewModel.videos, and !! throws if the view model or list is null.
        if (filesViewModel?.videos!!.contains(video)) {
            filesViewModel?.videos!!.remove(video)
        }
    }

    override fun onAudioRemoved(audio: AudioData) {
        // Removes the first audio equal to the argument from filesViewModel.audios; !! throws if
        // the view model or list is null.
        if (filesViewModel?.audios!!.contains(audio)) {
            filesViewModel?.audios!!.remove(audio)
        }
    }
}
