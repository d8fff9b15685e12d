/*
 * Shows a premium purchase screen. It fills the plan prices from PremiumState, styles the plan
 * cards and starts a purchase through PremiumState when continue is tapped. While its view exists,
 * the static MainActivity flags block ads and mark the premium screen; onDestroyView puts them
 * back. Back presses are swallowed, so the close button is the way out unless a premium update
 * finishes the whole activity.
 */
package com.beldato.screencastforandroid.billing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.databinding.PremiumBinding
import app.click.PremiumState

class PremiumFragment3 : Fragment() {
    /**
     * Assigned in onCreateView, so any access before it throws. It is not cleared in onDestroyView
     * and keeps pointing at the old view afterwards.
     */
    lateinit var binding: PremiumBinding

    companion object {
        private const val defaultPlanIndex = 0
    }

    /**
     * The continue button starts a subscription only when this is exactly "Yearly". Any other
     * value starts the lifetime purchase.
     */
    @JvmField
    var selectedPlan = "Yearly"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumBinding.inflate(inflater, container, false)
        // The window belongs to the activity and outlives this view, so onDestroyView must clear
        // the flag or every later screen keeps the no-limits layout.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return binding.root
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // These undo the values set in onViewCreated, so ads come back whichever way the view is
        // torn down.
        MainActivity.canShowAds = true
        MainActivity.isPremiumScreen = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.apply {
            val callback = BackPressCallback()
            // Registered with the view as lifecycle owner, so the callback blocks back only while
            // this screen is shown.
            this@PremiumFragment3.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true

        // Any emission, whatever its value, finishes the host activity rather than just this
        // fragment. LiveData also hands an already-set value to a new observer, so a stored value
        // closes the activity as soon as the view is created.
        PremiumState.premiumLiveData.observe(this.viewLifecycleOwner, {
            requireActivity().finish()


        })

        // Prices are read with the activity as context and are only set while it is attached.
        activity?.let {
            binding.tvYearlyPrice.text = PremiumState.yearlyPrice(it)
            binding.tvMonthlyPrice.text = PremiumState.monthlyPrice(it)
            binding.tvLifeTimePrice.text = PremiumState.lifetimePrice(it)
        }

        // Default selection
        updatePlanSelection()


        binding.premClose.setOnClickListener {
            // Since back is swallowed, this pop is the screen's own exit. Tearing down the view
            // then runs onDestroyView and restores the flags.
            parentFragmentManager.popBackStack()
        }
        binding.continueBtn.setOnClickListener {
            if (selectedPlan == "Yearly") {
                // A null activity starts no purchase.
                activity?.let { PremiumState.purchaseSubscription(it) }
            } else {
                activity?.let { PremiumState.purchaseLifetime(it) }

            }
        }
        binding.cardYearly.setOnClickListener {
            selectedPlan = "Yearly"
            updatePlanSelection()
        }
        binding.cardMontly.setOnClickListener {
            selectedPlan = "Monthly"
            updatePlanSelection()
        }
        binding.cardLifetime.setOnClickListener {
            selectedPlan = "Lifetime"
            updatePlanSelection()
        }


        // The screen view is logged only when the host is MainActivity.
        activity?.let {
            if (it is MainActivity) {
                it.logScreenView("premium_screen")
            }
        }
    }

    /**
     * Marks the yearly card as selected with a stroke, white text and a blue line, and puts the
     * unselected style on the other two. It does nothing if the fragment is detached.
     */
    fun updatePlanSelection() {
        activity?.let {

            selectedPlan = "Yearly"
            binding.cardYearly1.background = ContextCompat.getDrawable(it, R.drawable.stroke_selected)
            binding.tvYearly.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(it, R.color.white))
            binding.lineView.setBackgroundColor(ContextCompat.getColor(it, R.color.color_blue_light1))

            binding.lineView2.setBackgroundColor(ContextCompat.getColor(it, R.color.card_stroke_color))
            binding.lineView1.setBackgroundColor(ContextCompat.getColor(it, R.color.card_stroke_color))

            binding.rbMontly.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.roundsvg))
            binding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.roundsvg))
            binding.rbYearly.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.checkedsv))

            binding.cardMontly1.background = ContextCompat.getDrawable(it, R.drawable.stroke_unselected)
            binding.tvMontly.setTextColor(ContextCompat.getColor(it, R.color.black))
            binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(it, R.color.black))

            binding.cardLifetime1.background = ContextCompat.getDrawable(it, R.drawable.stroke_unselected)
            binding.tvLifeTime.setTextColor(ContextCompat.getColor(it, R.color.black))
            binding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(it, R.color.black))
            binding.tvDetails.text = getString(R.string.subscription_desc1)
        }
    }

    /**
     * Passing true enables the callback from the start, so it blocks back as soon as it is
     * registered.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Swallows back presses while the premium screen is shown
        }
    }


}
