/*
 * Casts a list of local images to the connected TV one at a time and runs a timed slideshow over
 * them. onCreate takes the list and start index from the activity's SharedDataViewModel and the
 * fragment arguments, and onViewCreated shows them in a ViewPager2 whose page changes lead to
 * playImage. playImage sends a Roku device an HTTP POST, whose result comes back through the
 * response flow collected in onCreate. Other devices get a MediaInfo through
 * ConnectedDeviceState.mediaPlayer. After a successful cast, delayHandler may post moveToNextImage
 * after the saved image delay; moving the pager casts the next image, and the chain ends at the
 * last one.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.SpacingItemDecoration
import app.connect.ThrottledClickListener
import app.connect.setThrottledClickListener
import databinding.FragmentImagePlayerBinding
import app.model.ImageData
import app.ui.actions.CarouselPageTransformer
import app.ui.actions.ImagePageChangeListener
import app.ui.actions.ImagePlayerCommandListenerAlt
import app.ui.actions.ImagePlayerConnectAction
import app.ui.actions.ImagePlayerFragmentBase
import app.ui.actions.ImagePlayerLaunchAction
import app.ui.actions.ImagePlayerNextLaunchAction
import app.ui.actions.ImagePlayerObserver
import app.ui.actions.ImagePlayerOpenAction
import app.ui.actions.ImagePlayerStopAction
import app.ui.actions.OpenTimerPopupAction
import app.ui.actions.RotationNotSupportedAction
import app.ui.click.ViewClickHandler
import vc.ClickDispatcher
import app.click.PlayerClickListener
import app.ui.listeners.ImagePagerAdapter
import app.util.PathHolder
import app.ads.InterstitialHelper
import repository.Repository
import app.connect.NetworkUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.HttpClient
import viewmodel.RokuViewModelFactory
import app.util.WindowHelper
import state.ResponseState

class ImagePlayerFragment : ImagePlayerFragmentBase() {


    /**
     * Set from the launch object when a non-Roku image is displayed. stopMediaSession closes it
     * and resets it to null.
     */
    var launchSession: LaunchSession? = null
    @JvmField var bottomSheet: BottomSheetDialog? = null
    var loadingDialog: AlertDialog? = null
    var loadingView: View? = null
    /**
     * When true, a successful Roku POST schedules the next slide, and moveToNextImage clears it
     * after the last image. The non-Roku success path does not read it.
     */
    @JvmField var autoPlayEnabled: Boolean = false
    /**
     * Index into imageList of the current slide. It comes from the "selected" argument (0 when
     * absent) and is the base that moveToNextImage adds one to.
     */
    @JvmField var selectedPosition = 0

    /**
     * Holds the pending moveToNextImage step. A fresh main-looper handler is made each time a step
     * is scheduled. playImage and onDestroy remove its callbacks so that a stale timer cannot move
     * the pager.
     */
    @JvmField var delayHandler: Handler? = null

    lateinit var binding: FragmentImagePlayerBinding

    var imagePagerAdapter: ImagePagerAdapter? = null
    val apiConfig: Repository = Repository(
        "https://your.base.url/",
        2
    )

    // Initialize ViewModel with factory
    val imageViewModel: HttpClient by viewModels {
        // Runs only when imageViewModel is first used. The resulting ViewModel is scoped to this
        // fragment, so the response flow collected in onCreate belongs to it.
        RokuViewModelFactory(apiConfig)
    }

    /**
     * onCreate replaces this empty default before onViewCreated hands the same list to
     * ImagePagerAdapter.
     */
    @JvmField var imageList: MutableList<ImageData> = mutableListOf()

    var sharedDataViewModel: SharedDataViewModel? = null
    var imageBaseUrl = "http://${NetworkUtils.getLocalIpAddress()}:1026/images"

    var sharedPrefUtils: SharedPrefUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            sharedPrefUtils = SharedPrefUtils(it)
            sharedDataViewModel = ViewModelProvider(it).get(SharedDataViewModel::class.java)
            selectedPosition = arguments?.getInt("selected") ?: 0
            // The pager and every index lookup below share this list object with
            // SharedDataViewModel rather than using a separate copy.
            imageList = sharedDataViewModel?.pendingFilterItems!!
        }
        activity?.let {
            lifecycleScope.launch {
                // The collection runs while this fragment is started, and collectLatest drops
                // handling of an older result when a newer one arrives.
                this@ImagePlayerFragment.whenStarted {
                    // Observe results from the ViewModel
                    imageViewModel.response.collectLatest { result ->
                        when (result) {
                            is ResponseState.Success -> {
                                // A completed POST finishes a Roku cast. The dialog opened by
                                // playImage is closed here, not in playImage.
                                Log.i("POST_LOG", "sendPostRequest: Success")
                                if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
                                if (autoPlayEnabled) {
                                    // The delay is timed from the device's reply. For example,
                                    // with imageDelay at 10000 the pager moves on 10 seconds after
                                    // the response arrives. Without autoplay, nothing is scheduled
                                    // and the slideshow waits on the user.
                                    delayHandler = Handler(Looper.getMainLooper())
                                    val delayDuration = sharedPrefUtils!!.imageDelay

                                    delayHandler?.postDelayed({
                                        moveToNextImage()
                                    }, delayDuration)
                                }
                            }

                            is ResponseState.Error -> {
                                // API call failed
                                Log.i("POST_LOG", "sendPostRequest: Error")
                                // A failed POST only closes the dialog and shows a toast. No next
                                // step is scheduled, so autoplay stalls on this image.
                                if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
                                activity?.let {
                                    Toast.makeText(it, getString(R.string.error), Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }

                            else -> {
                                // Any other ResponseState is only logged.
                                Log.i("POST_LOG", "sendPostRequest: Else")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide flag, shared by all instances, that onViewCreated reads to choose the
         * connected or disconnected icon. This class never writes it.
         */
        @JvmField var connected = false

        fun handleBackClick(fragment: ImagePlayerFragment) {
            // Both the system back button (via the callback in onViewCreated) and other callers
            // come here. The stop action runs once the interstitial helper is done, so leaving the
            // player waits on the ad flow.
            fragment.logEvent("image_player_bck_clk")
            fragment.activity?.let {
                InterstitialHelper.showAndLoadInterstitial(it, ImagePlayerStopAction(fragment))
            }
        }

        fun stopMediaSession(fragment: ImagePlayerFragment) {
            // Does nothing when no session is open. Closing passes no listener, so a close failure
            // is not reported.
            fragment.launchSession?.let {
                ConnectedDeviceState.mediaPlayer?.closeMedia(it, null)
                fragment.launchSession = null
            }
        }


    }

    /**
     * Re-encodes the image at the path as a full-quality JPEG in the app's files directory and
     * returns the new file's absolute path. If any exception is thrown along the way, it prints
     * the stack trace and returns null.
     */
    fun convertToJpeg(path: String, context: Context): String? {
        try {
            val imageFile = File(path)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // decodeFile yields null for an unreadable or non-image file. The compress call below
            // then throws, and the catch turns that into a null result.
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)

            // Create a new File with .jpeg extension in the app-specific directory
            val jpegFile =
                File(context.filesDir, "ROKU_SAMPLE_UPLOAD" + System.currentTimeMillis() + ".jpeg")

            // Compress the Bitmap in JPEG format and write to the file
            val outputStream: OutputStream = FileOutputStream(jpegFile)
            // The file name carries the current time in milliseconds, so each call writes a new
            // file rather than overwriting the previous one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) // 100 for max quality
            outputStream.close()

            Log.i("URI_TAG", "convertImageToJPEG: Success")


            // Return the file path of the created JPEG file
            return jpegFile.absolutePath

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Casts one image, choosing the transport by the connected device's serviceId. It records the
     * path in PathHolder, shows the loading dialog, and cancels any pending slideshow step so an
     * earlier timer cannot skip past this image.
     */
    fun playImage(image: ImageData) {
        // Store the path in the holder
        val selectedPath = image.imageUrl
        PathHolder.path = selectedPath
        showLoadingDialog()
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
        if (activity != null) {


            val resolvedPath = File(image.imageUrl).absolutePath
            // The Roku path sends a request through imageViewModel and returns at once. Success,
            // error and the next-step timer are handled by the collector in onCreate.
            if (ConnectedDeviceState.device!!.serviceId == "Roku") {
                Log.i("URI_TAG", "playImage: ROKU OR FIRETV")
                activity?.let {
                    // The local server URL of the converted JPEG is URL-encoded, so its colons,
                    // slashes and query characters stay inside the single u parameter of the
                    // request to port 8060 on ConnectedDeviceState.lastUrl.
                    val url =
                        "http://" + ConnectedDeviceState.lastUrl + ":8060/input/15985?t=p&h=a&k=a&u=" + URLEncoder.encode(
                            "http://${NetworkUtils.getLocalIpAddress()}:1026/images/" + convertToJpeg(
                                resolvedPath,
                                it
                            ),
                            StandardCharsets.UTF_8.toString()
                        ) + "&tr=crossfade"
                    Log.i("URL_TAG", "fetchData: $url")
                    imageViewModel.sendPostRequest(url)
                }
            } else {
                Log.i("URI_TAG", "playImage: ${ConnectedDeviceState.device!!.serviceId}")

                // Other devices fetch the original file from the local server at imageBaseUrl plus
                // its absolute path. No JPEG conversion is done even though the MIME type is given
                // as image/jpeg.
                val imageUri = "$imageBaseUrl$resolvedPath"
                Log.i("URI_TAG", "showImage: $imageUri")

                // Create MediaInfo with resolved path
                val mediaInfo = MediaInfo.Builder(imageUri, "image/jpeg")
                    .setTitle(image.title)
                    .setIcon(resolvedPath)
                    .build()
                // When mediaPlayer is null the safe call yields null, so the elvis branch only
                // logs. No dialog dismissal happens in that case.
                ConnectedDeviceState.mediaPlayer?.displayImage(
                    mediaInfo,
                    object : MediaPlayer.LaunchListener {
                        override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
                            Log.i("URI_TAG", "onSuccess: ")
                            try {
                                // Dismissing can throw IllegalArgumentException when the dialog's
                                // window is no longer attached, so the call is guarded.
                                if (loadingDialog != null && loadingDialog!!.isShowing) {
                                    loadingDialog?.dismiss()
                                }
                            } catch (e: IllegalArgumentException) {
                                // Ignored
                            }
                            // Shows the pause control because the slideshow is now running.
                            binding.ivPlay.visibility = View.GONE
                            binding.ivPause.visibility = View.VISIBLE
                            launchSession = `object`.launchSession

                            // Unlike the Roku path, this schedules the next step after imageDelay
                            // whether or not autoPlayEnabled is set.
                            delayHandler = Handler(Looper.getMainLooper())
                            val delayDuration = sharedPrefUtils!!.imageDelay

                            delayHandler?.postDelayed({
                                moveToNextImage()
                            }, delayDuration)
                        }

                        override fun onError(error: ServiceCommandError) {
                            Log.e("URI_TAG", "Error playing image ${error.cause}")
                            // Closes any session left from an earlier image. The failed launch
                            // supplies none of its own.
                            stopMediaSession(this@ImagePlayerFragment)
                            try {
                                if (loadingDialog != null && loadingDialog!!.isShowing) {
                                    loadingDialog?.dismiss()
                                }
                            } catch (e: IllegalArgumentException) {
                                // Ignored
                            }
                        }
                    }) ?: Log.i("URI_TAG", "playImage: Error")
            }

        }
    }

    /**
     * The slideshow's step: the pager moves to the next image, whose page change casts it; after
     * the last image the slideshow stops.
     */
    fun moveToNextImage() {
        // With 5 images, position 3 moves the pager to page 4. At position 4 the check 4 < 4
        // fails, so autoplay stops and the play control reappears.
        if (selectedPosition < imageList.size - 1) {
            binding.viewPager.currentItem = selectedPosition + 1
        } else {
            autoPlayEnabled = false
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivPause.visibility = View.GONE
        }
    }

    /**
     * Both branches build and show a new non-modal dialog from loading_image_dialog, and either
     * the user or the cast callbacks can cancel it. When a dialog is already showing, it is
     * dismissed first, so at most one dialog from here is on screen and loadingDialog always
     * points at it.
     */
    fun showLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
            activity?.let {
                val inflater = LayoutInflater.from(it)
                loadingView = inflater.inflate(R.layout.loading_image_dialog, null)
                loadingDialog = AlertDialog.Builder(it)
                    .setView(loadingView)
                    ?.create()
                // Set properties as needed
                loadingDialog?.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(true)
                loadingDialog?.window?.let { window -> WindowHelper.setBackgroundColor(0, window) }
                // Show the dialog
                loadingDialog?.show()
            }
        } else {
            // Inflate the loading layout
            activity?.let {
                val inflater = LayoutInflater.from(it)
                loadingView = inflater.inflate(R.layout.loading_image_dialog, null)
                loadingDialog = AlertDialog.Builder(it)
                    .setView(loadingView)
                    ?.create()
                // Set properties as needed
                loadingDialog?.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(true)
                loadingDialog?.window?.let { window -> WindowHelper.setBackgroundColor(0, window) }
                // Show the dialog
                loadingDialog?.show()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without a parent, and the root is returned as is. The binding must be assigned
        // here because onViewCreated and the cast callbacks read it.
        val localView = layoutInflater.inflate(R.layout.fragment_image_player, null, false)
        binding = FragmentImagePlayerBinding.bind(localView)
        return binding.root // Return the view from the binding
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending steps so that no timer touches a binding whose fragment is gone.
        delayHandler?.removeCallbacksAndMessages(null)
        // Asks the device to stop playback when the fragment is destroyed. The result goes to
        // ImagePlayerCommandListenerAlt.
        ConnectedDeviceState.mediaControl?.stop(ImagePlayerCommandListenerAlt(this))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle, so the observer is removed when this view is
        // destroyed.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, ImagePlayerObserver(this))

        activity?.let {
            // The icon reflects the companion flag at the moment the view is created and is not
            // changed in this class afterwards.
            if (connected) {
                binding.topBarImagePlayer.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.connectediv))
            } else {
                binding.topBarImagePlayer.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.disconnectediv))
            }
        }


        // Registered with the view lifecycle as owner, so it leaves the dispatcher when this view
        // is destroyed.
        val callback = object : OnBackPressedCallback(true) {     // true means the callback starts enabled
            override fun handleOnBackPressed() {
                handleBackClick(this@ImagePlayerFragment)
            }
        }

        (activity as? MainActivity)?.let {
            // Added only when the host is a MainActivity. Otherwise the system back button
            // bypasses handleBackClick.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                callback
            )
        }


        activity?.let {

            val nextItemVisiblePx = resources.getDimension(R.dimen.viewpager_next_item_visible)
            val currentItemHorizontalMarginPx =
                resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
            // Each neighbouring page is shifted by the sum of the two dimensions. For example, if
            // they resolve to 40px and 24px, the transformer receives 64px.
            val pageTranslationX = nextItemVisiblePx + currentItemHorizontalMarginPx
            binding.viewPager.setPageTransformer(CarouselPageTransformer(pageTranslationX))

            // Add item decoration
            binding.viewPager.addItemDecoration(SpacingItemDecoration(it))
            // With saving disabled, the pager does not restore its own position after recreation.
            // Its start page comes only from selectedPosition.
            binding.viewPager.isSaveEnabled = false

            // Initialize the adapter
            imagePagerAdapter = ImagePagerAdapter(it, imageList)
            binding.viewPager.adapter = imagePagerAdapter

            // Set offscreen page limit
            binding.viewPager.offscreenPageLimit = 1

            // Handle page change events; registered first, as the pager reports a selected page
            // other than the first at once, and that report casts it
            binding.viewPager.registerOnPageChangeCallback(ImagePageChangeListener(this))

            // Show the selected image
            binding.viewPager.currentItem = selectedPosition
            // Indexing assumes selectedPosition is inside imageList. An empty list or an
            // out-of-range "selected" argument throws here.
            binding.topBarImagePlayer.titleText.text = imageList[selectedPosition].title
            // Loads a 200x200 preview of the starting image into imageView, showing the
            // placeholder until it arrives.
            activity?.let { host ->
                Glide.with(host).load(imageList[selectedPosition].imageUrl)
                    .override(200, 200)
                    .placeholder(R.drawable.imageplaceholderiv)
                    .into(binding.imageView)
            }
            Log.i("URI_TAG", "setUpViewPager: $selectedPosition")
        }
        // Hides the top-bar grid, search and filter controls, which are not used in this screen.
        binding.topBarImagePlayer.ivGrid.visibility = View.GONE
        binding.topBarImagePlayer.ivSearch.visibility = View.GONE
        binding.topBarImagePlayer.ivFilter.visibility = View.GONE
        // Maps each supported delay in milliseconds to its label, for example 20000L to "20s". Any
        // other value leaves tvTimer with the text from the layout.
        when (sharedPrefUtils!!.imageDelay) {
            5000L -> {
                binding.tvTimer.text = "5s"
            }

            10000L -> {
                binding.tvTimer.text = "10s"
            }

            20000L -> {
                binding.tvTimer.text = "20s"
            }

            30000L -> {
                binding.tvTimer.text = "30s"
            }

            40000L -> {
                binding.tvTimer.text = "40s"
            }

            50000L -> {
                binding.tvTimer.text = "50s"
            }

            60000L -> {
                binding.tvTimer.text = "60s"
            }
        }

        // These actions receive the fragment itself, and the throttled listener limits how often
        // repeated taps reach them.
        binding.topBarImagePlayer.topBarBack.setThrottledClickListener(ImagePlayerOpenAction(this))

        binding.topBarImagePlayer.ivCD.setThrottledClickListener(
            ImagePlayerConnectAction(this))

        binding.timerBtn.setThrottledClickListener(OpenTimerPopupAction(this))

        binding.rotationIV.setThrottledClickListener(RotationNotSupportedAction(this))

        // Next and previous get an explicit 1000 ms throttle, so a double tap within one second
        // starts only one cast.
        binding.ivNext.setOnClickListener(ThrottledClickListener(
            1000L,
            ImagePlayerNextLaunchAction(this)
        ))

        binding.ivPlay.setOnClickListener(onPlayClickListener)
        binding.ivPause.setOnClickListener(onPauseClickListener)
        binding.ivPrev.setOnClickListener(ThrottledClickListener(
            1000L,
            ImagePlayerLaunchAction(this)
        ))
        binding.stopCastBtn.setOnClickListener(onStopClickListener)
        logScreenView("image_player_screen")
    }

    /**
     * These listeners are created when the fragment is constructed, before onViewCreated attaches
     * them. Each receives the fragment and its own number.
     */
    val onPlayClickListener = PlayerClickListener(this, 3)
    val onPauseClickListener = ClickDispatcher(this, 5)
    val onStopClickListener = ViewClickHandler(this, 6)
}
