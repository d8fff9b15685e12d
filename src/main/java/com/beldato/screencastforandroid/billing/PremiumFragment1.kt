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
import compat.ColorHelper
import databinding.DeregisterDataExporterArgs
import app.click.PremiumState

/**
 * Plan picker that starts on the yearly plan; the continue button buys whatever selectedPlan holds
 * when it is tapped.
 */
class PremiumFragment1 : Fragment() {


    lateinit var binding: DeregisterDataExporterArgs
    /**
     * Set to "Yearly" or "Lifetime" by the select methods; any value other than exactly "Lifetime"
     * takes the yearly purchase branch.
     */
    var selectedPlan = "Yearly"


    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DeregisterDataExporterArgs.inflate(inflater, container, false)
        // Let the layout extend past the screen edges while this screen is shown
        B()?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return binding.root
    }

    /**
     * Undoes what onCreateView and onViewCreated set up: clears the no-limits window flag and
     * resets both MainActivity flags, so these two places must stay paired.
     */
    override fun c0() {
        // Restore the normal window layout limits
        B()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        MainActivity.canShowAds = true
        MainActivity.isPremiumOpen = false
        super.c0()

    }

    override fun Z(savedInstanceState: Bundle?) {
        super.Z(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        B()?.apply {
            // The callback is enabled at construction and its handler is empty, so the system back
            // press does nothing while it is registered; premClose is the way out, via
            // popBackStack.
            onBackPressedDispatcher.addCallback(this, BackPressBlocker())
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        // Set here and reset in c0, so they mark this screen as open for as long as it lives.
        MainActivity.canShowAds = false
        MainActivity.isPremiumOpen = true
        PremiumState.state.observe(P()) {
        }
        // Prices are filled only when B() is non-null; otherwise the price views keep their layout
        // text.
        B()?.let {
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
                    val planId = PremiumPlan.Lifetime.name
                    singleTone.billingManager.launchPurchaseFlow(
                        requireActivity(), planId, selectedPlan
                    )

                }

                else -> {
                    val planId = PremiumPlan.Yearly.name
                    singleTone.billingManager.launchPurchaseFlow(
                        requireActivity(), planId, selectedPlan
                    )
                }
            }
        }
        binding.yearlyBtn.setOnClickListener {
            selectYearlyPlan()
        }
        binding.lifetimeBtn.setOnClickListener {
            selectLifetimePlan()
        }


        val current = B()
        if (current is MainActivity) {
            current.logScreenView("premium_screen")
        }
    }

    /**
     * Highlights the yearly card and dims monthly and lifetime. When B() is null nothing changes,
     * not even selectedPlan, so the previous plan stays selected.
     */
    fun selectYearlyPlan() {
        B()?.let {
            selectedPlan = "Yearly"
            binding.yearlyBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it,
                    R.drawable.prem_product_select_bg)
            binding.yearlyTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.white))
            binding.yearlyAmount.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.white))
            binding.monthlyBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.monthlyTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.prem_blue))
            binding.monthlyAmount.setTextColor(ColorHelper.ColorCompat.getColor(it,
                R.color.prem_blue))
            binding.lifetimeBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.lifetimeTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.prem_blue))
            binding.lifetimeAmount.setTextColor(ColorHelper.ColorCompat.getColor(it,
                R.color.prem_blue))
            binding.tvDetails.text = N(R.string.subscription_desc1)
        }
    }

    /**
     * Mirror of selectYearlyPlan with lifetime highlighted; the detail text is the same for both
     * plans.
     */
    private fun selectLifetimePlan() {
        (B())?.let {
            selectedPlan = "Lifetime"
            binding.lifetimeBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it,
                    R.drawable.prem_product_select_bg)
            binding.lifetimeTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.white))
            binding.lifetimeAmount.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.white))
            binding.yearlyBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.yearlyTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.prem_blue))
            binding.yearlyAmount.setTextColor(ColorHelper.ColorCompat.getColor(it,
                R.color.prem_blue))
            binding.monthlyBtn.background =
                ColorHelper.DrawableCompat.getDrawable(it, R.drawable.prem_product_bg)
            binding.monthlyTv.setTextColor(ColorHelper.ColorCompat.getColor(it, R.color.prem_blue))
            binding.monthlyAmount.setTextColor(ColorHelper.ColorCompat.getColor(it,
                R.color.prem_blue))
            binding.tvDetails.text = N(R.string.subscription_desc1)

        }
    }

    class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { /* Do nothing, effectively blocking back press. */
        }
    }
}
