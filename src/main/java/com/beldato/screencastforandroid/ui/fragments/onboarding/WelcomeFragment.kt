/*
 * Shows the onboarding welcome screen, sends its buttons to the next onboarding destinations, and
 * loads a native ad into it when a network is available. In onViewCreated it copies the label
 * style values from AdSettings into the shared header fields, registers a back handler bound to
 * the view lifecycle, sets the shared NativeAdManager screen and layout values, wires the buttons,
 * and then starts the ad load. The lifecycle callbacks only log analytics events.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import app.ads.AdSettings
import app.ads.NativeAdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.ui.actions.BaseAnalyticsFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import databinding.FragmentWelcomeBinding
import java.util.ArrayList
import app.connect.NetworkUtils
import navigation.onlySafeOnClick

class WelcomeFragment : BaseAnalyticsFragment() {

    private companion object {
        private val items = ArrayList<Any>()
    }

    private lateinit var binding: FragmentWelcomeBinding

    /**
     * Pops only when the welcome screen is the current destination; if another destination is on
     * top, back press does nothing here.
     */
    private fun popWelcomeIfCurrent() {
        val nav = findNavController()
        nav.currentDestination
            ?.takeIf { it.id == R.id.welcomeFragment }
            ?.let { nav.popBackStack() }
    }

    /**
     * The PC and PHONE buttons share one action and differ only in the "viewType" string the
     * destination receives, for example "PC".
     */
    fun openPhoneToOptions(target: String) {
        val bundle = Bundle().apply {
            putString("viewType", target)
        }

        findNavController()
            .navigate(R.id.action_welcomeFragment_to_phoneToOptionFragment, bundle)
    }

    override fun onPageVisible() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        binding = FragmentWelcomeBinding.bind(view)
        logEvent("step1_on_create_view")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AdSettings fields are shared, so SettingsFragment overwrites these header values with
        // its badge values whenever it is shown.
        val headerText = AdSettings.labelColor
        AdSettings.headerText = headerText
        AdSettings.sheetScale = AdSettings.labelScale
        val subHeaderText = AdSettings.labelText
        AdSettings.subHeaderText = subHeaderText

        // Back press pops this screen only while it is the current destination
        val hostActivity = activity
        if (hostActivity is MainActivity) {
            // Tied to this view's lifecycle, so the callback is removed when the view is destroyed;
            // popWelcomeIfCurrent still checks the current destination.
            hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popWelcomeIfCurrent()
                }
            })
        }

        NativeAdManager.currentScreen = "Guide"
        NativeAdManager.layoutType = 7

        logScreenView("step1_screen_name")
        binding.fragWelTv.setOnClickListener {
            // The TV button uses the same action as openPhoneToOptions but passes no bundle, so
            // the destination gets no "viewType" argument.
            onlySafeOnClick(R.id.action_welcomeFragment_to_phoneToOptionFragment)
        }
        binding.fragWelPc.setOnClickListener {
            openPhoneToOptions("PC")
        }
        binding.fragWelPhone.setOnClickListener {
            openPhoneToOptions("PHONE")
        }
        binding.fragWelSkip.setOnClickListener {
            onlySafeOnClick(R.id.action_fragment_welcome_to_phoneToPcFragment)
            logEvent("step1_skip_clicked")

        }

        // Unlike Settings, any host activity is accepted here, not just MainActivity.
        val adActivity = activity
        if (adActivity != null) {
            // Without a network the ad container is hidden, so no empty slot stays on screen.
            if (NetworkUtils.isNetworkAvailable(adActivity)) {
                NativeAdManager(adActivity).loadGuideAd(binding.nativeContainer, binding.flAdplaceholder, resources.getString(R.string.native_tutorial))

            } else {
                binding.nativeContainer.visibility = View.GONE
            }


        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("step1_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()
        logEvent("welcome_onpause")
    }

    override fun onResume() {
        super.onResume()
        logEvent("welcome_onresume")
    }


}
