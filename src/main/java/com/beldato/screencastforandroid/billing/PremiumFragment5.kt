/*
 * Shows a premium purchase screen with three plan cards (yearly, monthly, lifetime), records the
 * chosen plan in selectedPlan and starts the matching purchase through PremiumState when the
 * continue button is tapped. onCreateView inflates and binds the layout and lets the host
 * activity's window draw without layout limits. onViewCreated then fills in prices, applies the
 * yearly highlight as the starting selection and wires the close, continue and card listeners.
 * Each card listener repaints all three cards so that one card shows the selected look. While the
 * screen is up, MainActivity's ad and premium flags are switched, and onStop switches them back.
 */
package com.beldato.screencastforandroid.billing

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import databinding.InterfaceFragment
import app.click.PremiumState

/**
 * Holds no state of its own beyond the binding and the selected plan key, so everything shown on
 * screen is rebuilt from PremiumState and the default yearly selection each time the view is
 * created.
 */
class PremiumFragment5 : Fragment()  {
    /**
     * Assigned in onCreateView, so any member that touches it, including highlightYearlyPlan, must
     * run after the view exists; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: InterfaceFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        val rootView = inflater.inflate(R.layout.premium_dialog5, container, false)

        binding = InterfaceFragment.bind(rootView)
        // The flag is set on the host activity's window, not on this fragment's view, so it
        // affects the whole activity until onStop clears it again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var selectedPlan: String = "Yearly"

    /**
     * Paints the same yearly state that a tap on cardYearly produces and sets selectedPlan to
     * match. It does nothing if the fragment has no activity, and it needs binding to be set
     * already.
     */
    fun highlightYearlyPlan() {
        activity?.let { act ->
            binding.apply {
                // Select yearly plan
                selectedPlan = "Yearly"

                // Update card borders and background colors
                cardYearly.strokeColor = ContextCompat.getColor(act, R.color.new_reddish)
                // The selected card gets new_reddish and the other two fall back to
                // card_stroke_color, so only one card looks selected at a time.
                cardLifetime.strokeColor = ContextCompat.getColor(act, R.color.card_stroke_color)
                cardMontly.strokeColor = ContextCompat.getColor(act, R.color.card_stroke_color)

                // Update text colors for yearly plan
                tvYearly.setTextColor(ContextCompat.getColor(act, R.color.new_reddish))
                tvYearlyPrice.setTextColor(ContextCompat.getColor(act, R.color.new_reddish))

                // Update line view background colors
                lineView.setBackgroundColor(ContextCompat.getColor(act, R.color.new_reddish))
                // lineView pairs with yearly, lineView1 with monthly and lineView2 with lifetime,
                // as the three card listeners show.
                lineView1.setBackgroundColor(ContextCompat.getColor(act, R.color.card_stroke_color))
                lineView2.setBackgroundColor(ContextCompat.getColor(act, R.color.card_stroke_color))

                // Update visibility of offer text views
                tvOfferYearly.visibility = View.VISIBLE
                // Only the selected plan's offer text stays visible; GONE also frees the space the
                // hidden offers would take up.
                tvOfferLifetime.visibility = View.GONE
                tvOfferMonthly.visibility = View.GONE

                // Update visibility of discount image views
                fifftyPercentIV.visibility = View.VISIBLE
                // fifftyPercentIV belongs to yearly, fifftyPercentIV1 to monthly and
                // fifftyPercentIV2 to lifetime, following the same pattern as the line views.
                fifftyPercentIV1.visibility = View.GONE
                fifftyPercentIV2.visibility = View.GONE

                // Update round image view backgrounds
                rbYearly.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.red_checked))
                // red_checked marks the selected plan and roundsvg the unselected ones, so the
                // three images act as a radio group drawn by hand.
                rbLifeTime.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.roundsvg))
                rbMontly.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.roundsvg))

                // Update text colors in cards
                tvMontly.setTextColor(ContextCompat.getColor(act, R.color.black))
                // Text in the unselected cards is reset to black so that red from an earlier
                // selection does not stay behind.
                tvMonthlyPrice.setTextColor(ContextCompat.getColor(act, R.color.black))
                tvLifeTime.setTextColor(ContextCompat.getColor(act, R.color.black))
                tvLifeTimePrice.setTextColor(ContextCompat.getColor(act, R.color.black))

                // Update details text
                tvDetails.text = getString(R.string.subscription_desc1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // Registered with the view lifecycle, so the callback goes away with this screen.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback())
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        // Both static flags on MainActivity are set here and restored in onStop, so they hold
        // their premium-screen values from view creation until the fragment stops.
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // Neither branch changes the screen, so a new premium status does not alter what is shown.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner,
            Observer { itemStatus ->

                if (itemStatus) {
                } else {
                }
            })

        activity?.let { act ->
            binding.apply {
                // Prices are read once from PremiumState when the view is created; this class does
                // not refresh them afterwards.
                tvYearlyPrice.text = PremiumState.yearlyPrice(act)
                tvMonthlyPrice.text = PremiumState.monthlyPrice(act)
                tvLifeTimePrice.text = PremiumState.lifetimePrice(act)
                tvOfferLifetime.text = PremiumState.lifetimeOfferPrice(act)
                tvOfferYearly.text = PremiumState.yearlyOfferPrice(act)

                // OR-ing keeps any paint flags already set and adds strike-through, so the two
                // offer prices show as crossed out. tvOfferMonthly is not given text or flags here
                // and keeps what the layout defines.
                tvOfferLifetime.paintFlags = tvOfferLifetime.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOfferYearly.paintFlags = tvOfferYearly.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        // selectedPlan already starts as "Yearly" from its initializer; this call brings the card
        // colors, images and details text into line with that value.
        highlightYearlyPlan()

        // Pops the top back-stack entry. When that entry is this fragment, onStop follows and
        // restores the window and MainActivity flags.
        binding.premClose.setOnClickListener { view ->

            parentFragmentManager.popBackStack()
        }


        // Dispatches on selectedPlan. For example, after a tap on cardMontly, selectedPlan is
        // "Monthly" and the purchase call also receives that string. Yearly calls
        // purchaseSubscription with the activity alone, and LifeTime calls purchaseLifetime.
        binding.continueBtn.setOnClickListener { view ->
            when (selectedPlan) {
                "Yearly" -> {
                    PremiumState.purchaseSubscription(requireActivity())

                }
                "Monthly" -> {
                    PremiumState.purchaseSubscription(requireActivity(), selectedPlan)
                }
                "LifeTime" -> {
                    PremiumState.purchaseLifetime(requireActivity())
                }
            }
        }

        // Tapping the yearly card gives the same visual result as highlightYearlyPlan, but it
        // resolves colors through the fragment's context instead of the activity.
        binding.cardYearly.setOnClickListener {
            selectedPlan = "Yearly"
            binding.apply {

                // Update card border color
                cardYearly.strokeColor =
                    context?.let { it1 -> ContextCompat.getColor(it1, R.color.new_reddish) }!!
                cardLifetime.strokeColor =
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                cardMontly.strokeColor =
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!

                tvYearly.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )
                tvYearlyPrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )

                // Update line view background colors
                lineView.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )
                lineView1.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                )
                lineView2.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                )
                // Visibility changes need no context, so they cannot fail the way the color
                // lookups above can.
                tvOfferYearly.visibility = View.VISIBLE
                tvOfferLifetime.visibility = View.GONE
                tvOfferMonthly.visibility = View.GONE

                fifftyPercentIV.visibility = View.VISIBLE
                fifftyPercentIV1.visibility = View.GONE
                fifftyPercentIV2.visibility = View.GONE


                // requireContext throws IllegalStateException when the fragment is detached, which
                // matches the !! color lookups.
                rbYearly.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.red_checked
                    )
                )
                rbMontly.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )

                rbLifeTime.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )
                tvMontly.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvMonthlyPrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvLifeTime.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvLifeTimePrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                // The details text is re-read from resources on every tap, so it follows the
                // current locale.
                tvDetails.text = getString(R.string.subscription_desc1)
                selectedPlan = "Yearly"
            }
        }
        // Mirrors the yearly listener with the roles moved: monthly items get red, the checked
        // image and visible offer views, and yearly and lifetime items fall back to the neutral
        // look.
        binding.cardMontly.setOnClickListener {
            binding.apply {
                // Set before any repainting, so selectedPlan already reads "Monthly" even if a
                // later color lookup throws.
                selectedPlan = "Monthly"

                // Update card border color
                cardMontly.strokeColor = context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.new_reddish
                    )
                }!!
                cardYearly.strokeColor = context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.card_stroke_color
                    )
                }!!
                cardLifetime.strokeColor = context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.card_stroke_color
                    )
                }!!
                // Update text color
                tvMontly.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.new_reddish
                    )
                }!!)
                tvMonthlyPrice.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.new_reddish
                    )
                }!!)

                // Update line view background colors
                lineView.setBackgroundColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.card_stroke_color
                    )
                }!!)
                // lineView1 is the monthly line, so it is the only one painted red in this branch.
                lineView1.setBackgroundColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.new_reddish
                    )
                }!!)
                lineView2.setBackgroundColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.card_stroke_color
                    )
                }!!)

                // Only tvOfferMonthly stays visible; its text comes from the layout because
                // onViewCreated sets only the yearly and lifetime offers.
                tvOfferYearly.visibility = View.GONE
                tvOfferLifetime.visibility = View.GONE
                tvOfferMonthly.visibility = View.VISIBLE

                fifftyPercentIV.visibility = View.GONE
                // fifftyPercentIV1 is the monthly discount image.
                fifftyPercentIV1.visibility = View.VISIBLE
                fifftyPercentIV2.visibility = View.GONE

                // Update image views
                rbMontly.setImageDrawable(ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_checked
                ))

                rbYearly.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )

                rbLifeTime.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )
                tvYearly.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.black
                    )
                }!!)
                tvYearlyPrice.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.black
                    )
                }!!)

                tvLifeTime.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.black
                    )
                }!!)
                tvLifeTimePrice.setTextColor(context?.let { it1 ->
                    ContextCompat.getColor(
                        it1,
                        R.color.black
                    )
                }!!)
                // Monthly uses monthly_details, while yearly and lifetime use subscription_desc1
                // and lifetime_desc1.
                tvDetails.text = getString(R.string.monthly_details)
            }
        }
        // Sets the "LifeTime" key that the continue button sends to purchaseLifetime instead of a
        // subscription call.
        binding.cardLifetime.setOnClickListener {
            selectedPlan = "LifeTime"
            binding.apply {

                // Update card border color
                cardLifetime.strokeColor =
                    context?.let { it1 -> ContextCompat.getColor(it1, R.color.new_reddish) }!!
                cardYearly.strokeColor =
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                cardMontly.strokeColor =
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!


                tvLifeTime.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )
                tvLifeTimePrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )

                // Update line view background colors
                lineView.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                )
                lineView1.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.card_stroke_color
                        )
                    }!!
                )
                // lineView2 is the lifetime line and is the only one painted red here.
                lineView2.setBackgroundColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.new_reddish
                        )
                    }!!
                )
                tvOfferYearly.visibility = View.GONE
                // tvOfferLifetime shows the struck-through offer price set in onViewCreated.
                tvOfferLifetime.visibility = View.VISIBLE
                tvOfferMonthly.visibility = View.GONE

                fifftyPercentIV.visibility = View.GONE
                fifftyPercentIV1.visibility = View.GONE
                // fifftyPercentIV2 is the lifetime discount image.
                fifftyPercentIV2.visibility = View.VISIBLE

                // Update image views
                rbLifeTime.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.red_checked
                    )
                )

                rbYearly.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )

                rbMontly.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.roundsvg
                    )
                )
                tvMontly.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvYearly.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvMonthlyPrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                tvYearlyPrice.setTextColor(
                    context?.let { it1 ->
                        ContextCompat.getColor(
                            it1,
                            R.color.black
                        )
                    }!!
                )
                // The details text switches to the lifetime description, completing the third of
                // the three selection states.
                tvDetails.text = getString(R.string.lifetime_desc1)
            }
        }

        // The screen view is logged only when the host is MainActivity; under any other host, this
        // step is skipped without error.
        if (activity is MainActivity) {
            (activity as MainActivity).logScreenView("premium_screen")
        }
    }

    /**
     * Passing true makes the callback enabled from the start, so the dispatcher routes back
     * presses to it rather than to the default handling for as long as it stays registered to the
     * view lifecycle.
     */
    class BackPressedCallback : OnBackPressedCallback(true ) {
        override fun handleOnBackPressed() {
            // Back presses are swallowed while the premium screen is shown
        }
    }

    /**
     * Undoes what onCreateView and onViewCreated set: the window flag and both MainActivity flags.
     * It runs before super.onStop and also when the app goes to the background, not only when the
     * screen is closed.
     */
    override fun onStop() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        MainActivity.canShowAds=true
        MainActivity.isPremiumScreen=false
        super.onStop()
    }

}
