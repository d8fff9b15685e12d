/*
 * Shows the second onboarding step for the device kind passed in the "viewType" argument ("PC",
 * "PHONE" or "TV"). It reveals the matching option section, logs analytics, and sends card taps to
 * the next step's screens. The argument is read once in onViewCreated into the viewType field.
 * That field then picks the title, the subtitle, the visible section, the event names each click
 * handler logs, and which section's containers host the native ad. Each forward navigation and
 * each pop first checks that this fragment is still the current destination. The native ad is
 * requested last, after the shared ad settings are written, and only for a non-premium user with a
 * network connection.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.ads.AdSettings
import app.ads.NativeAdManager
import app.click.PremiumState
import app.ui.actions.BaseAnalyticsFragment
import app.databinding.SettingsPanelBinding
import app.connect.NetworkUtils

/**
 * All wiring happens in onViewCreated, so the listeners, the back callback and the ad request are
 * set up again each time the view is recreated. The only per-instance state is the binding and the
 * device kind.
 */
class PhoneToOptionFragment : BaseAnalyticsFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so every visibility change and
     * listener below can use it. Reading it before onCreateView throws, because it is lateinit.
     */
    lateinit var binding: SettingsPanelBinding
    /**
     * Null until onViewCreated reads the argument, and stays null when the argument is absent. In
     * that case no section is toggled, no per-kind event is logged, and the ad lookups fall back
     * to the TV section's views. It outlives the view, so onDestroyView can still name the step in
     * its log.
     */
    var viewType: String? = null

    /**
     * Pops only while the controller's current destination is this fragment. A late back press or
     * a second tap, arriving after navigation has already moved on, therefore does nothing instead
     * of popping whichever screen is now on top. It is shared by the system back callback, the
     * back icon and the title.
     */
    fun popBackIfCurrent() {
        if (findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment_phone_to_option layout is bound through SettingsPanelBinding. bind()
        // requires this layout to contain every view ID that binding declares, or it throws here.
        val root = inflater.inflate(R.layout.fragment_phone_to_option, container, false)
        binding = SettingsPanelBinding.bind(root)
        return root
    }

    /**
     * Logs a destroy event named after the device kind, for example
     * step2_pc_laptops_on_destroy_view for "PC". Nothing is logged when the kind is null or
     * unknown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        when (viewType) {
            "PC" -> logScreenView("step2_pc_laptops_on_destroy_view")
            "PHONE" -> logScreenView("step2_smart_phone_on_destroy_view")
            "TV" -> logScreenView("step2_smart_tv_on_destroy_view")
        }
    }
    override fun onPause() {
        super.onPause()
        // Pause and resume are logged under fixed names that do not depend on the device kind.
        logScreenView("phone_to_option_onpause")
    }

    override fun onResume() {
        super.onResume()
        logScreenView("phone_to_option_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let { act ->
            act.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // The callback is registered against viewLifecycleOwner, so the dispatcher
                    // drops it when this view is destroyed, and a recreated view adds a fresh one.
                    // Because it is enabled from the start, it takes over system back presses from
                    // the default handling while the view is alive.
                    override fun handleOnBackPressed() {
                        popBackIfCurrent()
                    }
                }
            )
        }

        // Writes shared static ad settings and tags the screen as "Guide" with a layout type.
        // These must be set before the loadGuideAd call at the end of this method. Because they
        // are shared, whichever screen wrote them last decides what the next ad load reads.
        AdSettings.headerText = AdSettings.labelColor
        AdSettings.sheetScale = AdSettings.labelScale
        AdSettings.subHeaderText = AdSettings.iconText
        NativeAdManager.currentScreen = "Guide"
        NativeAdManager.layoutType =
           14
        // Read on every view creation. The branches below handle only "PC", "PHONE" and "TV",
        // compared case-sensitively.
        viewType = arguments?.getString("viewType")
        // A known kind makes exactly one of the three sections visible and sets a title and
        // subtitle. For example, "PHONE" shows phoneLayout with smart_phone and
        // select_option_subtitle3. Any other value leaves every section at its layout default.
        when (viewType) {
            "PC" -> {
                logEvent("step2_pc_laptops_on_view_created")
                binding.valueText.text = getString(R.string.pc_laptops)
                binding.subtitleText.text = getString(R.string.select_option_subtitle2)
                binding.tvLayout.root.visibility = View.GONE
                binding.phoneLayout.root.visibility = View.GONE
                binding.pcLayout.root.visibility = View.VISIBLE
            }

            "PHONE" -> {
                logEvent("step2_smart_phone_on_view_created")
                binding.valueText.text = getString(R.string.smart_phone)
                binding.subtitleText.text = getString(R.string.select_option_subtitle3)
                binding.tvLayout.root.visibility = View.GONE
                binding.phoneLayout.root.visibility = View.VISIBLE
                binding.pcLayout.root.visibility = View.GONE
            }

            "TV" -> {
                logEvent("step2_smart_tv_on_view_created")
                binding.valueText.text = getString(R.string.smart_tv)
                binding.subtitleText.text = getString(R.string.select_option_subtitle)
                binding.tvLayout.root.visibility = View.VISIBLE
                binding.pcLayout.root.visibility = View.GONE
                binding.phoneLayout.root.visibility = View.GONE
            }
        }
        // The back icon pops without logging, while a tap on the title logs a per-kind back event
        // first.
        binding.backIcon.setOnClickListener {
          popBackIfCurrent()
        }
        binding.tvTitle.setOnClickListener {
          when(viewType)
          {
              "PC" -> logEvent("step2_pc_laptops_back")
              "PHONE" -> logEvent("step2_smart_phone_back")
              "TV" -> logEvent("step2_smart_tv_back")
          }
          popBackIfCurrent()
        }
        // The cast card in the TV section sends type "tv" plus currentScreen set to the lowercase
        // kind. For example, viewType "PC" yields type=tv and currentScreen=pc. With an unknown
        // kind, currentScreen is left out of the bundle.
        binding.tvLayout.pTvCardTv.setOnClickListener {
            logEvent("step3_smart_to_tv_card")
            val bundle = bundleOf("type" to "tv")
            when(viewType)
            {
                "PC" -> {
                    logEvent("step2_pc_laptops_to_tv")
                    bundle.putString("currentScreen", "pc")
                }

                "PHONE" -> {
                    logEvent("step2_smart_phone_to_tv")
                    bundle.putString("currentScreen", "phone")
                }

                "TV" -> {
                    logEvent("step2_smart_tv_to_tv")
                    bundle.putString("currentScreen", "tv")
                }
            }


            // This guard stops a fast second tap from calling navigate after the first tap has
            // already left this screen. The Navigation library throws when the given action is not
            // defined for the current destination. The same guard wraps every forward navigation
            // below.
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                // Every forward navigation in this fragment builds these same four transition
                // animations. Changing a transition means changing each copy.
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_pcToServerFragment,
                    bundle,
                    options
                )
            }
        }
        // The HTTP card sends only type "http", whatever the device kind. The per-kind when
        // affects only the logged event name.
        binding.tvLayout.pTvCardHttp.setOnClickListener {
            logEvent("step3_smart_to_http_card")
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_http")
                "PHONE" -> logEvent("step2_smart_phone_to_http")
                "TV" -> logEvent("step2_smart_tv_to_http")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_httpFragment,
                    bundleOf("type" to "http"),
                    options
                )
            }
        }
        // The player card opens the cast screen with type "remote", the same as the player cards
        // in the PC and phone sections.
        binding.tvLayout.pTvCardPlayer.setOnClickListener {
            logEvent("step3_smart_to_ext_players_card")
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_ext_players")
                "PHONE" -> logEvent("step2_smart_phone_to_ext_players")
                "TV" -> logEvent("step2_smart_tv_to_ext_players")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_castFragment,
                    bundleOf("type" to "remote"),
                    options
                )
            }

        }
        // Both list entries in the TV section send the fixed viewType "TV" to the Wi-Fi list. They
        // do not pass on this screen's own kind.
        binding.tvLayout.pHttpViewList.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_view_list")
                "PHONE" -> logEvent("step2_smart_phone_view_list")
                "TV" -> logEvent("step2_smart_tv_view_list")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val bundle = bundleOf("viewType" to "TV")
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_wifiListFragment,
                    bundle,
                    options
                )
            }

        }
        // Opens the same Wi-Fi list with the same "TV" argument as the entry above. The two taps
        // differ only in which view was touched.
        binding.tvLayout.pTvViewList.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_view_list")
                "PHONE" -> logEvent("step2_smart_phone_view_list")
                "TV" -> logEvent("step2_smart_tv_view_list")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val bundle = bundleOf("viewType" to "TV")
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_wifiListFragment,
                    bundle,
                    options
                )
            }

        }
        ////pc option
        binding.pcLayout.pPcCardTv.setOnClickListener {
            // The cast card in the PC section opens the same server screen as the TV section's
            // cast card.
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_tv")
                "PHONE" -> logEvent("step2_smart_phone_to_tv")
                "TV" -> logEvent("step2_smart_tv_to_tv")
            }
            val bundle = bundleOf("type" to "tv")
            when(viewType)
            {
                "PC" -> {
                    logEvent("step2_pc_laptops_to_tv")
                    bundle.putString("currentScreen", "pc")
                }

                "PHONE" -> {
                    logEvent("step2_smart_phone_to_tv")
                    bundle.putString("currentScreen", "phone")
                }

                "TV" -> {
                    logEvent("step2_smart_tv_to_tv")
                    bundle.putString("currentScreen", "tv")
                }
            }

            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                // The arguments sent here carry only type "tv", with no currentScreen entry. A
                // receiver that reads currentScreen gets nothing from this path.
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_pcToServerFragment,
                    bundleOf("type" to "tv"),
                    options
                )
            }

        }
        // The HTTP card in the PC section matches the TV section's card in destination and
        // arguments.
        binding.pcLayout.pPcCardHttp.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_http")
                "PHONE" -> logEvent("step2_smart_phone_to_http")
                "TV" -> logEvent("step2_smart_tv_to_http")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_httpFragment,
                    bundleOf("type" to "http"),
                    options
                )
            }

        }
        // The player card in the PC section opens the cast screen with type "remote".
        binding.pcLayout.pPcCardPlayer.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_ext_players")
                "PHONE" -> logEvent("step2_smart_phone_to_ext_players")
                "TV" -> logEvent("step2_smart_tv_to_ext_players")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()

                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_castFragment,
                    bundleOf("type" to "remote"),
                    options
                )
            }

        }
        binding.pcLayout.pPcViewList.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_view_list")
                "PHONE" -> logEvent("step2_smart_phone_view_list")
                "TV" -> logEvent("step2_smart_tv_view_list")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                // The PC section's list entry sends the fixed viewType "PC", so the Wi-Fi list is
                // told the PC variant whatever kind this screen was opened with.
                val bundle = bundleOf("viewType" to "PC")
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_wifiListFragment,
                    bundle
                ,options)
            }

        }

        ///PHONE
        binding.phoneLayout.pPHttp.setOnClickListener {
            // The HTTP card in the phone section uses the same destination and type "http"
            // argument as the other sections.
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_http")
                "PHONE" -> logEvent("step2_smart_phone_to_http")
                "TV" -> logEvent("step2_smart_tv_to_http")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_httpFragment,
                    bundleOf("type" to "http"),
                    options
                )
            }


        }
        // The player card in the phone section opens the cast screen with type "remote", like the
        // other player cards.
        binding.phoneLayout.pPPlayer.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_to_ext_players")
                "PHONE" -> logEvent("step2_smart_phone_to_ext_players")
                "TV" -> logEvent("step2_smart_tv_to_ext_players")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()

                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_castFragment,
                    bundleOf("type" to "remote"),
                    options
                )
            }

        }
        binding.phoneLayout.pPhoneViewList.setOnClickListener {
            when(viewType)
            {
                "PC" -> logEvent("step2_pc_laptops_view_list")
                "PHONE" -> logEvent("step2_smart_phone_view_list")
                "TV" -> logEvent("step2_smart_tv_view_list")
            }
            if (::binding.isInitialized && findNavController().currentDestination?.id == R.id.phoneToOptionFragment) {
                // The phone section's list entry sends the fixed viewType "PHONE" to the Wi-Fi
                // list.
                val bundle = bundleOf("viewType" to "PHONE")
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.custom_anim)
                    .setExitAnim(R.anim.custom_anim1)
                    .setPopExitAnim(R.anim.custom_anim2)
                    .setPopEnterAnim(R.anim.custom_anim3).build()
                findNavController().navigate(
                    R.id.action_phoneToOptionFragment_to_wifiListFragment,
                    bundle
                ,options)
            }

        }
        (activity as? MainActivity)?.let { act ->

            val adView = when (viewType) {
                "PC" -> binding.pcLayout.admobNativeContainer
                "PHONE" -> binding.phoneLayout.admobNativeContainer
                "TV" -> binding.tvLayout.admobNativeContainer
                else -> binding.tvLayout.admobNativeContainer
            }
            // The ad container is chosen by the same kind mapping as the ad view above it, so both
            // come from one section. For example, "PC" takes pcLayout's ad view and pcLayout's
            // container. Any other value, null included, falls back to the TV section.
            val containerAd = when (viewType) {
                "PC" -> binding.pcLayout.nativeContainer
                "PHONE" -> binding.phoneLayout.nativeContainer
                "TV" -> binding.tvLayout.nativeContainer
                else -> binding.tvLayout.nativeContainer
            }
            val shimmer = when (viewType) {
                "PC" -> binding.pcLayout.loadingAd
                "PHONE" -> binding.phoneLayout.loadingAd
                "TV" -> binding.tvLayout.loadingAd
                else -> binding.tvLayout.loadingAd
            }

                // The native ad is loaded only for non-premium users with a connection
                if (!PremiumState.isPremium) {
                    // For a premium user, or when no network is available, the container is hidden
                    // so no empty ad slot stays on screen. Otherwise loadGuideAd receives the
                    // container, the ad view and the native_tutorial string, on a new
                    // NativeAdManager created for this activity.
                    if (NetworkUtils.isNetworkAvailable(act)) {
                        NativeAdManager(act).loadGuideAd(
                            containerAd,
                            adView,
                          resources.getString(R.string.native_tutorial)
                        )
                    } else containerAd.isVisible = false

                }
                else containerAd.isVisible = false


        }
    }
}
