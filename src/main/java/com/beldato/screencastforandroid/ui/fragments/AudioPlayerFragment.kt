/*
 * Casts the items of the shared selectedAudios list to the connected device and drives the remote
 * player from this screen. onViewCreated reads the "selected" index, marks that item as playing
 * and calls playAudio. playAudio turns the local file path into a URL on the phone's own HTTP
 * server at port 1026. Roku devices get that URL through a POST sent by the view model, whose
 * result comes back as a toast. Other devices get it through Connect SDK, and on launch the
 * controls are enabled, then play state is either subscribed to or position and duration are
 * polled by a Timer. When a track finishes, playMode.repeatMode picks the next index, and all of
 * this shares currentIndex, ConnectedDeviceState and the companion isConnected flag.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.bumptech.glide.Glide
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment.Companion.selectedAudios
import app.clicks.ClickListener
import app.ui.listeners.AudioQueueAdapter
import app.ads.InterstitialHelper
import repository.Repository
import app.ui.actions.AudioPlayerBackAction
import app.ui.actions.AudioPlayerConnectAction
import app.ui.actions.AudioPlayerResponseListener
import app.ui.actions.AudioPlayerStopAction
import app.ui.actions.BaseAnalyticsFragment
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import databinding.AudioPlayerBinding
import app.ui.click.ViewClickHandler
import app.click.ActionClickListener2
import app.click.ClickDispatcher2
import app.click.ClickDispatcher3
import app.click.PlayerClickListener
import app.click.StateObserver
import app.model.AudioData
import app.connect.NetworkUtils
import app.util.PathHolder
import state.ResponseState
import viewmodel.HttpClient
import viewmodel.RokuViewModelFactory
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements AudioQueueListener so taps on queue rows arrive in onItemClick. Each click field
 * below is built once with this fragment and an integer, which is not read in this class; what
 * each one does lives in its own listener class.
 */
class AudioPlayerFragment : BaseAnalyticsFragment(),
    AudioQueueAdapter.AudioQueueListener {

    /**
     * Last playback position in milliseconds, written only by positionListener.
     */
    @JvmField var position: Long = 0
    /**
     * Track length in milliseconds, written by durationListener. While it is still zero or less,
     * and the device cannot push play-state changes, each timer tick asks for the duration again.
     */
    @JvmField var duration: Long = 0
    /**
     * Holds at most one polling Timer. startPositionTimer cancels any existing one before creating
     * another, and both cancelPositionTimer and the launch-error path null it.
     */
    private var positionTimer: Timer? = null

    @JvmField var queueAdapter: AudioQueueAdapter? = null
    /**
     * onItemClick dismisses this sheet when it is showing, so picking a track also closes the
     * queue.
     */
    @JvmField var queueDialog: BottomSheetDialog? = null

    /**
     * Index into selectedAudios of the track being played. It is set from the "selected" argument,
     * from queue taps and from the Finished handler, and reset to 0 in onDestroyView.
     */
    @JvmField var currentIndex: Int = 0

    /**
     * Assigned in onCreateView. Every listener and callback below writes to it, so none of them
     * may run before the view exists.
     */
    lateinit var binding: AudioPlayerBinding

    companion object{

        /**
         * Shared across instances. onViewCreated reads it once to pick the connected or
         * disconnected cast icon.
         */
        @JvmField var isConnected = false

    }

    @JvmField var shuffleDialog: BottomSheetDialog? = null

    /**
     * Kept from the last successful launch so the launch-error path can close that session with
     * closeMedia. It is set back to null after closing.
     */
    private var launchSession: LaunchSession? = null

    /**
     * Built in onViewCreated. Its repeatMode decides what happens when a track finishes: 1 replays
     * the current item, 2 moves to the next item and wraps to the first, and 3 picks a random
     * index.
     */
    var playMode: SharedPrefUtils? = null

    private val apiClient = Repository("https://your.base.url/", 2)
    /**
     * Created lazily through RokuViewModelFactory around apiClient. Its response flow is collected
     * in onCreate, and its sendPostRequest is the only way playback starts on Roku.
     */
    private val viewModel: HttpClient by viewModels {
        RokuViewModelFactory(apiClient)
    }
    /**
     * Set true when the view is created and false on back press. The Finished handler only starts
     * another track while this is true, so a track ending during the exit flow starts nothing new.
     */
    var isVisibleToUser = false

    /**
     * Attached to ivBackward in the launch-success callback.
     */
    private val onPrevClick: ClickListener =
        ClickListener(this@AudioPlayerFragment, 3)

    /**
     * Attached to ivNext both in onViewCreated and again after each successful launch.
     */
    private val onNextClick =
        app.click.MultiClickListener(
            this@AudioPlayerFragment, 2
        )

    /**
     * Attached to ivPrev, in onViewCreated and after each successful launch.
     */
    private val onVolumeClick =
        PlayerClickListener(
            this@AudioPlayerFragment, 1
        )

    /**
     * Attached to ivQueue in onViewCreated only. resetControls never removes it, so the queue
     * stays usable while a launch is pending.
     */
    private val onForwardClick =
        vc.ClickDispatcher(
            this@AudioPlayerFragment, 3
        )

    /**
     * Attached to ivLoop. resetControls removes it, and launch success attaches it again.
     */
    private val onFilterClick =
        ViewClickHandler(
            this@AudioPlayerFragment, 3
        )

    /**
     * Attached to ivForward after a successful launch.
     */
    private val onPlayPauseClick =
        ClickDispatcher3(
            this@AudioPlayerFragment, 3
        )

    /**
     * Attached to btnVolumeUp after a successful launch.
     */
    private val onRewindClick =
        app.click.ClickDispatcher(
            this@AudioPlayerFragment, 4
        )

    /**
     * Attached to btnVolumeDown after a successful launch.
     */
    private val onLoopClick =
        ClickDispatcher2(
            this@AudioPlayerFragment, 4
        )

    /**
     * Attached to ivPlay after a successful launch, and invoked at once there through
     * performClick.
     */
    private val onShuffleClick =
        app.ui.listeners.MultiClickListener(
            this@AudioPlayerFragment, 5
        )

    /**
     * Attached to ivPause after a successful launch.
     */
    private val onBackClick =
        ActionClickListener2(
            this@AudioPlayerFragment, 2
        )

    /**
     * False until the first successful Connect SDK launch. While it is false and the device
     * supports PlayState_Subscribe, a launch subscribes to play state. Once it is true, later
     * launches fetch the duration and start polling instead. A launch error after an earlier
     * session sets it back to false.
     */
    var isSessionLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts only when an activity is attached at creation time.
        activity?.let {
            lifecycleScope.launch {
                // whenStarted suspends the collection whenever the fragment drops below STARTED.
                // collectLatest abandons handling of a previous result as soon as a newer one
                // arrives.
                whenStarted {
                    viewModel.response.collectLatest { result ->
                        when (result) {
                            is ResponseState.Success -> {
                                Log.i("POST_LOG","sendPostRequest: Success")
                                // getString needs an attached fragment, so the toast is skipped
                                // once the activity is gone.
                                if (activity != null) {
                                    Toast.makeText(context,getString(R.string.success), Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }

                            is ResponseState.Error -> {
                                Log.i("POST_LOG","sendPostRequest: Error")
                                activity?.let {
                                    Toast.makeText(it,getString(R.string.error), Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }

                            else ->{
                                // Any other ResponseState is only logged, with no toast.
                                Log.i("POST_LOG","sendPostRequest: Else")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach to container; the root is returned for the fragment to add.
        binding = AudioPlayerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling is stopped first so no more position callbacks write to a view that is being
        // torn down. Then a stop command is sent, so leaving the screen also stops playback on the
        // device.
        cancelPositionTimer(this@AudioPlayerFragment)
        ConnectedDeviceState.mediaControl?.stop(
            AudioPlayerResponseListener(
                this@AudioPlayerFragment
            )
        )
        // Resets the index, so it is 0 until the next onViewCreated reads the argument again.
        currentIndex = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isVisibleToUser = true

        activity?.let {
            // playMode is only built when an activity is attached. The repeat-mode check further
            // down dereferences it with !!, so this method relies on an attached activity.
            playMode= SharedPrefUtils(it)
        }

        // A missing arguments bundle or a missing "selected" key both give 0.
        currentIndex = arguments?.getInt("selected") ?: 0

        // Playback starts only for a valid index. For example, with 3 items and selected = 3 the
        // check fails, so nothing plays and the title keeps its layout text.
        if (selectedAudios.isNotEmpty() && currentIndex < selectedAudios.size) {
            if (currentIndex >=0) {

                binding.topBarVideoPlayer.titleText.text = selectedAudios[currentIndex].title

                activity?.let {
                    // The thumbnail is requested from the audio file path itself, and the
                    // placeholder is shown while it loads or when the path yields no image.
                    Glide.with(it).load(selectedAudios[currentIndex].audioUrl)
                        .placeholder(R.drawable.videoplaceholderiv).into(binding.videoThumbnail)
                }

                // Every item's flag is cleared before the current one is set, so at most one item
                // in the shared list is marked as playing. The same clear-then-set step appears
                // wherever the index changes.
                selectedAudios.forEachIndexed { index, audioData ->
                    audioData.isPlaying = false
                }

                selectedAudios[currentIndex].isPlaying = true

                playAudio(selectedAudios[currentIndex])

            }
        }

        // The back handler is only registered when the host is MainActivity.
        if (activity is MainActivity) {

            //For Back Button Press
            val onBackPressCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    logEvent("audio_player_bck_clk")
                    // Cleared before the interstitial so a Finished event that arrives during the
                    // ad does not start another track. AudioPlayerStopAction is handed to the
                    // interstitial helper to run as its follow-up.
                    isVisibleToUser = false
                    activity?.let {
                        InterstitialHelper.showAndLoadInterstitial(
                            it,
                            AudioPlayerStopAction(this@AudioPlayerFragment)
                        )
                    }
                }
            }

            (activity as MainActivity).onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressCallback
            )

        }

        binding.topBarVideoPlayer.apply {
            ivGrid.visibility = View.GONE
            ivSearch.visibility = View.GONE
            ivFilter.visibility = View.GONE

            // The consent observer also follows the view lifecycle. The integer 1 is passed
            // through to StateObserver.
            MainActivity.consentLiveData.observe(viewLifecycleOwner, StateObserver(this@AudioPlayerFragment,1))
        }

        activity?.let {
            // The icon reflects isConnected only at view creation; nothing here updates it later.
            if (isConnected){
                binding.topBarVideoPlayer.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.connectediv))
            }
            else {
                binding.topBarVideoPlayer.ivCD.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.disconnectediv))
            }
        }

        // Any repeatMode other than 1, 2 or 3 leaves the layout's default loop icon.
        when (playMode!!.repeatMode) {
            1 -> {
                activity?.apply {
                    binding.ivLoop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.repeat_once))
                }
            }

            2 -> {
                activity?.apply {
                    binding.ivLoop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.repeat_all))
                }
            }

            3 -> {
                activity?.apply {
                    binding.ivLoop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shuffle_all))
                }
            }

        }

        // The back and cast buttons use throttled listeners, so rapid repeat taps are filtered.
        binding.topBarVideoPlayer.topBarBack.setThrottledClickListener (
            AudioPlayerBackAction(
                this@AudioPlayerFragment
            )
        )
        binding.topBarVideoPlayer.ivCD.setThrottledClickListener (
            AudioPlayerConnectAction(
                this@AudioPlayerFragment
            )
        )

        binding.ivQueue.setOnClickListener(onForwardClick)

        // ivNext, ivPrev and ivLoop are wired before any launch. On non-Roku devices playAudio
        // then calls resetControls, which disables all three and removes ivLoop's listener until
        // launch success restores them.
        binding.ivNext.setOnClickListener(onNextClick)

        binding.ivPrev.setOnClickListener(onVolumeClick)

        binding.ivLoop.setOnClickListener(onFilterClick)

        logScreenView("audio_player_screen")

    }

    override fun onItemClick(item: AudioData) {

        logEvent("audio_player_queue_item_clk")

        // indexOf matches by equality, so with duplicate entries the first match becomes the
        // current index.
        currentIndex = selectedAudios.indexOf(item)

        // Only emptiness is checked, and the same title, thumbnail, flag and playAudio steps as in
        // onViewCreated follow.
        if (selectedAudios.isNotEmpty()) {
            binding.topBarVideoPlayer.titleText.text =
                selectedAudios[currentIndex].title

            activity?.let {
                Glide.with(it).load(selectedAudios[currentIndex].audioUrl)
                    .placeholder(R.drawable.videoplaceholderiv)
                    .into(binding.videoThumbnail)
            }

            selectedAudios.forEachIndexed { index, videoData ->
                videoData.isPlaying = false
            }

            selectedAudios[currentIndex].isPlaying = true

            playAudio(selectedAudios[currentIndex])

        }

        // Closing the sheet comes after starting playback.
        if (queueDialog!=null && queueDialog?.isShowing == true){
            queueDialog?.dismiss()
        }

    }

    /**
     * Stores the length, shows it as end time and uses milliseconds as the seek bar maximum. For
     * example, 225000 ms shows "3:45" and sets max to 225000.
     */
    private val durationListener: MediaControl.DurationListener =
        object : MediaControl.DurationListener {
            override fun onSuccess(duration: Long) {
                this@AudioPlayerFragment.duration = duration
                binding.tvEnd.text =
                    formatTime(this@AudioPlayerFragment, duration)
                binding.seekBarProgress.max = duration.toInt()
            }

            // On error the end time keeps the "00:00" set by resetControls.
            override fun onError(error: ServiceCommandError) {}
        }

    /**
     * Progress is set in milliseconds, the same unit as the maximum set by durationListener, so
     * the thumb position is position divided by duration.
     */
    private val positionListener: MediaControl.PositionListener =
        object : MediaControl.PositionListener {
            override fun onSuccess(position: Long) {
                this@AudioPlayerFragment.position = position
                binding.tvStart.text =
                    formatTime(this@AudioPlayerFragment, position)
                binding.seekBarProgress.progress = position.toInt()
            }

            override fun onError(error: ServiceCommandError) {}
        }

    private val playStateListener: MediaControl.PlayStateListener =
        object : MediaControl.PlayStateListener {
            override fun onSuccess(playState: MediaControl.PlayStateStatus) {
                Log.d("LG", "playState changed | playState = $playState")
                // The subscription outlives the view; once the view is gone no state is acted on.
                if (view == null) return
                when (playState) {

                    MediaControl.PlayStateStatus.Playing -> {
                        // Polling starts or restarts here, because on a subscribed launch the
                        // timer was cancelled right after launch.
                        val connected =
                            isConnected
                        startPositionTimer()
                        // The device is dereferenced with !!, so a device must be set whenever
                        // mediaControl is.
                        if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device!!.hasCapability(
                                MediaControl.Duration
                            )
                        ) {
                            ConnectedDeviceState.mediaControl?.getDuration(durationListener)

                        }
                    }

                    MediaControl.PlayStateStatus.Finished -> {

                        Log.i("URI_TAG", "Finished: ")

                        // Auto-advance happens only while the screen is still in use; after back
                        // press a finished track starts nothing.
                        if (isVisibleToUser) {

                            when (playMode?.repeatMode) {

                                1 -> {
                                    Log.i("URI_TAG", "onSuccess: Play Repeat")
                                    // Only the upper bound is checked before replaying the same
                                    // index.
                                    if (currentIndex <= selectedAudios.size - 1) {
                                        Log.i("URI_TAG", "onSuccess: Play Repeat 1")
                                        binding.topBarVideoPlayer.titleText.text =
                                            selectedAudios[currentIndex].title

                                        activity?.let {
                                            Glide.with(it)
                                                .load(selectedAudios[currentIndex].audioUrl)
                                                .placeholder(R.drawable.audioplaceholderiv)
                                                .into(binding.videoThumbnail)
                                        }

                                        selectedAudios.forEachIndexed { index, audioData ->
                                            audioData.isPlaying = false
                                        }

                                        selectedAudios[currentIndex].isPlaying = true

                                        playAudio(selectedAudios[currentIndex])
                                    }
                                }


                                2 -> {
                                    Log.i("URI_TAG", "onSuccess: Play Next")

                                    // A one-item list always replays index 0 and returns before
                                    // the advance logic below.
                                    if (selectedAudios.size == 1) {
                                        Log.i("URI_TAG", "onSuccess: Play Next 0")

                                        binding.topBarVideoPlayer.titleText.text =
                                            selectedAudios[0].title

                                        activity?.let {
                                            Glide.with(it)
                                                .load(selectedAudios[0].audioUrl)
                                                .placeholder(R.drawable.audioplaceholderiv)
                                                .into(binding.videoThumbnail)
                                        }

                                        selectedAudios.forEachIndexed { index, audioData ->
                                            audioData.isPlaying = false
                                        }

                                        selectedAudios[0].isPlaying = true

                                        playAudio(selectedAudios[0])

                                        return
                                    }

                                    // The index moves forward while a next item exists, and
                                    // otherwise wraps. For example, with 3 items, index 1 becomes
                                    // 2 and index 2 wraps to 0.
                                    if (currentIndex + 1 <= selectedAudios.size - 1) {
                                        if (selectedAudios.isNotEmpty()) {
                                            Log.i(
                                                "URI_TAG",
                                                "onSuccess: Play Next ${currentIndex + 1}"
                                            )

                                            currentIndex++
                                            binding.topBarVideoPlayer.titleText.text =
                                                selectedAudios[currentIndex].title

                                            activity?.let {
                                                Glide.with(it)
                                                    .load(selectedAudios[currentIndex].audioUrl)
                                                    .placeholder(R.drawable.audioplaceholderiv)
                                                    .into(binding.videoThumbnail)
                                            }

                                            selectedAudios.forEachIndexed { index, audioData ->
                                                audioData.isPlaying = false
                                            }

                                            selectedAudios[currentIndex].isPlaying = true

                                            playAudio(selectedAudios[currentIndex])

                                        }
                                    } else {
                                        // The index is set to 0 before the emptiness check, so an
                                        // empty list leaves the index at 0 and plays nothing.
                                        currentIndex = 0
                                        if (selectedAudios.size - 1 >= 0) {
                                            Log.i(
                                                "URI_TAG",
                                                "onSuccess: Play Next $currentIndex"
                                            )
                                            binding.topBarVideoPlayer.titleText.text =
                                                selectedAudios[currentIndex].title

                                            activity?.let {
                                                Glide.with(it)
                                                    .load(selectedAudios[currentIndex].audioUrl)
                                                    .placeholder(R.drawable.audioplaceholderiv)
                                                    .into(binding.videoThumbnail)
                                            }

                                            selectedAudios.forEachIndexed { index, audioData ->
                                                audioData.isPlaying = false
                                            }

                                            selectedAudios[currentIndex].isPlaying = true

                                            playAudio(selectedAudios[currentIndex])

                                        }
                                    }
                                }


                                3 -> {

                                    Log.i("URI_TAG", "onSuccess: Play Shuffle")

                                    // Random.nextInt(size) throws when the size is 0; the catch
                                    // turns that into 0 and the emptiness check below then skips
                                    // playback. With 4 items the result is 0 to 3, and it can
                                    // repeat the track that just ended.
                                    currentIndex = try {
                                        Random.nextInt(selectedAudios.size)
                                    } catch (e: java.lang.Exception) {
                                        0
                                    }

                                    if (currentIndex <= selectedAudios.size - 1 && selectedAudios.isNotEmpty()) {

                                        binding.topBarVideoPlayer.titleText.text =
                                            selectedAudios[currentIndex].title

                                        activity?.let {
                                            Glide.with(it)
                                                .load(selectedAudios[currentIndex].audioUrl)
                                                .placeholder(R.drawable.audioplaceholderiv)
                                                .into(binding.videoThumbnail)
                                        }

                                        selectedAudios.forEachIndexed { index, audioData ->
                                            audioData.isPlaying = false
                                        }

                                        selectedAudios[currentIndex].isPlaying = true

                                        playAudio(selectedAudios[currentIndex])

                                    }

                                }

                            }

                        }
                    }

                    else -> {}
                }
            }

            // Errors are only logged; no retry is attempted and polling is left as it was.
            override fun onError(error: ServiceCommandError) {
                Log.d("LG", "playState Listener error = $error")
            }
        }

    /**
     * Attached only in launch success and removed by resetControls, so dragging does nothing until
     * a launch has succeeded.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Intentionally empty: the thumb follows positionListener, and a seek is sent only when
        // the drag ends.
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
        }

        // The secondary progress marks where the drag began. The timer is cancelled so polled
        // positions do not pull the thumb back while the user drags.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            binding.seekBarProgress.secondaryProgress = seekBar.progress
            cancelPositionTimer(this@AudioPlayerFragment)


        }

        // The marker is cleared and the new progress is sent as milliseconds. If the device lacks
        // Seek, seekTo sends nothing and polling stays stopped until the next Playing event or
        // launch.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            binding.seekBarProgress.secondaryProgress = 0
            seekTo(seekBar.progress.toLong())


        }
    }

    /**
     * Puts the player into a pre-launch state: controls are disabled, times show "00:00" and the
     * seek and click listeners are detached. ivNext and ivPrev are only disabled, so their
     * listeners stay attached, and ivPause is not disabled.
     */
    fun resetControls() {
        binding.btnVolumeDown.isEnabled = false
        binding.btnVolumeUp.isEnabled = false
        binding.ivLoop.isEnabled = false
        binding.ivNext.isEnabled = false
        binding.ivPlay.isEnabled = false
        binding.ivPrev.isEnabled = false
        binding.ivForward.isEnabled = false
        binding.ivBackward.isEnabled = false
        binding.seekBarProgress.isEnabled = false
        binding.tvStart.text = "00:00"
        binding.tvEnd.text = "00:00"
        binding.ivForward.setOnClickListener(null)
        binding.ivBackward.setOnClickListener(null)
        binding.ivPlay.setOnClickListener(null)
        binding.ivPause.setOnClickListener(null)
        binding.ivLoop.setOnClickListener(null)

        binding.seekBarProgress.setOnSeekBarChangeListener(null)
    }


    /**
     * The time is in milliseconds, the same unit as the seek bar. Polling restarts on both success
     * and error, because onStartTrackingTouch stopped it.
     */
    fun seekTo(time: Long) {
        if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device!!.hasCapability(
                MediaControl.Seek
            )
        ) {
            ConnectedDeviceState.mediaControl?.seek(time, object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    Log.d("URI_TAG", "Success on Seeking")
                    startPositionTimer()
                }

                override fun onError(error: ServiceCommandError) {
                    Log.w("URI_TAG", "Unable to seek: " + error.message)
                    startPositionTimer()
                }
            })
        }
    }

    /**
     * Roku receives the URL through the view model and never touches the controls or the timer.
     * Other devices are reset, then launched through mediaPlayer, whose callback sets up the
     * controls and progress tracking.
     */
    fun playAudio(videoObject: AudioData) {
        Log.i("URI_TAG", "playAudio: Now Playing : $currentIndex")
        if (activity != null) {
            // Records the path in PathHolder before the URL is built.
            PathHolder.path = videoObject.audioUrl
            val fileObject = File(videoObject.audioUrl)
            // Each path segment is encoded on its own so the slashes survive. URLEncoder produces
            // form encoding, so "+" for a space becomes "%20". For example, "/Music/My Song.mp3"
            // becomes "/Music/My%20Song.mp3", while a literal "+" in a name stays "%2B". The empty
            // first segment keeps the leading slash.
            val filePath: String = fileObject.getAbsolutePath().split("/").joinToString("/") {
                URLEncoder.encode(it, StandardCharsets.UTF_8.toString()).replace("+", "%20")
            }
            // The stream is served from this phone's local address on port 1026 under /audios,
            // followed by the encoded path.
            val baseUrl: String =
                "http://" + NetworkUtils.getLocalIpAddress() + ":1026" + "/audios" + filePath
            Log.i("URI_TAG", "showVideo: $baseUrl")
            // The device is dereferenced with !!, so a connected device is required before any
            // playback.
            if (ConnectedDeviceState.device!!.serviceId == "Roku") {
                // Roku takes the stream URL through its input endpoint, played by the view model
                val url =
                    "http://" + ConnectedDeviceState.lastUrl + ":8060" + "/input/15985?t=v&h=a&k=a&u=" + URLEncoder.encode(
                        "http://" + NetworkUtils.getLocalIpAddress() + ":1026" + "/audios/" + filePath,
                        StandardCharsets.UTF_8.toString()
                    ) + "&tr=crossfade"

                    // The stream URL is encoded once more as the u query value, so the already
                    // percent-encoded segments are encoded a second time. Success or failure shows
                    // up through the response flow collected in onCreate.
                    viewModel.sendPostRequest(url)
            } else {
                // The controls are disabled before launching so taps cannot reach a session that
                // is not ready.
                resetControls()
                // The MIME type, title and description are fixed for every track, and the icon is
                // the local file path.
                val mediaInfo: MediaInfo = MediaInfo.Builder(
                    baseUrl,
                    "audio/mp3"
                ).setTitle("New Audio").setDescription("Audio Dummy").setIcon(
                    videoObject.audioUrl
                ).build()
                // With no mediaPlayer nothing is sent, and the controls stay disabled from
                // resetControls.
                if (ConnectedDeviceState.mediaPlayer != null) {
                    ConnectedDeviceState.mediaPlayer!!.playMedia(
                        mediaInfo,
                        false,
                        object : MediaPlayer.LaunchListener {

                            override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {

                                val mediaLaunchObject = `object`
                                Log.i("URI_TAG", "onSuccess: ")
                                if (activity != null) {
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.success),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                                // Play, pause and the seek bar are enabled from device
                                // capabilities; the other buttons are always enabled after a
                                // launch.
                                binding.ivPlay.isEnabled =
                                    ConnectedDeviceState.device!!.hasCapability(MediaControl.Play)
                                binding.ivPause.isEnabled =
                                    ConnectedDeviceState.device!!.hasCapability(MediaControl.Pause)
                                binding.ivBackward.isEnabled = true
                                binding.ivForward.isEnabled = true
                                binding.btnVolumeUp.isEnabled = true
                                binding.btnVolumeDown.isEnabled = true
                                binding.seekBarProgress.isEnabled =
                                    ConnectedDeviceState.device!!.hasCapability(MediaControl.Seek)
                                binding.ivLoop.isEnabled = true
                                binding.ivNext.isEnabled = true
                                binding.ivPrev.isEnabled = true

                                binding.seekBarProgress.setOnSeekBarChangeListener(
                                    seekBarListener
                                )
                                // Only the first launch subscribes, because later launches have
                                // isSessionLaunched set. Later launches, and devices without
                                // subscription, fetch the duration and poll instead.
                                if (ConnectedDeviceState.device!!.hasCapability(
                                        MediaControl.PlayState_Subscribe
                                    ) && !isSessionLaunched
                                ) {
                                    if (ConnectedDeviceState.mediaControl != null) {
                                        ConnectedDeviceState.mediaControl?.subscribePlayState(
                                            playStateListener
                                        )
                                    }
                                } else {
                                    if (ConnectedDeviceState.mediaControl != null) {
                                        ConnectedDeviceState.mediaControl?.getDuration(
                                            durationListener
                                        )
                                    }
                                    startPositionTimer()
                                }

                                binding.ivForward.setOnClickListener(onPlayPauseClick)
                                binding.ivBackward.setOnClickListener(onPrevClick)
                                binding.ivPlay.setOnClickListener(onShuffleClick)
                                binding.ivPause.setOnClickListener(onBackClick)
                                binding.btnVolumeDown.setOnClickListener(onLoopClick)
                                binding.btnVolumeUp.setOnClickListener(onRewindClick)
                                binding.ivLoop.setOnClickListener(onFilterClick)
                                binding.ivNext.setOnClickListener(onNextClick)
                                binding.ivPrev.setOnClickListener(onVolumeClick)
                                binding.ivPlay.visibility = View.GONE
                                binding.ivPause.visibility = View.VISIBLE
                                // performClick calls the listener even though ivPlay was just
                                // hidden, so onShuffleClick runs once for every successful launch.
                                binding.ivPlay.performClick()
                                launchSession = mediaLaunchObject.launchSession
                                // On a subscribed launch the timer is cancelled right after launch.
                                // Polling resumes when the play-state listener reports Playing, or
                                // after a seek.
                                if (ConnectedDeviceState.device!!.hasCapability(
                                        MediaControl.PlayState_Subscribe
                                    ) && !isSessionLaunched
                                ) {
                                    cancelPositionTimer(
                                        this@AudioPlayerFragment
                                    )
                                }
                                // Set last, after the two capability checks above have read the
                                // old value.
                                isSessionLaunched = true
                            }

                            override fun onError(error: ServiceCommandError) {
                                Log.e("URI_TAG", "Error playing audio " + error.cause)
                                // Cleanup runs only when an earlier session exists. On a
                                // first-launch failure there is no session, so the controls stay
                                // disabled from resetControls.
                                if (launchSession != null) {
                                    if (ConnectedDeviceState.mediaPlayer != null) {
                                        ConnectedDeviceState.mediaPlayer!!.closeMedia(
                                            launchSession!!,
                                            null
                                        )
                                    }
                                    launchSession = null
                                    if (positionTimer != null) {
                                        positionTimer!!.cancel()
                                        positionTimer = null
                                    }
                                    resetControls()
                                    isSessionLaunched = false
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Each call replaces the running timer with a new Timer thread that ticks at once and then
     * every MainActivity.delayMillis milliseconds. Each tick asks for the position when the device
     * supports it. The duration is asked for only while duration is still zero or less and the
     * device cannot push play state.
     */
    private fun startPositionTimer() {
        if (positionTimer != null) {
            positionTimer!!.cancel()
            positionTimer = null
        }
        positionTimer = Timer()
        positionTimer!!.schedule(object : TimerTask() {
            override fun run() {
                Log.d("LG", "Updating information")
                if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device != null && ConnectedDeviceState.device!!.hasCapability(
                        MediaControl.Position
                    )
                ) {
                    ConnectedDeviceState.mediaControl?.getPosition(positionListener)
                }
                if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device != null && ConnectedDeviceState.device!!.hasCapability(
                        MediaControl.Duration
                    ) && !ConnectedDeviceState.device!!.hasCapability(
                        MediaControl.PlayState_Subscribe
                    )
                ) {
                    if (duration <= 0) {
                        ConnectedDeviceState.mediaControl?.getDuration(durationListener)
                    }
                }
            }
        }, 0, MainActivity.delayMillis.toLong())
    }

    /**
     * Works on the fragment passed in rather than on this instance; callers here always pass this
     * fragment. Calling it when no timer is running does nothing.
     */
    fun cancelPositionTimer(fragment: AudioPlayerFragment) {
        if (fragment.positionTimer != null) {
            fragment.positionTimer!!.cancel()
            fragment.positionTimer = null
        }
    }

    /**
     * Truncates milliseconds to whole seconds, and adds an hours field only when hours exist. For
     * example, 3725000 gives "1:02:05" and 65000 gives "1:05". Locale.US keeps ASCII digits
     * whatever the device locale is.
     */
    fun formatTime(fragment: AudioPlayerFragment, time: Long): String {
        val secondsValue = (time / 1000).toInt()
        val hours = secondsValue / 3600
        val mins = secondsValue % 3600 / 60
        val secs = secondsValue % 60

        val timeString = if (hours > 0) {
            // hours found
            String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs)
        } else {
            // no hours
            String.format(Locale.US, "%d:%02d", mins, secs)
        }

        return timeString
    }

}
