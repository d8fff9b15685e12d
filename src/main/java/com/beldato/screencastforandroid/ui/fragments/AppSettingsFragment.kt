/*
 * Settings screen fragment. It inflates the settings layout and wires up the theme switch, the
 * language picker and the rate, feedback, browser, privacy and premium entries, and it shows a
 * native ad slot to non-premium users. Premium status is read once from PremiumState when the view
 * is created, then followed through its LiveData, which hides the premium card and the ad
 * container once the user is premium. A language change goes through a dialog: the adapter reports
 * a position to onLanguageSelected, which only records it, and the OK button then stores the index
 * and its language code and restarts the host activity. Every navigation call first checks that
 * the current destination is still the settings fragment.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ui.actions.BaseAnalyticsFragment
import app.ui.listeners.LanguageAdapter
import app.ads.AdSettings
import app.ads.NativeAdManager
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.connect.ThrottledClick
import app.ui.actions.AppSettingsBrowserListener
import app.ui.actions.AppSettingsFeedbackClick
import app.ui.actions.AppSettingsRateUsClick
import app.connect.ViewUtils
import app.databinding.SettingsBinding
import app.util.WindowHelper
import lists.LanguageList
import app.model.LanguageItem
import androidx.navigation.fragment.NavHostFragment
import app.connect.NetworkUtils
import app.click.PremiumState

class AppSettingsFragment : BaseAnalyticsFragment(), LanguageAdapter.LanguageSelectListener {
    lateinit var binding: SettingsBinding
    /**
     * Filled once by addLanguages. Its order defines the positions used by the stored language
     * index and by the R.array.language_code lookup, so both must list languages in the same
     * order.
     */
    var languages: ArrayList<LanguageItem> = ArrayList()
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * Null until the user taps a language in the dialog. The OK handler asserts it non-null, which
     * holds because languageChanged becomes true only in the same method that sets it.
     */
    var selectedIndex: Int? = null
    var languageChanged: Boolean = false
    var dialog: Dialog? = null
    /**
     * Holds the most recently built language dialog. A new Dialog is created on every
     * showLanguageDialog call.
     */
    var dialogLanguages: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_app_settings, container, false)
        binding = SettingsBinding.bind(rootView)

        logEvent("app_settings_on_create_view")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logEvent("app_settings_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()

        logEvent("app_settings_onpause")

    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_LAYOUT_NO_LIMITS on the shared activity window so this screen lays out
        // inside the system bars, even if the window had it set before.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("app_settings_onresume")
    }

    /**
     * Picks the premium destination. When AdSettings.adEnabled is true it always goes to
     * premiumFragment5; otherwise adClickCount chooses the action.
     */
    fun navigateToPremium() {
        if (AdSettings.adEnabled) {
            // Navigating with an action that does not start at the current destination makes the
            // Navigation component throw. This check turns a late or repeated tap into a no-op.
            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_appSettingsFragment_to_premiumFragment5, null)
        } else {

            // Each configured value opens its own premium screen variant
            when (AdSettings.adClickCount) {
                0 -> {
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                        NavHostFragment.findNavController(this)
                            .navigate(R.id.action_appSettingsFragment_to_premiumFragment, null)
                }
                1 -> {
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                        NavHostFragment.findNavController(this)
                            .navigate(R.id.action_appSettingsFragment_to_premiumFragment1, null)
                }
                2 -> {
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                        NavHostFragment.findNavController(this)
                            .navigate(R.id.action_appSettingsFragment_to_premiumFragment2, null)
                }
                4 -> {
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                        NavHostFragment.findNavController(this)
                            .navigate(R.id.action_appSettingsFragment_to_premiumFragment4, null)
                }
                else -> {
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.appSettingsFragment)
                        NavHostFragment.findNavController(this)
                            .navigate(R.id.action_appSettingsFragment_to_premiumFragment3, null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity is MainActivity) {
            // The callback is enabled from the start and is bound to viewLifecycleOwner, so it is
            // removed when the view is destroyed. Both system back and the toolbar back button use
            // navigateBackIfOnSettings.
            val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackIfOnSettings(this@AppSettingsFragment)
                }
            }
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
        // Copies three shared AdSettings values into other AdSettings fields before the ad slot
        // below is set up.
        AdSettings.headerText = AdSettings.buttonColor
        AdSettings.sheetScale = AdSettings.buttonScale
        AdSettings.subHeaderText = AdSettings.badgeText

        NativeAdManager.currentScreen = "Settings"
        // Placeholder layout shown in the ad slot, chosen by the ad request count
        if (AdSettings.adRequestCount == 0) {
            // The layout type and the placeholder go together. A request count of 0 pairs type 7
            // with the "a" shimmer layout, and any other count pairs type 8 with the "b" layout.
            // Old children are removed first so the ad view holds only one placeholder.
            NativeAdManager.layoutType = 7
            val inflate =
                layoutInflater.inflate(R.layout.shimmer_admob_native_4_a, null)
            (binding.adBinding.root as NativeAdView).removeAllViews()
            (binding.adBinding.root as NativeAdView).addView(inflate)
        } else {
            NativeAdManager.layoutType = 8
            val inflate =
                layoutInflater.inflate(R.layout.shimmer_admob_native_4_b, null)
            (binding.adBinding.root as NativeAdView).removeAllViews()
            (binding.adBinding.root as NativeAdView).addView(inflate)
        }
        logScreenView("app_settings_fragment")
        // The fragment instance can outlive its view. Filling the list only when it is empty stops
        // a recreated view from adding all 25 entries a second time.
        if (languages.isEmpty()) addLanguages()

        binding.include.titleText.text = getString(R.string.settings)
        // The switch state is set before the change listener is attached further down, so
        // restoring the saved value does not save it again or reapply night mode.
        binding.switchView.isChecked = preferencesValue!!.getBoolean("theme")
        // The stored language index must lie within 0..24, the 25 entries from addLanguages. Index
        // 0, for example, shows "English".
        binding.versionText.text = languages[preferencesValue!!.getLanguageIndex()].name

        binding.cardPremiumParent.visibility = if (PremiumState.isPremium) View.GONE else View.VISIBLE
        // Keeps the premium card in step with later premium changes. The line above covers the
        // value at view creation.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            binding.cardPremiumParent.visibility = if (isPremium) View.GONE else View.VISIBLE
        }

        ThrottledClick.setThrottledClickListener(binding.include.backButton,
            object : ThrottledClick() {
                override fun onThrottledClick(v: View?) {
                    navigateBackIfOnSettings(this@AppSettingsFragment)
                }
            })

        ThrottledClick.setThrottledClickListener(binding.fragAppBrowser, object : ThrottledClick() {
            override fun onThrottledClick(v: View?) {
                AppSettingsBrowserListener(this@AppSettingsFragment)()
                logEvent("app_settings_fragment_browser")

            }
        })

        ViewUtils.attach(binding.cardPremiumParent)
            .setClickListener { navigateToPremium() }

        // Saves the new state and reads it back, then sets the process-wide night mode: on when
        // the switch is checked, off otherwise.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            preferencesValue!!.save("theme", isChecked)
            if (preferencesValue!!.getBoolean("theme")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        ThrottledClick.setThrottledClickListener(binding.fragAppLanguage, object : ThrottledClick() {
            override fun onThrottledClick(v: View?) {
                logEvent("app_settings_fragment_language")
                showLanguageDialog()
            }
        })
        ThrottledClick.setThrottledClickListener(binding.fragAppRate, object : ThrottledClick() {
            override fun onThrottledClick(v: View?) {
                logEvent("app_settings_fragment_apprate")
                AppSettingsRateUsClick(this@AppSettingsFragment)()
            }
        })
        ThrottledClick.setThrottledClickListener(binding.fragAppFeedback, object : ThrottledClick() {
            override fun onThrottledClick(v: View?) {
                logEvent("app_settings_fragment_feedback")
                AppSettingsFeedbackClick(this@AppSettingsFragment)()
            }
        })
        ThrottledClick.setThrottledClickListener(binding.fragAppPrivacy, object : ThrottledClick() {
            override fun onThrottledClick(v: View?) {
                logEvent("app_settings_fragment_privacy_police")
                NetworkUtils.openInBrowser(requireActivity(), getString(R.string.app_settings_privacy_url))
            }
        })
        // An ad is requested only when the user is not premium, the host is MainActivity and a
        // network is available. Otherwise the native container is hidden, except with a
        // non-MainActivity host, where it is left as it is.
        if (!PremiumState.isPremium) {
            val activity = activity
            if (activity is MainActivity) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    val nativeAds = NativeAdManager(activity)
                    nativeAds.loadSettingsAd(
                        binding.nativeContainer,
                        binding.adContainer,
                        resources.getString(R.string.native_settings)
                    )
                } else {
                    binding.nativeContainer.visibility = View.GONE
                }
            }
        } else {
            binding.nativeContainer.visibility = View.GONE
        }
        // This observer only ever hides the ad container. Losing premium later does not show it
        // again.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                binding.nativeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Order matters: English ends up at index 0 and Urdu at index 24, and these positions are
     * stored as the language index.
     */
    fun addLanguages() {
        LanguageList.add("English", languages)
        LanguageList.add("Arabic", languages)
        LanguageList.add("Russian", languages)
        LanguageList.add("Indonesian", languages)
        LanguageList.add("Bengali", languages)
        LanguageList.add("Hindi", languages)
        LanguageList.add("Ukrainian", languages)
        LanguageList.add("Vietnamese", languages)
        LanguageList.add("Korean", languages)
        LanguageList.add("Japanese", languages)
        LanguageList.add("Chinese", languages)
        LanguageList.add("Swedish", languages)
        LanguageList.add("Polish", languages)
        LanguageList.add("Malay", languages)
        LanguageList.add("French", languages)
        LanguageList.add("Italian", languages)
        LanguageList.add("Persian", languages)
        LanguageList.add("Turkish", languages)
        LanguageList.add("Thai", languages)
        LanguageList.add("Portuguese", languages)
        LanguageList.add("Spanish", languages)
        LanguageList.add("German", languages)
        LanguageList.add("Dutch", languages)
        LanguageList.add("Tamil", languages)
        LanguageList.add("Urdu", languages)
    }

    fun showLanguageDialog() {
        val activity = activity
        if (activity != null) {
            // A new adapter is built on each open, over the same shared list and preferences.
            languageAdapter = LanguageAdapter(
                languages, this@AppSettingsFragment, preferencesValue!!
            )
            val indexOf = languages.indexOf(languages[preferencesValue!!.getLanguageIndex()])
            // Flag the current language in the list
            languages[preferencesValue!!.getLanguageIndex()].id = 1
            dialogLanguages = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.let { WindowHelper.setBackgroundColor(0, it) }
                window?.setWindowAnimations(R.style.DialogAnimation)
                setContentView(R.layout.dialog_languages)
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // create() is called after setContentView and before the findViewById lookups, so
                // the dialog's views are built when the recycler and buttons are fetched.
                create()
                val recyclerView = findViewById<RecyclerView>(R.id.languages_recycler)!!
                val btnOk = findViewById<TextView>(R.id.btn_ok)!!
                val btnCancel = findViewById<TextView>(R.id.btn_cancel)!!
                recyclerView.adapter = languageAdapter
                recyclerView.layoutManager = LinearLayoutManager(activity)
                // Scrolls to the stored language's position so the current choice is visible when
                // the dialog opens.
                recyclerView.scrollToPosition(indexOf)

                if (!isShowing) {
                    show()
                }

                ThrottledClick.setThrottledClickListener(btnCancel, object : ThrottledClick() {
                    override fun onThrottledClick(v: View?) {
                        dismiss()
                    }
                })

                ThrottledClick.setThrottledClickListener(btnOk, object : ThrottledClick() {
                    override fun onThrottledClick(v: View?) {
                        dismiss()
                        // Without a tap on any language, OK only closes the dialog. With one, it
                        // updates flags, the stored index and the language code.
                        if (languageChanged) {
                            // Guards the reset against a stored index outside the list, which
                            // would throw.
                            if (preferencesValue!!.getLanguageIndex() < languages.size) {
                                languages[preferencesValue!!.getLanguageIndex()].id = 0
                            }
                            // Example: with English stored (0) and Korean tapped (position 8),
                            // English's id goes to 0, Korean's to 1, the index 8 is saved and
                            // "currentLanguage" gets language_code[8].
                            languages[languages.indexOf(languages[selectedIndex!!])].id = 1
                            preferencesValue!!.setLanguageIndex(selectedIndex!!)
                            val selectedLanguage = languages[selectedIndex!!]
                            preferencesValue!!.putString(
                                "currentLanguage",
                                resources.getStringArray(R.array.language_code)[languages.indexOf(selectedLanguage)]
                            )
                            logEvent("click_language_ok")

                            // Finishes the host activity and starts a new instance of the same
                            // class, so the screen is rebuilt after the stored values change.
                            activity.apply {
                                finish()
                                startActivity(Intent(this, this::class.java))
                            }
                        }
                    }
                })

                // Cancelling a dialog also dismisses it, so on back or outside touch both
                // listeners run. Each sets the same sticky immersive fullscreen flags on the
                // dialog window's decor view.
                setOnCancelListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        window?.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
                setOnDismissListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        window?.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }

            }
        }
    }

    /**
     * Only records the choice. Nothing is saved until OK is pressed, and Cancel leaves the stored
     * language unchanged.
     */
    override fun onLanguageSelected(position: Int) {
        var locals = resources.getStringArray(R.array.language_code)
        selectedIndex = languages.indexOf(languages[position])
        languageChanged = true
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Goes up only while settings is the current destination, so a second back press or click
         * after navigation has started does nothing.
         */
        fun navigateBackIfOnSettings(instance: AppSettingsFragment) {
            val currentDestination = NavHostFragment.findNavController(instance).currentDestination
            if (currentDestination != null && currentDestination.id == R.id.appSettingsFragment) {
                NavHostFragment.findNavController(instance).navigateUp()
            }
        }
    }
}
