package com.beldato.screencastforandroid.billing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import databinding.DeregisterServiceArgs
import app.click.PremiumState

/**
 * Single-offer screen that shows only the lifetime price and starts with "Lifetime" selected.
 */
class PremiumFragment2 : Fragment() {


    lateinit var binding: DeregisterServiceArgs
    var selectedPlan = "Lifetime"


    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DeregisterServiceArgs.inflate(inflater, container, false)
        // Let the layout extend past the screen edges while this screen is shown
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return binding.root
    }

    override fun onDestroyView() {
        // Restore the normal window layout limits
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        MainActivity.canShowAds = true
        MainActivity.isPremiumScreen = false
        super.onDestroyView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Back press is swallowed here as well, so premClose is the way out of this screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.apply {
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressBlocker())
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) {
        }
        activity?.let {
            binding.yearlyAmount.text =
                PremiumState.yearlyPrice(it)
            binding.lifetimeAmount.text =
                PremiumState.lifetimePrice(it)
        }
        // Fills the one-time payment label before any click can happen.
        selectLifetimePlan()
        binding.premClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.continueBtn.setOnClickListener {
            PremiumState.purchaseLifetime(requireActivity())
        }
        // Tapping the lifetime card runs the continue button's listener first, then logs the event
        // only when activity is a MainActivity.
        binding.lifetimeBtn.setOnClickListener {
            binding.continueBtn.callOnClick()
            val current = activity
            if (current is MainActivity) {
                current.logEvent("selected_One_Time_payment")
            }
        }

        val current = activity
        if (current is MainActivity) {
            current.logScreenView("premium_screen")
        }
    }


    /**
     * Label is the one_time_payment string and the lifetime price joined by one space, e.g.
     * "<label> <price>". When activity is null nothing is set.
     */
    fun selectLifetimePlan() {
        (activity)?.let {
            selectedPlan = "Lifetime"
            binding.tvOneTimePayment.text =
                "${it.getString(R.string.one_time_payment)} ${PremiumState.lifetimePrice(it)}"
            binding.tvDetails.text = getString(R.string.purchase_desc)

        }
    }


    class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { /* Do nothing, effectively blocking back press. */
        }
    }
}
