package com.beldato.screencastforandroid.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.ads.NativeAdManager
import app.click.PremiumState
import app.connect.LanguagePrefs
import app.connect.LocaleManager
import app.connect.NetworkUtils
import app.ui.actions.BaseAnalyticsFragment
import app.ui.listeners.LanguageRadioAdapter
import app.ui.listeners.OnboardingClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.databinding.FragmentLanguageBinding

/**
 * First-run language choice: the list of LocaleManager's languages; the continue button
 * (OnboardingClickListener) saves the choice and comes back in that language, or goes home.
 */
class LanguageFragment : BaseAnalyticsFragment() {

    companion object {
        @JvmField
        var stateCode = 0
    }

    private lateinit var binding: FragmentLanguageBinding

    /** The row picked in the list; -1 until one is picked. */
    @JvmField
    var selectedLanguageIndex = -1

    @JvmField
    var languagePrefs: LanguagePrefs? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("language_screen")
        languagePrefs = LanguagePrefs(requireContext())
        binding.rvLanguages.adapter = LanguageRadioAdapter(LocaleManager.languages) { selectedLanguageIndex = it }
        binding.btnContinue.setOnClickListener(
            OnboardingClickListener(this, resources.getStringArray(R.array.language_code), 1)
        )
        // The first screen after the splash: back leaves the app.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
        NativeAdManager.currentScreen = "Language"
        val activity = requireActivity()
        if (!PremiumState.isPremium && NetworkUtils.isNetworkAvailable(activity)) {
            NativeAdManager(activity).loadLanguageAd(
                binding.nativeContainer, binding.admobNativeContainer, getString(R.string.native_home)
            )
        }
    }
}
