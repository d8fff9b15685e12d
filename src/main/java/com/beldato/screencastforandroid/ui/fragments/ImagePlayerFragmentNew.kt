/*
 * Shows a horizontally paged viewer over images taken from the activity-scoped shared view model,
 * opening at the index passed in the "selected" argument. onCreate must run before onViewCreated,
 * because it fills slideshowTimer, sharedViewModel, selectedPosition and imageList, and the view
 * setup then reads them. onViewCreated sets up back handling, the connection icon, the pager with
 * its offset page transformer and spacing, the timer label from the stored delay, and click
 * listeners that each receive this fragment. A back press logs an event and then goes through the
 * interstitial helper, which is given an action object that holds this fragment.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.connect.SharedPrefUtils
import app.connect.SpacingItemDecoration
import app.connect.setThrottledClickListener
import repository.Repository
import app.model.ImageData
import app.ads.InterstitialHelper
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.ImagePagerPageListener
import app.ui.actions.ImagePlayerBackListener
import app.ui.actions.ImagePlayerInfoAction
import app.ui.actions.ImagePlayerInterstitialAction
import app.ui.actions.ImagePlayerRotationListener
import app.ui.actions.ImagePlayerTimerPopupAction
import app.ui.actions.LiveDataObserver
import app.ui.actions.OffsetPageTransformer
import app.ui.listeners.ImagePagerAdapter
import databinding.ImagePlayerNewBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity

import app.connect.NetworkUtils

import viewmodel.HttpClient
import viewmodel.RokuViewModelFactory

class ImagePlayerFragmentNew : BaseAnalyticsFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ImagePlayerNewBinding
    private var pagerAdapter: ImagePagerAdapter? = null
    private var sharedViewModel: SharedDataViewModel? = null
    /**
     * onCreate replaces this with the shared view model's pendingFilterItems, and the pager
     * adapter is built from it in onViewCreated.
     */
    var imageList: MutableList<ImageData> = mutableListOf()
    var selectedPosition = DEFAULT_POSITION
    var bottomSheet: BottomSheetDialog? =
        null
    var slideshowTimer: SharedPrefUtils? = null
    /**
     * Built once, when the fragment is constructed, from the device's local IP address with port
     * 1026 and path /images.
     */
    var imagesUrl = "http://${NetworkUtils.getLocalIpAddress()}:1026/images"

    private val apiClient = Repository(
        "https://your.base.url/",
        2
    )

    /**
     * The viewModels delegate creates this lazily on first access and scopes it to this fragment,
     * so the factory and apiClient are only used if something reads viewModel.
     */
    private val viewModel: HttpClient by viewModels {
        RokuViewModelFactory(apiClient)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment has no activity yet, all four fields keep their initial values.
        activity?.let {
            slideshowTimer = SharedPrefUtils(it)
            // Using the activity as the ViewModelProvider owner returns the same
            // SharedDataViewModel instance that other fragments of that activity get.
            sharedViewModel = ViewModelProvider(it)[SharedDataViewModel::class.java]
            // Falls back to 0 when there are no arguments; getInt also returns 0 when the key is
            // absent.
            selectedPosition = arguments?.getInt("selected") ?: 0
            imageList = sharedViewModel?.pendingFilterItems!!
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ImagePlayerNewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = activity
        // The callback is registered only when the host is MainActivity. Under any other host,
        // back presses get the dispatcher's default handling.
        if (hostActivity is MainActivity) {
            // Registered with the view lifecycle owner, so it is removed when this view is
            // destroyed.
            val backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackClick()
                }
            }
            hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        // Observing with viewLifecycleOwner stops delivery when this fragment's view is destroyed,
        // even if the fragment itself lives on.
        MainActivity.consentLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        activity?.let {
            // The static flag is read only once, when the view is created, so the icon does not
            // change here if the flag changes later.
            if (ImagePlayerFragment.connected) {
                binding.topBarImagePlayer.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.connectediv)
                )
            } else {
                binding.topBarImagePlayer.ivCD.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.disconnectediv)
                )
            }
        }
        binding.topBarImagePlayer.ivGrid.visibility = View.GONE
        binding.topBarImagePlayer.ivSearch.visibility = View.GONE
        binding.topBarImagePlayer.ivFilter.visibility = View.GONE
        activity?.let { act ->
            val nextItemVisibleWidth = resources.getDimension(R.dimen.viewpager_next_item_visible)
            val itemSpacing = resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)

            // getDimension returns pixels. For example, 40px of visible neighbour plus a 16px
            // margin gives the transformer an offset of 56px.
            val pageOffset = nextItemVisibleWidth + itemSpacing
            val pageTransformer = OffsetPageTransformer(pageOffset)
            binding.viewPager.setPageTransformer(pageTransformer)
            binding.viewPager.addItemDecoration(SpacingItemDecoration(act))
            // With state saving off, the pager does not restore its own page, so the current item
            // always comes from selectedPosition.
            binding.viewPager.setSaveEnabled(false)
            pagerAdapter = ImagePagerAdapter(act, imageList)
            binding.viewPager.adapter = pagerAdapter
            Log.i("URI_TAG", "setUpViewPager: $selectedPosition")
            // This is set after the adapter is attached, so the position is applied against the
            // adapter's item count.
            binding.viewPager.currentItem = selectedPosition
            // Keeps one page on each side of the current one built and attached.
            binding.viewPager.offscreenPageLimit =
                1
            binding.viewPager.registerOnPageChangeCallback(ImagePagerPageListener(this))
        }
        // Only the seven listed delays set the label, so 20000L shows "20s". Any other stored
        // value leaves tvTimer with its existing text.
        when (slideshowTimer!!.imageDelay) {
            5000L -> binding.tvTimer.text = "5s"
            10000L -> binding.tvTimer.text = "10s"
            20000L -> binding.tvTimer.text = "20s"
            30000L -> binding.tvTimer.text = "30s"
            40000L -> binding.tvTimer.text = "40s"
            50000L -> binding.tvTimer.text = "50s"
            60000L -> binding.tvTimer.text = "60s"
        }

        binding.topBarImagePlayer.topBarBack.setThrottledClickListener(ImagePlayerInfoAction(this))
        binding.topBarImagePlayer.ivCD.setThrottledClickListener(ImagePlayerBackListener(this))
        binding.rotationIV.setThrottledClickListener(ImagePlayerRotationListener(this))
        binding.timerBtn.setThrottledClickListener(ImagePlayerTimerPopupAction(this))

    }

    /**
     * Called from the back callback. With no activity, only the analytics event is logged and no
     * interstitial action runs.
     */
    fun handleBackClick() {
        logEvent("image_player_bck_clk")
        activity?.let { ctx ->
            InterstitialHelper.showAndLoadInterstitial(
                ctx,
                ImagePlayerInterstitialAction(this)
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
