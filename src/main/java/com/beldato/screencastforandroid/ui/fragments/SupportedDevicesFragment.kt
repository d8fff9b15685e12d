/*
 * Builds the supported-devices screen by looking up its child views and assembling the binding,
 * then sets the header, back handling and the native ad slot. onCreateView must succeed before
 * onViewCreated, because the latter reads binding. The system back press and the header back
 * button both go through navigateBackIfCurrent, which pops only while this fragment is the current
 * destination. The native ad loads only for non-premium users who have network; otherwise its
 * container is hidden. Each lifecycle callback logs an analytics event.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import app.ads.AdSettings
import app.ads.NativeAdManager
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.FragmentObserver
import bindings.SupportedDevicesBinding
import databinding.AdPlaceholderBinding
import app.databinding.HeaderBinding
import app.connect.NetworkUtils
import androidx.navigation.fragment.NavHostFragment
import app.click.PremiumState
import app.connect.ThrottledClickListener
import androidx.viewbinding.ViewBindings
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity

class SupportedDevicesFragment : BaseAnalyticsFragment() {

    /**
     * Assigned only in onCreateView, so any access before a successful inflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SupportedDevicesBinding

    /* ---------------- VIEW ---------------- */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_supported_devices, container, false)
        // Each required child is looked up in turn; the id being looked up is reported if it is missing.
        var missingId = R.id.admob_native_container
        val admobNativeContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.admob_native_container)
        if (admobNativeContainer != null) {
            missingId = R.id.include
            val includeView: View? = ViewBindings.findChildViewById(view, R.id.include)
            if (includeView != null) {
                val include = HeaderBinding.bind(includeView)
                missingId = R.id.layoutToChange
                val layoutToChangeView: View? = ViewBindings.findChildViewById(view, R.id.layoutToChange)
                if (layoutToChangeView != null) {
                    val layoutToChange = AdPlaceholderBinding.bind(layoutToChangeView)
                    missingId = R.id.loading_ad
                    val loadingAd: ShimmerFrameLayout? = ViewBindings.findChildViewById(view, R.id.loading_ad)
                    if (loadingAd != null) {
                        missingId = R.id.native_container
                        val nativeContainer: ConstraintLayout? =
                            ViewBindings.findChildViewById(view, R.id.native_container)
                        if (nativeContainer != null) {
                            // The inflated root must be a LinearLayoutCompat, or this cast throws
                            // ClassCastException.
                            binding = SupportedDevicesBinding(
                                view as LinearLayoutCompat,
                                admobNativeContainer,
                                include,
                                layoutToChange,
                                loadingAd,
                                nativeContainer
                            )
                            logEvent("supported_devices_on_create_view")
                            return binding.root
                        }
                    }
                }
            }
        }
        // missingId still holds the last id tried. For example, if include is found but
        // layoutToChange is not, the message names layoutToChange.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("supported_devices_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()
        logEvent("supported_devices_onpause")
    }

    override fun onResume() {
        super.onResume()
        logEvent("supported_devices_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("supported_devices_fragment")

        // AdSettings is shared object state, so these copies of the footer values stay in place
        // after this screen and are seen by every later reader.
        AdSettings.headerText = AdSettings.footerColor
        AdSettings.sheetScale = AdSettings.footerScale
        AdSettings.subHeaderText = AdSettings.footerText

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigateBackIfCurrent(this@SupportedDevicesFragment)
                    }
                }
            )
        }

        // NativeAdManager.currentScreen and layoutType are global, so they are set here before the
        // guide ad load further down reads them.
        NativeAdManager.currentScreen = "Guide"
        // An impression count of exactly 0 selects layout type 14 with the card A shimmer. Any
        // other count, including a negative one, selects 15 with card B.
        if (AdSettings.adImpressionCount == 0) {
            NativeAdManager.layoutType = 14
            val shimmerView = layoutInflater.inflate(R.layout.shimmer_admob_native_card_a, null)

            // Clearing the container first leaves exactly one placeholder in it, even if this runs
            // again for a recreated view.
            binding.layoutToChange.adContainer.removeAllViews()
            binding.layoutToChange.adContainer.addView(shimmerView)
        } else {
            NativeAdManager.layoutType = 15
            val shimmerView = layoutInflater.inflate(R.layout.shimmer_admob_native_card_b, null)

            binding.layoutToChange.adContainer.removeAllViews()
            binding.layoutToChange.adContainer.addView(shimmerView)
        }

        binding.include.titleText.text=getString(R.string.supported_devices)
        // The header back button logs its own event and then takes the same guarded pop as the
        // system back press.
        binding.include.backButton.setOnClickListener(ThrottledClickListener(600L) {
            logEvent("supported_devices_back_btn_clicked")
            navigateBackIfCurrent(this)
        })

        // The observer is bound to the view lifecycle, so premium changes are delivered only while
        // this view exists.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        // isPremium is read once here. A later change reaches the screen only through the observer
        // registered above.
        if (!PremiumState.isPremium) {
            (activity as? MainActivity)?.let { activity ->
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    NativeAdManager(activity).loadGuideAd(
                        binding.nativeContainer,
                        binding.admobNativeContainer,
                        resources.getString(R.string.native_tutorial)
                    )
                } else {

                    // When offline, no load is attempted and the ad area is hidden, so the shimmer
                    // placeholder is not shown.
                    binding.nativeContainer.visibility = View.GONE
                }
            }
        } else {

            binding.nativeContainer.visibility = View.GONE
        }

    }

    companion object {
        const val defaultMode=0

        /**
         * Checking the destination first makes repeated back presses harmless. After the first pop
         * the current destination is no longer supportedDevicesFragment, so a second press does
         * nothing.
         */
        @JvmStatic
        fun navigateBackIfCurrent(fragment: SupportedDevicesFragment) {
            val current = NavHostFragment
                .findNavController(fragment)
                .currentDestination

            if (current?.id == R.id.supportedDevicesFragment) {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
