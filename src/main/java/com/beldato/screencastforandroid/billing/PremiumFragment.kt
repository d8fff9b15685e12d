/*
 * Shows the premium purchase screen as a fragment. It inflates premium_dialog, fills in the
 * yearly, monthly and lifetime prices, and gives each button a listener object built with this
 * fragment. While its view exists it sets MainActivity.canShowAds to false and isPremiumScreen to
 * true, which AppOpenManagerNew reads before showing app-open ads, and onDestroyView sets them
 * back. The back-press callback and the premium-status observer are both bound to the view
 * lifecycle, so they last exactly as long as the screen. selectYearlyPlan makes Yearly the default
 * choice and styles it as selected.
 */
package com.beldato.screencastforandroid.billing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.click.ClickDispatcher3
import app.click.ObserverDispatcher
import app.click.PremiumState
import app.databinding.PremiumBinding2
import app.ui.click.ViewClickHandler
import app.ui.listeners.MultiClickListener
import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity

class PremiumFragment : Fragment() {
    @JvmField
    var selectedPlan = "Yearly"
    /**
     * Assigned in onCreateView, so every method that touches binding must run after the view is
     * inflated.
     */
    lateinit var binding: PremiumBinding2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presFragment = inflater.inflate(R.layout.premium_dialog, container, false)
        binding = PremiumBinding2.bind(presFragment)

        // Let the window extend beyond the screen bounds
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return presFragment
    }

    /**
     * Ads stay off while the premium screen shows: the flags that onViewCreated set are cleared
     * when its view is destroyed.
     */
    override fun onDestroyView() {
        MainActivity.canShowAds = true
        MainActivity.isPremiumScreen = false
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view's lifecycle, so it goes away with this screen.
        if (activity is androidx.activity.ComponentActivity) {

            (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.addCallback(viewLifecycleOwner, PremiumBackCallback())
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and a recreated
        // view adds a new observer instead of stacking a second one.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this,0))
        // Prices are set only while the fragment is attached; with no activity, the amount fields
        // keep their layout text.
        activity?.let {
            binding.yearlyAmount.text = PremiumState.yearlyPrice(it)
            binding.monthlyAmount.text = PremiumState.monthlyPrice(it)
            binding.lifetimeAmount.text = PremiumState.lifetimePrice(it)
        }
        // This runs before the listeners are set, so the screen opens with Yearly highlighted and
        // its details text shown.
        selectYearlyPlan()
        binding.apply {
            premClose.setOnClickListener(ViewClickHandler(this@PremiumFragment, 1))
            continueBtn.setOnClickListener(ClickDispatcher3(this@PremiumFragment,0))
            yearlyBtn.setOnClickListener(ClickDispatcher(this@PremiumFragment,0))
            monthlyBtn.setOnClickListener(ClickDispatcher2(this@PremiumFragment,0))
            lifetimeBtn.setOnClickListener(MultiClickListener(this@PremiumFragment,1))
        }
        // The screen view is logged only when the host is MainActivity; any other host skips the
        // call.
        if (activity is MainActivity) (requireActivity() as MainActivity).logScreenView("premium_screen")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun selectYearlyPlan() {
        // If the fragment is detached, it returns with no change, so selectedPlan keeps its
        // previous value.
        val context = activity ?: return
        selectedPlan = "Yearly"
        binding.yearlyBtn.background =
            ContextCompat.getDrawable(context, R.drawable.prem_product_select_bg)
        binding.yearlyTv.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        binding.yearlyAmount.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        binding.monthlyBtn.background =
            ContextCompat.getDrawable(context, R.drawable.prem_product_bg)
        binding.monthlyTv.setTextColor(ContextCompat.getColor(context, R.color.prem_blue))
        binding.monthlyAmount.setTextColor(ContextCompat.getColor(context, R.color.prem_blue))

        binding.lifetimeBtn.background =
            ContextCompat.getDrawable(context, R.drawable.prem_product_bg)
        binding.lifetimeTv.setTextColor(ContextCompat.getColor(context, R.color.prem_blue))
        binding.lifetimeAmount.setTextColor(ContextCompat.getColor(context, R.color.prem_blue))
        // The details text always shows subscription_desc1 whenever Yearly is selected.
        binding.tvDetails.text = getString(R.string.subscription_desc1)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
