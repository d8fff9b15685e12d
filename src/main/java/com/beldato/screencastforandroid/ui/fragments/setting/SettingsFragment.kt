/*
 * Shows the settings screen as tabbed pages in a ViewPager, with a native ad slot that is hidden
 * for premium users. onViewCreated registers a back handler bound to the view lifecycle and writes
 * badge styling into the shared AdSettings header fields. It then picks a shimmer placeholder and
 * NativeAdManager layout type from adReadyCount, binds the pager and its tab titles, and loads an
 * ad only for non-premium users with a network. A PremiumState observer also shows or hides the ad
 * container while the view exists.
 */
package com.beldato.screencastforandroid.ui.fragments.setting

import adapters.SettingsPagerAdapter
import app.ads.AdSettings
import app.ads.NativeAdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.ui.actions.BaseAnalyticsFragment
import app.click.PremiumState
import app.connect.NetworkUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import viewbinding.FragmentSettingsBinding

class SettingsFragment : BaseAnalyticsFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsBinding

    /**
     * Pops only while Settings is the current destination, as a guard in case the callback below
     * runs while another screen is on top.
     */
    fun popSettingsIfCurrent() {
        val nav = findNavController()
        nav.currentDestination
            ?.takeIf { it.id == R.id.settingsFragment }
            ?.let { nav.popBackStack() }
    }

    /** Navigates with [actionId] only while Settings is the current destination. */
    private fun onlySafeOnClick(actionId: Int) {
        val nav = findNavController()
        // Without this check, a second tap after the first navigation would call navigate from the
        // new destination, where this action is not defined, and Navigation throws
        // IllegalArgumentException.
        if (nav.currentDestination?.id == R.id.settingsFragment) nav.navigate(actionId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        binding = FragmentSettingsBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press pops this screen only while it is the current destination
        val hostActivity = activity
        if (hostActivity is MainActivity) {
            hostActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        popSettingsIfCurrent()
                    }
                })
        }

        val headerText = AdSettings.badgeColor
        AdSettings.headerText = headerText
        AdSettings.sheetScale = AdSettings.badgeScale
        val subHeaderText = AdSettings.subtitleText
        AdSettings.subHeaderText = subHeaderText



        NativeAdManager.currentScreen = "Settings"

        // With adReadyCount 0 the layout type is 12 with the 7_b shimmer; any other value,
        // negative included, gives 11 with the 7_a shimmer.
        if (AdSettings.adReadyCount == 0) {
            NativeAdManager.layoutType = 12
            // Inflated with a null parent, so the layout_ attributes of the shimmer root are not
            // applied and addView uses default layout params.
            val shimmerLayout = layoutInflater.inflate(R.layout.shimmer_admob_native_7_b, null)
            // Clearing first keeps a recreated view from stacking a second placeholder.
            binding.layoutToChange.root.removeAllViews()
            binding.layoutToChange.root.addView(shimmerLayout)
        } else {
            NativeAdManager.layoutType = 11
            val shimmerLayout = layoutInflater.inflate(R.layout.shimmer_admob_native_7_a, null)
            binding.layoutToChange.root.removeAllViews()
            binding.layoutToChange.root.addView(shimmerLayout)
        }
        binding.include.titleText.text = getString(R.string.browser_mirror_settings)
        binding.include.backButton.setOnClickListener {
            onlySafeOnClick(R.id.action_settingsFragment_to_homeFragment)
        }

        // Bound to the view lifecycle, so it stops when the view is destroyed; true hides the ad
        // container and false shows it again.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) { state ->
            val isPremiumUser = state
            if (isPremiumUser) {
                binding.nativeContainer.visibility = View.GONE
            } else {
                binding.nativeContainer.visibility = View.VISIBLE
            }
        }

        binding.vpFragmentSettings.adapter = SettingsPagerAdapter(this)
        // The tab count comes from SettingsPagerAdapter; positions 0 to 4 get fixed titles and any
        // later position falls back to "Auto".
        TabLayoutMediator(binding.fragSettingsTab, binding.vpFragmentSettings) { tab, position ->

            tab.text = when (position) {

                0 -> {
                    "Auto"
                }

                1 -> {
                    "Code"

                }

                2 -> {
                    "Net."

                }

                3 -> {
                    "View"
                }

                4 -> {
                    "Wifi-Direct"
                }

                else -> {
                    "Auto"
                }
            }
        }.attach()

        // Treats the TabLayout's first child as the holder of the tab views, with child i being
        // tab i. setMargins takes pixels, so each tab gets 20 px on both sides; with five tabs the
        // loop runs five times. It must run after attach(), or tabCount is still zero.
        for (i in 0 until binding.fragSettingsTab.tabCount) {
            val childAt = binding.fragSettingsTab.getChildAt(0) as ViewGroup
            val parent = childAt.getChildAt(i)
            val marginLayoutParams = parent.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(20, 0, 20, 0)
            parent.requestLayout()
        }

        // This uses the current PremiumState.isPremium value once, while the observer above reacts
        // to later changes.
        if (!PremiumState.isPremium) {
            val adActivity = activity
            // The ad loads only when the host is MainActivity; for any other host the container
            // keeps its current visibility.
            if (adActivity is MainActivity) {
                if (NetworkUtils.isNetworkAvailable(adActivity)) {
                    NativeAdManager(adActivity).loadSettingsAd(binding.nativeContainer, binding.admobNativeContainer, resources.getString(R.string.native_settings))
                } else {
                    binding.nativeContainer.visibility = View.GONE
                }
            }
        } else {
            binding.nativeContainer.visibility = View.GONE
        }

    }

    override fun onPause() {
        super.onPause()
        logEvent("settings_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_LAYOUT_NO_LIMITS on every resume, so the window is laid out within normal
        // bounds while Settings is visible, whatever an earlier screen set.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("settings_onresume")

    }

}
