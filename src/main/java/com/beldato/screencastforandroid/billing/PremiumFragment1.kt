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
import androidx.core.content.ContextCompat
import app.databinding.PremiumBinding2
import app.click.PremiumState

/**
 * Plan picker that starts on the yearly plan; the continue button buys whatever selectedPlan holds
 * when it is tapped.
 */
class PremiumFragment1 : Fragment() {


    lateinit var binding: PremiumBinding2
    /**
     * Set to "Yearly" or "Lifetime" by the select methods; any value other than exactly "Lifetime"
     * takes the yearly purchase branch.
     */
    @JvmField
    var selectedPlan = "Yearly"


    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = PremiumBinding2.inflate(inflater, container, false)
        // Let the layout extend past the screen edges while this screen is shown
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return binding.root
    }

    /**
     * Undoes what onCreateView and onViewCreated set up: clears the no-limits window flag and
     * resets both MainActivity flags, so these two places must stay paired.
     */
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.apply {
            // The callback is enabled at construction and its handler is empty, so the system back
            // press does nothing while this screen is shown; premClose is the way out, via
            // popBackStack.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressBlocker())
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        // Set here and reset in onDestroyView, so they mark this screen as open for as long as it lives.
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) {
        }
        // Prices are filled only when activity is non-null; otherwise the price views keep their layout
        // text.
        activity?.let {
            binding.yearlyAmount.text =
                PremiumState.yearlyPrice(it)
            binding.lifetimeAmount.text =
                PremiumState.lifetimePrice(it)
        }
        // Runs before the listeners are attached so the highlighted card matches the "Yearly"
        // default of selectedPlan.
        selectYearlyPlan()
        binding.premClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.continueBtn.setOnClickListener {
            // Only the exact string "Lifetime" launches the lifetime purchase; every other value
            // falls through to yearly.
            when (selectedPlan) {
                "Lifetime" -> {
                    PremiumState.purchaseLifetime(requireActivity())

                }

                else -> {
                    PremiumState.purchaseSubscription(requireActivity(), selectedPlan)
                }
            }
        }
        binding.yearlyBtn.setOnClickListener {
            selectYearlyPlan()
        }
        binding.lifetimeBtn.setOnClickListener {
            selectLifetimePlan()
        }


        val current = activity
        if (current is MainActivity) {
            current.logScreenView("premium_screen")
        }
    }

    /**
     * Highlights the yearly card and dims monthly and lifetime. When activity is null nothing changes,
     * not even selectedPlan, so the previous plan stays selected.
     */
    fun selectYearlyPlan() {
        activity?.let {
            selectedPlan = "Yearly"
            binding.yearlyBtn.background =
                ContextCompat.getDrawable(it,
                    R.drawable.prem_product_select_bg)
            binding.yearlyTv.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.yearlyAmount.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.monthlyBtn.background =
                ContextCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.monthlyTv.setTextColor(ContextCompat.getColor(it, R.color.prem_blue))
            binding.monthlyAmount.setTextColor(ContextCompat.getColor(it,
                R.color.prem_blue))
            binding.lifetimeBtn.background =
                ContextCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.lifetimeTv.setTextColor(ContextCompat.getColor(it, R.color.prem_blue))
            binding.lifetimeAmount.setTextColor(ContextCompat.getColor(it,
                R.color.prem_blue))
            binding.tvDetails.text = getString(R.string.subscription_desc1)
        }
    }

    /**
     * Mirror of selectYearlyPlan with lifetime highlighted; the detail text is the same for both
     * plans.
     */
    private fun selectLifetimePlan() {
        (activity)?.let {
            selectedPlan = "Lifetime"
            binding.lifetimeBtn.background =
                ContextCompat.getDrawable(it,
                    R.drawable.prem_product_select_bg)
            binding.lifetimeTv.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.lifetimeAmount.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.yearlyBtn.background =
                ContextCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.yearlyTv.setTextColor(ContextCompat.getColor(it, R.color.prem_blue))
            binding.yearlyAmount.setTextColor(ContextCompat.getColor(it,
                R.color.prem_blue))
            binding.monthlyBtn.background =
                ContextCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.monthlyTv.setTextColor(ContextCompat.getColor(it, R.color.prem_blue))
            binding.monthlyAmount.setTextColor(ContextCompat.getColor(it,
                R.color.prem_blue))
            binding.tvDetails.text = getString(R.string.subscription_desc1)

        }
    }

    class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { /* Do nothing, effectively blocking back press. */
        }
    }
}
