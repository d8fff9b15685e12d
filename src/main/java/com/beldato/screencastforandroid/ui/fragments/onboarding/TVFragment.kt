/*
 * Runs the onboarding screen that walks the user from a network connection to a cast session. It
 * shows a row of step views whose backgrounds, icons and texts switch between an active look and
 * an inactive look. onCreateView binds the layout, and onViewCreated sets ad state, registers this
 * fragment as MainActivity's route and cast listener, and wires up the buttons. onShow and onHide,
 * which are logged as internet connect and disconnect, repaint the network steps through
 * updateWifiStepUi. onResume and the cast callbacks repaint step 3 through updateStep3Ui. Two
 * flags in the companion record whether the screen is resumed and whether mirroring is on.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.ads.AdSettings
import app.ads.InterstitialHelper
import app.interstitial.TvInterstitial
import app.ads.NativeAdManager
import app.connect.ViewUtils
import app.databinding.TvFragmentBinding
import app.ui.actions.BaseAnalyticsFragment
import androidx.navigation.fragment.NavHostFragment
import app.connect.NetworkUtils

/**
 * Acts as both listeners for MainActivity, which calls back into it once onViewCreated has
 * assigned it to routeListener and castListener.
 */
class TVFragment : BaseAnalyticsFragment(),
    MainActivity.RouteListener, MainActivity.CastListener {

    /**
     * Set in onCreateView. Code that can run before the view exists checks it with isInitialized
     * first.
     */
    private lateinit var binding: TvFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout by resource id and binds the result, so binding.root is this same
        // inflated view.
        val view = inflater.inflate(R.layout.fragment_tv, container, false)
        binding = TvFragmentBinding.bind(view)

        logEvent("step3_tv_on_create_view")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("step3_tv_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()
        logEvent("tv_onpause")
        // Once this is cleared, cast events that arrive while the screen is paused only update
        // mirrorConnected and leave the views alone.
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        logEvent("tv_onresume")
        (activity as? MainActivity)?.initMediaRouter()
        isFragmentResumed = true
        // The button and step 3 follow the cast session: "connect" and inactive when idle,
        // "disconnect" and active while a session is running.
        if (!MainActivity.isCastSessionActive) {

            binding.fragTvEnableBtn.text = getString(R.string.connect)
            updateStep3Ui(false)
        } else {
            binding.fragTvEnableBtn.text = getString(R.string.disconnect)
            updateStep3Ui(true)
        }
    }


    /**
     * Marks the network steps as connected, which also enables the connect button.
     */
    override fun onShow() {
        Log.i("INTERNET_LOG", "onInternetConnected: ")
        updateWifiStepUi(true)
    }

    override fun onHide() {
        Log.i("INTERNET_LOG", "onInternetDisconnected: ")
        updateWifiStepUi(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies three AdSettings values into other AdSettings fields before the guide ad is
        // loaded further down.
        AdSettings.headerText = AdSettings.iconColor
        AdSettings.sheetScale = AdSettings.iconScale
        AdSettings.subHeaderText = AdSettings.buttonText

        activity?.let { ac ->
            if (ac is MainActivity) {
                val backCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigateBackFromTv()
                    }

                }
                // Tied to viewLifecycleOwner, so the callback is removed when this view is
                // destroyed; navigateBackFromTv's destination check keeps it from popping other
                // screens.
                ac.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

            }
        }

        // Sets shared NativeAdManager state before loadGuideAd runs below.
        NativeAdManager.currentScreen = "Guide"
        NativeAdManager.layoutType = 12
        activity?.let { ac ->
            if (ac is MainActivity) {
                // Sets the first look of the network steps from the current availability, before
                // the fragment registers for later onShow and onHide calls.
                if (NetworkUtils.isNetworkAvailable(ac)) {
                    updateWifiStepUi(true)
                } else {
                    updateWifiStepUi(false)
                }

                // These assignments replace any listeners set earlier, and from then on the
                // activity holds a reference to this fragment.
                ac.routeListener = this
                ac.castListener = this
            }
        }

        logScreenView("step3_tv_fragment")
        // A tap first calls initMediaRouter and then shows an interstitial. TvInterstitial
        // receives this fragment and its binding.
        ViewUtils.attach(binding.fragTvEnableBtn).setClickListener {
            (activity as? MainActivity)?.initMediaRouter()
            activity?.let { InterstitialHelper.showAndLoadInterstitial(it, TvInterstitial(this, binding)) }
        }
        binding.fragTvBack.setOnClickListener {
            navigateBackFromTv()
        }
        binding.fragTvSkip.setOnClickListener {
            navigateBackFromTv()
        }

        // The guide ad is requested only while the network is available. Otherwise its container
        // is hidden.
        activity?.let { ac ->
            if (NetworkUtils.isNetworkAvailable(ac)) {
                NativeAdManager(ac).loadGuideAd(
                    binding.nativeContainer,
                    binding.admobNativeContainer,
                    resources.getString(R.string.native_tutorial)
                )
            } else {
                binding.nativeContainer.isVisible = false
            }
        }
    }

    /**
     * mirrorConnected is set to false in both branches. The button and step 3 are repainted only
     * while the screen is resumed and the view is bound.
     */
    override fun onCastStopped() {
        if (isFragmentResumed && ::binding.isInitialized) {
            binding.fragTvEnableBtn.setText(getString(R.string.connect))
            mirrorConnected = false
            updateStep3Ui(false)
        } else {
            mirrorConnected = false
        }
    }

    /**
     * Like onCastStopped, this records mirrorConnected = true in both branches, but it checks only
     * isFragmentResumed before touching the views.
     */
    override fun onCastStarted() {
        if (isFragmentResumed) {
            binding.fragTvEnableBtn.setText(getString(R.string.disconnect))
            mirrorConnected = true
            updateStep3Ui(true)
        } else {
            mirrorConnected = true
        }
    }

    /**
     * Pops only when tvFragment is the current destination. A second tap after the first pop, or a
     * call while another screen is on top, does nothing.
     */
    fun navigateBackFromTv() {
        val currentDestination = NavHostFragment.findNavController(this).currentDestination
        if (currentDestination?.id == R.id.tvFragment) {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /**
     * Both branches center the button text and clear its compound drawables. For example, with
     * isActive = true, step 2 gets active_step_bg, step 3 gets active_step_bg_blue and the info
     * view is shown. With false, both steps turn grey and the info view is gone.
     */
    private fun updateStep3Ui(isActive: Boolean) {

        if (isActive) {
            binding.fragTvEnableBtn.gravity = Gravity.CENTER
            binding.fragTvEnableBtn.setCompoundDrawables(null, null, null, null)
            binding.fragTvInfo.visibility = View.VISIBLE

            binding.fragTvStep2.setBackgroundResource(R.drawable.active_step_bg)
            binding.fragTvStep3.setBackgroundResource(R.drawable.active_step_bg_blue)

            binding.fragTvStep3Title.text =
                Html.fromHtml(getString(R.string.enable_miracast_display), Html.FROM_HTML_MODE_COMPACT)
            NetworkUtils.setActiveStyle(binding.fragTvStep3Title, true)

            binding.fragTvDisplayIcon.setImageResource(R.drawable.ic_mira_display)
            // The icon background is read from a theme attribute, so it is set only while the
            // fragment is attached to an activity.
            activity?.let {
                binding.fragTvDisplayIcon.setBackgroundColor(
                    NetworkUtils.getColorFromAttr(
                        it,
                        R.attr.cardInnerBg
                    )
                )
            }
        } else {
            binding.fragTvEnableBtn.apply {
                gravity = Gravity.CENTER
                setCompoundDrawables(null, null, null, null)
            }

            binding.fragTvInfo.visibility = View.GONE

            binding.fragTvStep2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
            binding.fragTvStep3.setBackgroundResource(R.drawable.un_active_step_bg_grey)

            binding.fragTvStep3Title.text =
                Html.fromHtml(getString(R.string.enable_miracast_display), Html.FROM_HTML_MODE_COMPACT)
            NetworkUtils.setActiveStyle(binding.fragTvStep3Title, false)

            binding.fragTvDisplayIcon.setImageResource(R.drawable.ic_mira_display_un)
            activity?.let {
                binding.fragTvDisplayIcon.setBackgroundColor(
                    NetworkUtils.getColorFromAttr(
                        it,
                        R.attr.colorDisabled
                    )
                )
            }
        }
    }

    /**
     * isConnected decides the look of steps 1 and 2, the wifi text and whether the button is
     * enabled. Step 3 is then reset to its inactive look in every case. Because onResume runs
     * after onViewCreated, its updateStep3Ui call is what sets step 3 after this first pass.
     */
    private fun updateWifiStepUi(isConnected: Boolean) {
        // Connectivity callbacks may arrive before the view is created
        if (!::binding.isInitialized) return
        activity?.let {
            if (isConnected) {
                binding.fragTvStep1.setBackgroundResource(R.drawable.active_step_bg)
                binding.fragTvStep2.setBackgroundResource(R.drawable.active_step_bg_blue)

                binding.fragTvWifiIcon.setImageResource(R.drawable.ic_wifi_active)
                binding.fragTvWifiText.text = getString(R.string.wifi_connected)
                // The button is enabled only here, so a connect tap is possible only after a
                // connected state has been shown.
                binding.fragTvEnableBtn.isEnabled = true
                binding.fragTvEnableBtn.setBackgroundColor(
                    NetworkUtils.getColorFromAttr(
                        it,
                        R.attr.colorBlue
                    )
                )
            } else {
                binding.fragTvStep1.setBackgroundResource(R.drawable.un_active_step_bg)
                binding.fragTvStep2.setBackgroundResource(R.drawable.un_active_step_bg_grey)

                binding.fragTvWifiIcon.setImageResource(R.drawable.ic_wifi_un_connect)
                binding.fragTvWifiText.text = getString(R.string.wifi_not_connected)
                binding.fragTvEnableBtn.isEnabled = false
                binding.fragTvEnableBtn.setBackgroundColor(
                    NetworkUtils.getColorFromAttr(
                        it,
                        R.attr.colorGreyDark
                    )
                )

                // The info view is hidden on disconnect. Whatever updateStep3Ui showed there does
                // not survive a network loss.
                binding.fragTvInfo.visibility = View.GONE
            }

            binding.fragTvStep3.setBackgroundResource(R.drawable.un_active_step_bg_grey)

            // This uses the plain mira_step3_title string, whereas updateStep3Ui sets
            // enable_miracast_display parsed as HTML.
            binding.fragTvStep3Title.text =
                getString(R.string.mira_step3_title)
            NetworkUtils.setActiveStyle(binding.fragTvStep3Title, false)

            binding.fragTvDisplayIcon.setImageResource(R.drawable.ic_mira_display_un)

            binding.fragTvDisplayIcon.setBackgroundColor(
                NetworkUtils.getColorFromAttr(
                    it,
                    R.attr.colorDisabled
                )
            )
        }
    }

    companion object {
        /**
         * Both flags live in the companion, so they are shared by all instances and outlast any
         * single view. onPause and onResume set isFragmentResumed.
         */
        var isFragmentResumed = false
        /**
         * Both cast callbacks set this flag whether or not the screen is resumed.
         */
        var mirrorConnected = false
    }

    /**
     * Registered as a property initializer, so it runs at construction, which the Activity Result
     * API requires before the fragment is created. The result lambda is empty, so any returned
     * result is ignored.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}
}
