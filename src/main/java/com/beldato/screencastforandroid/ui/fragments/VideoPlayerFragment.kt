/*
 * onViewCreated and onItemClick pick VideosFragment.playlist[currentIndex], mark it as the only
 * playing entry and call playVideo, which either posts a Roku request through the view model or
 * launches the media through Connect SDK on the device in ConnectedDeviceState. A successful
 * launch enables the controls and then subscribes to play-state changes or starts a Timer polling
 * position and duration; the listeners store those values in the position and duration fields and
 * show them. Every TV callback that touches views checks _binding first, because answers can
 * arrive after onDestroyView has cleared it.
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
import app.ads.InterstitialHelper
import app.click.ActionClickListener
import app.click.FragmentClickListener
import app.click.FragmentClickListener2
import app.click.FragmentObserver
import app.click.PlayerClickListener
import app.clicks.ClickListener
import app.connect.ConnectedDeviceState
import app.connect.NetworkUtils
import app.connect.setThrottledClickListener
import app.model.VideoData
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.VideoPlayerConnectListener
import app.ui.actions.VideoPlayerInitListener
import app.ui.actions.VideoPlayerStopAction
import app.ui.listeners.VideoQueueAdapter
import app.util.PathHolder
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.bumptech.glide.Glide
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentVideoPlayerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.Repository
import state.ResponseState
import viewmodel.HttpClient
import viewmodel.RokuViewModelFactory
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Plays the queued video VideosFragment.playlist[currentIndex] on the connected TV, which fetches
 * it from this phone's server on port 1026: play/pause, seek, 10 s jumps, volume, next/previous
 * and the queue sheet.
 */
class VideoPlayerFragment : BaseAnalyticsFragment(), VideoQueueAdapter.VideoQueueListener {

    /**
     * Both in milliseconds, as formatTime divides by 1000; duration stays 0 until first reported,
     * and the poll loop keeps asking for it while it is at or below zero.
     */
    @JvmField var position: Long = 0
    @JvmField var duration: Long = 0
    /**
     * Non-null only while a poll loop runs; startPositionTimer and cancelPositionTimer are its
     * only writers.
     */
    private var positionTimer: Timer? = null

    @JvmField var adapter: VideoQueueAdapter? = null
    @JvmField var queueDialog: BottomSheetDialog? = null
    @JvmField var optionsSheet: BottomSheetDialog? = null

    /**
     * Cleared in onDestroyView; binding throws NullPointerException while it is null, so code that
     * can run after the view is gone reads _binding instead.
     */
    var _binding: FragmentVideoPlayerBinding? = null
    val binding: FragmentVideoPlayerBinding get() = _binding!!

    /**
     * Set by a successful playMedia; a new launch and stopPlayback close it first and then clear
     * it.
     */
    private var launchSession: LaunchSession? = null
    /**
     * False until the first successful launch and again after stopPlayback; it decides whether
     * onSuccess subscribes to play state or polls.
     */
    var sessionLaunched = false

    /**
     * The view model is created lazily through the factory on first access and scoped to this
     * fragment; its response flow carries the Roku results shown as toasts in onCreate.
     */
    private val repository = Repository("https://your.base.url/", 2)
    private val viewModel: HttpClient by viewModels {
        RokuViewModelFactory(repository)
    }

    companion object {
        /**
         * Shared across instances; picks the connected or disconnected icon when the view is made.
         */
        @JvmField var connected = false

        /** Index in VideosFragment.playlist of the video to play; the lists set it before opening. */
        @JvmField var currentIndex = 0

        /**
         * Logs the back event, then passes VideoPlayerStopAction to the interstitial helper; with
         * no activity attached only the event is logged.
         */
        fun exitPlayer(fragment: VideoPlayerFragment) {
            fragment.logEvent("video_player_bck_clk")
            fragment.activity?.let {
                InterstitialHelper.showAndLoadInterstitial(it, VideoPlayerStopAction(fragment))
            }
        }
    }

    /**
     * Launched from onCreate, the collector follows the fragment's lifecycle rather than the
     * view's, and it touches activity and strings only, never binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Roku answers come back through the view model, collected while started.
        lifecycleScope.launch {
            whenStarted {
                // collectLatest cancels handling of an older result when a newer one arrives;
                // states other than Success and Error are ignored.
                viewModel.response.collectLatest { result ->
                    when (result) {
                        is ResponseState.Success -> {
                            Log.i("POST_LOG", "sendPostRequest: Success")
                            activity?.let {
                                Toast.makeText(it, getString(R.string.success), Toast.LENGTH_SHORT).show()
                            }
                        }

                        is ResponseState.Error -> {
                            Log.i("POST_LOG", "sendPostRequest: Error")
                            activity?.let {
                                Toast.makeText(it, getString(R.string.error), Toast.LENGTH_SHORT).show()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // _binding is set before binding is read on the next line, so the getter's non-null
        // assertion holds.
        _binding = FragmentVideoPlayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playlist = VideosFragment.playlist
        // The check also rejects -1, which onItemClick leaves when an item is not found; out of
        // range, no title is shown and nothing is sent. Example: with three videos, currentIndex 3
        // skips the block.
        if (currentIndex >= 0 && currentIndex < playlist.size) {
            showTitle(playlist[currentIndex])
            playlist.forEach { it.isPlaying = false }
            playlist[currentIndex].isPlaying = true
            playVideo(playlist[currentIndex])
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPlayer(this@VideoPlayerFragment)
            }
        })

        binding.topBarVideoPlayer.ivGrid.visibility = View.GONE
        binding.topBarVideoPlayer.ivSearch.visibility = View.GONE
        binding.topBarVideoPlayer.ivFilter.visibility = View.GONE
        MainActivity.consentLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        activity?.let {
            // connected is read once here; nothing in this class changes the icon again when the
            // flag changes.
            binding.topBarVideoPlayer.ivCD.setImageDrawable(
                ContextCompat.getDrawable(it, if (connected) R.drawable.connectediv else R.drawable.disconnectediv)
            )
        }

        binding.topBarVideoPlayer.topBarBack.setThrottledClickListener(VideoPlayerInitListener(this))
        binding.topBarVideoPlayer.ivCD.setThrottledClickListener(VideoPlayerConnectListener(this))
        binding.ivQueue.setOnClickListener(ActionClickListener(this, 4))
        // Next and previous keep these listeners for the view's life; disableControls only toggles
        // their enabled state, while it detaches the play, pause, forward, volume and seek
        // listeners.
        binding.ivNext.setOnClickListener(FragmentClickListener(this, 6))
        binding.ivPrev.setOnClickListener(app.click.ButtonClickListener(this, 6))

        logScreenView("video_player_screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling stops before the binding is dropped; otherwise the Timer thread would keep
        // calling the TV and holding this fragment.
        cancelPositionTimer()
        _binding = null
    }

    override fun onItemClick(item: VideoData) {
        logEvent("video_player_queue_item_clk")
        val playlist = VideosFragment.playlist
        // indexOf uses equals and returns the first match, or -1 when the item is missing, in
        // which case nothing plays but the sheet still closes.
        currentIndex = playlist.indexOf(item)
        if (currentIndex >= 0) {
            showTitle(playlist[currentIndex])
            playlist.forEach { it.isPlaying = false }
            playlist[currentIndex].isPlaying = true
            playVideo(playlist[currentIndex])
        }
        if (queueDialog?.isShowing == true) {
            queueDialog?.dismiss()
        }
    }

    private fun showTitle(video: VideoData) {
        binding.topBarVideoPlayer.titleText.text = video.title
        activity?.let {
            // videoUrl holds a local file path, the same string playVideo wraps in File, so the
            // thumbnail is loaded from the phone, with the placeholder shown until it is ready.
            Glide.with(it).load(video.videoUrl).placeholder(R.drawable.videoplaceholderiv).into(binding.videoThumbnail)
        }
    }

    private val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(duration: Long) {
            // Stored before the view check, so later poll ticks stop asking for it. Example:
            // 125000 ms gives tvEnd "2:05" and a seek bar max of 125000, one step per millisecond;
            // toInt stays exact up to about 24.8 days.
            this@VideoPlayerFragment.duration = duration
            val b = _binding ?: return
            b.tvEnd.text = formatTime(duration)
            b.seekBarProgress.max = duration.toInt()
        }

        override fun onError(error: ServiceCommandError) {}
    }

    private val positionListener = object : MediaControl.PositionListener {
        override fun onSuccess(position: Long) {
            // Stored even with no view; progress uses the same millisecond scale as the max set by
            // durationListener.
            this@VideoPlayerFragment.position = position
            val b = _binding ?: return
            b.tvStart.text = formatTime(position)
            b.seekBarProgress.progress = position.toInt()
        }

        override fun onError(error: ServiceCommandError) {}
    }

    private val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(playState: MediaControl.PlayStateStatus) {
            Log.d("LG", "playState changed | playState = $playState")
            // The subscription outlives the view; once the view is gone no state is acted on.
            if (_binding == null) return
            when (playState) {
                MediaControl.PlayStateStatus.Playing -> {
                    // startPositionTimer cancels any running loop first, so repeated Playing
                    // reports do not stack timers.
                    startPositionTimer()
                    if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device?.hasCapability(MediaControl.Duration) == true) {
                        ConnectedDeviceState.mediaControl?.getDuration(durationListener)
                    }
                }

                MediaControl.PlayStateStatus.Finished -> {
                    // The position shows the end; the next video is the user's choice.
                    cancelPositionTimer()
                    ConnectedDeviceState.mediaControl?.getPosition(positionListener)
                    _binding?.let {
                        it.ivPlay.visibility = View.VISIBLE
                        it.ivPause.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        override fun onError(error: ServiceCommandError) {
            Log.d("LG", "playState Listener error = $error")
        }
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

        // Polling stops while the thumb is dragged, so updates do not pull it from the finger.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            cancelPositionTimer()
        }

        // The thumb's value is in milliseconds, matching the max from durationListener, so it goes
        // to seekTo unchanged, and seekTo restarts polling once the TV answers.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekTo(seekBar.progress.toLong())
        }
    }

    /** Turns the controls off and drops their listeners until a video has started. */
    fun disableControls() {
        // Returns at once when the view is gone. Called before each non-Roku launch, so the time
        // texts read 00:00 until new values arrive.
        val b = _binding ?: return
        b.btnVolumeDown.isEnabled = false
        b.btnVolumeUp.isEnabled = false
        b.ivNext.isEnabled = false
        b.ivPlay.isEnabled = false
        b.ivPause.isEnabled = false
        b.ivPrev.isEnabled = false
        b.ivForward.isEnabled = false
        b.seekBarProgress.isEnabled = false
        b.tvStart.text = "00:00"
        b.tvEnd.text = "00:00"
        b.ivForward.setOnClickListener(null)
        b.ivPlay.setOnClickListener(null)
        b.ivPause.setOnClickListener(null)
        b.btnVolumeUp.setOnClickListener(null)
        b.btnVolumeDown.setOnClickListener(null)
        b.seekBarProgress.setOnSeekBarChangeListener(null)
    }

    /**
     * Play, pause and seek follow the device's capabilities, the rest are enabled on any device;
     * with no device it returns and the controls stay disabled. It reads binding directly, so
     * callers check _binding first, as the launch callback does.
     */
    private fun enableControls() {
        val device = ConnectedDeviceState.device ?: return
        binding.ivPlay.isEnabled = device.hasCapability(MediaControl.Play)
        binding.ivPause.isEnabled = device.hasCapability(MediaControl.Pause)
        binding.ivForward.isEnabled = true
        binding.btnVolumeUp.isEnabled = true
        binding.btnVolumeDown.isEnabled = true
        binding.seekBarProgress.isEnabled = device.hasCapability(MediaControl.Seek)
        binding.ivNext.isEnabled = true
        binding.ivPrev.isEnabled = true
        binding.seekBarProgress.setOnSeekBarChangeListener(seekBarListener)
        binding.ivPlay.setOnClickListener(PlayerClickListener(this, 6))
        binding.ivPause.setOnClickListener(vc.ClickDispatcher(this, 8))
        binding.ivForward.setOnClickListener(ClickListener(this, 7))
        binding.btnVolumeUp.setOnClickListener(FragmentClickListener2(this, 5))
        binding.btnVolumeDown.setOnClickListener(app.click.MultiClickListener(this, 7))
    }

    fun seekTo(time: Long) {
        // Does nothing unless a media control exists and the device can seek; the seek bar is
        // enabled only for devices that can seek.
        if (ConnectedDeviceState.mediaControl != null && ConnectedDeviceState.device?.hasCapability(MediaControl.Seek) == true) {
            ConnectedDeviceState.mediaControl?.seek(time, object : ResponseListener<Any?> {
                // Polling resumes on success and on failure alike, since onStartTrackingTouch
                // stopped it.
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
     * Hands the video's URL on this phone's server to the TV: Roku through its input endpoint and
     * the view model, every other device through Connect SDK playMedia.
     */
    fun playVideo(video: VideoData) {
        Log.i("URI_TAG", "playVideo: Now Playing : $currentIndex")
        // With no activity, or with no device (then the devices dialog is offered), nothing is
        // sent and PathHolder.path keeps its old value.
        if (activity == null) return
        val device = ConnectedDeviceState.device
        if (device == null) {
            (activity as? MainActivity)?.showDevicesDialog()
            return
        }
        // PathHolder.path gets the raw local path before the TV is given the URL, so whatever
        // reads it sees the file about to be requested.
        PathHolder.path = video.videoUrl
        // Each path segment is encoded on its own so the slashes survive, and URLEncoder's + for a
        // space becomes %20; a literal + was already %2B, so only spaces change. Example:
        // /sdcard/My Clips/a+b.mp4 splits into an empty first segment, sdcard, My Clips and
        // a+b.mp4, giving /sdcard/My%20Clips/a%2Bb.mp4, the empty segment keeping the leading
        // slash.
        val filePath = File(video.videoUrl).absolutePath.split("/").joinToString("/") {
            URLEncoder.encode(it, StandardCharsets.UTF_8.toString()).replace("+", "%20")
        }
        val videoUrl = "http://" + NetworkUtils.getLocalIpAddress() + ":1026" + "/videos" + filePath
        Log.i("URI_TAG", "showVideo: $videoUrl")
        // For Roku the whole video URL is encoded once more as a query value and posted to
        // ConnectedDeviceState.lastUrl on port 8060; the outcome arrives only as a toast from the
        // collector in onCreate, the controls stay as they were and no polling starts.
        if (device.serviceId == "Roku") {
            val url = "http://" + ConnectedDeviceState.lastUrl + ":8060" + "/input/15985?t=v&h=a&k=a&u=" +
                    URLEncoder.encode(videoUrl, StandardCharsets.UTF_8.toString()) + "&tr=crossfade"
            viewModel.sendPostRequest(url)
            return
        }
        // Play, pause, seek, forward and volume stay off until onSuccess enables them again.
        disableControls()
        // A video already on the TV is closed before the next one is sent.
        launchSession?.let { ConnectedDeviceState.mediaPlayer?.closeMedia(it, null) }
        launchSession = null
        // The MIME type is video/mp4 for every file; the icon is the local path, the same string
        // used for the thumbnail.
        val mediaInfo = MediaInfo.Builder(videoUrl, "video/mp4")
            .setTitle(video.title)
            .setDescription(video.folderName)
            .setIcon(video.videoUrl)
            .build()
        ConnectedDeviceState.mediaPlayer?.playMedia(mediaInfo, false, object : MediaPlayer.LaunchListener {
            override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
                Log.i("URI_TAG", "onSuccess: ")
                // The session is kept before the view check so stopPlayback or the next launch can
                // still close it after the view is gone.
                launchSession = `object`.launchSession
                if (_binding == null) return
                enableControls()
                binding.ivPlay.visibility = View.GONE
                binding.ivPause.visibility = View.VISIBLE
                // Play-state updates are subscribed on the first launch; later launches poll.
                if (ConnectedDeviceState.device?.hasCapability(MediaControl.PlayState_Subscribe) == true && !sessionLaunched) {
                    ConnectedDeviceState.mediaControl?.subscribePlayState(playStateListener)
                } else {
                    ConnectedDeviceState.mediaControl?.getDuration(durationListener)
                    startPositionTimer()
                }
                sessionLaunched = true
            }

            override fun onError(error: ServiceCommandError) {
                Log.e("URI_TAG", "Error playing video " + error.message)
                activity?.let {
                    Toast.makeText(it, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
                // A failed launch also resets sessionLaunched and every playing flag through
                // stopPlayback.
                stopPlayback()
            }
        })
    }

    /** Ends what this screen showed on the TV and stops polling it. */
    fun stopPlayback() {
        cancelPositionTimer()
        // closeMedia is given no listener, so its outcome is not observed; the resets below let
        // the next launch subscribe again and leave no entry marked playing.
        launchSession?.let { ConnectedDeviceState.mediaPlayer?.closeMedia(it, null) }
        launchSession = null
        sessionLaunched = false
        VideosFragment.playlist.forEach { it.isPlaying = false }
    }

    /**
     * Polls the TV's position (and its duration until known) at once and then every
     * MainActivity.delayMillis; only one poll loop runs at a time.
     */
    private fun startPositionTimer() {
        cancelPositionTimer()
        // A fresh Timer, and with it a new thread, is made on every start because a cancelled
        // Timer cannot be scheduled again.
        positionTimer = Timer()
        // schedule with a period uses fixed-delay timing: each tick waits delayMillis after the
        // previous one ran, the first running at once.
        positionTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Device and control are read afresh on each tick, so after a disconnect ticks do
                // nothing while the timer keeps running.
                val device = ConnectedDeviceState.device ?: return
                val control = ConnectedDeviceState.mediaControl ?: return
                if (device.hasCapability(MediaControl.Position)) {
                    control.getPosition(positionListener)
                }
                // Once durationListener stores a positive value, ticks fetch the position alone.
                if (device.hasCapability(MediaControl.Duration) && duration <= 0) {
                    control.getDuration(durationListener)
                }
            }
        }, 0, MainActivity.delayMillis.toLong())
    }

    fun cancelPositionTimer() {
        positionTimer?.cancel()
        positionTimer = null
    }

    private fun formatTime(time: Long): String {
        // Milliseconds are truncated to whole seconds. Example: 3725000 gives 3725 s, so 1 h, 2
        // min, 5 s and "1:02:05"; 65000 gives "1:05", with no hour field under one hour.
        val seconds = (time / 1000).toInt()
        val hours = seconds / 3600
        val mins = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device's locale.
            String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs)
        } else {
            String.format(Locale.US, "%d:%02d", mins, secs)
        }
    }
}
