/*
 * Shows a plan-choice screen with three cards (yearly, monthly, lifetime), marks the yearly card
 * as selected by default and routes taps on its cards and buttons to separate listener objects.
 * onCreateView inflates the layout, checks that each required child view exists in a fixed order
 * and packs them into a PremiumMonthlyBinding, failing fast with the name of the first missing id.
 * onViewCreated then uses that binding to fill prices from PremiumState, apply the default
 * highlight and attach listeners, so binding must be assigned before any of that runs. The
 * fragment also sets shared flags on MainActivity and a window flag while it is shown; onPause
 * sets the flags back and clears the window flag.
 */
package com.beldato.screencastforandroid.billing

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.click.ActionClickListener2
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.click.ClickDispatcher3
import app.click.FragmentObserver
import app.click.PremiumState
import app.databinding.PremiumMonthlyBinding
import app.ui.listeners.MultiClickListener
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import androidx.viewbinding.ViewBindings

/**
 * Fragment whose lifecycle callbacks build, fill and tear down the plan screen; the view binding
 * and the selected plan name are its only instance state, and the MainActivity companion flags are
 * shared with the rest of the app.
 */
class PremiumFragment4 : Fragment() {
    /**
     * Assigned only inside onCreateView after every lookup succeeds; reading it earlier, or from a
     * fragment whose view was never created, throws UninitializedPropertyAccessException rather
     * than returning null.
     */
    lateinit var binding: PremiumMonthlyBinding
    @JvmField
    var selectedPlan: String = "Yearly"

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Puts the screen into its "yearly selected" state: it sets selectedPlan and then sets every
     * card, label, line, badge and check image explicitly, both for the chosen card and for the
     * other two. Because nothing depends on the previous state, calling it again after another
     * card was highlighted fully restores the yearly look.
     */
    fun updatePlanSelection() {
        // activity is null while the fragment is detached; in that case the method returns before
        // touching selectedPlan or any view, so the colour lookups below, which need a Context,
        // are never attempted.
        val fragmentActivity = activity ?: return
        selectedPlan = "Yearly"
        // The selected card gets the new_reddish stroke and both other cards get
        // card_stroke_color; every card is set on each call so a previously highlighted card is
        // reset.
        binding.cardYearly.setStrokeColor(ContextCompat.getColor(fragmentActivity, R.color.new_reddish))
        binding.cardMontly.setStrokeColor(
            ContextCompat.getColor(
                fragmentActivity,
                R.color.card_stroke_color
            )
        )
        binding.cardLifetime.setStrokeColor(
            ContextCompat.getColor(
                fragmentActivity,
                R.color.card_stroke_color
            )
        )
        // The yearly name, price and its divider line all use the same new_reddish colour as the
        // card stroke, so the whole yearly card reads as one highlighted block.
        binding.tvYearly.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.new_reddish))
        binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.new_reddish))
        binding.lineView.setBackgroundColor(ContextCompat.getColor(fragmentActivity, R.color.new_reddish))
        // The divider lines of the other two cards go back to card_stroke_color, matching their
        // card outlines.
        binding.lineView2.setBackgroundColor(
            ContextCompat.getColor(fragmentActivity, R.color.card_stroke_color)
        )
        binding.lineView1.setBackgroundColor(
            ContextCompat.getColor(fragmentActivity, R.color.card_stroke_color)
        )
        // Only the yearly offer text stays visible. GONE, unlike INVISIBLE, also removes the
        // monthly and lifetime offer views from layout, so those cards take up no space for them.
        binding.tvOfferYearly.visibility = View.VISIBLE
        binding.tvOfferLifetime.visibility = View.GONE
        binding.tvOfferMonthly.visibility = View.GONE
        // Same visibility pattern for the badge images: the first one is shown and the two others
        // are removed from layout, keeping exactly one badge on screen.
        binding.fifftyPercentIV.visibility = View.VISIBLE
        binding.fifftyPercentIV1.visibility = View.GONE
        binding.fifftyPercentIV2.visibility = View.GONE
        // The three rb images act as radio buttons: the two unselected plans get roundsvg and the
        // yearly plan gets red_checked, so exactly one check mark shows.
        binding.rbMontly.setImageDrawable(
            ContextCompat.getDrawable(
                fragmentActivity,
                R.drawable.roundsvg
            )
        )
        binding.rbLifeTime.setImageDrawable(
            ContextCompat.getDrawable(
                fragmentActivity,
                R.drawable.roundsvg
            )
        )
        binding.rbYearly.setImageDrawable(
            ContextCompat.getDrawable(fragmentActivity, R.drawable.red_checked)
        )
        // Monthly and lifetime labels and prices are reset to black, undoing any highlight colour
        // a different selection may have applied.
        binding.tvMontly.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.black))
        binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.black))
        binding.tvLifeTime.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.black))
        binding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.black))
        // Details text is replaced with the string for the yearly description, so it always
        // matches the highlighted plan after this call.
        binding.tvDetails.text = getString(R.string.subscription_desc1)
    }

    /**
     * Builds the view binding by hand: it inflates premium_dialog4 without attaching it to
     * container, then looks up each required child by id. Each lookup is nested inside the success
     * of the previous one, so the method either returns the finished root or falls through to the
     * throw at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val viewview = inflater.inflate(R.layout.premium_dialog4, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.barrierNew
        // Before each lookup missingId is set to the id about to be searched for. If that lookup
        // returns null, the nested ifs are skipped and missingId still names the view that failed;
        // for example, if cardMontly is absent, missingId holds R.id.cardMontly and the error
        // names that view.
        val barrierNew: Barrier? = ViewBindings.findChildViewById(viewview, R.id.barrierNew)
        if (barrierNew != null) {
            missingId = R.id.bottomView
            val bottomView: ConstraintLayout? = ViewBindings.findChildViewById(viewview, R.id.bottomView)
            if (bottomView != null) {
                missingId = R.id.cardLifetime
                val cardLifetime: MaterialCardView? = ViewBindings.findChildViewById(viewview, R.id.cardLifetime)
                if (cardLifetime != null) {
                    missingId = R.id.cardLifetime1
                    val cardLifetime1: ConstraintLayout? =
                        ViewBindings.findChildViewById(viewview, R.id.cardLifetime1)
                    if (cardLifetime1 != null) {
                        missingId = R.id.cardMontly
                        val cardMontly: MaterialCardView? =
                            ViewBindings.findChildViewById(viewview, R.id.cardMontly)
                        if (cardMontly != null) {
                            missingId = R.id.cardMontly1
                            val cardMontly1: ConstraintLayout? =
                                ViewBindings.findChildViewById(viewview, R.id.cardMontly1)
                            if (cardMontly1 != null) {
                                missingId = R.id.cardYearly
                                val cardYearly: MaterialCardView? =
                                    ViewBindings.findChildViewById(viewview, R.id.cardYearly)
                                if (cardYearly != null) {
                                    missingId = R.id.cardYearly1
                                    val cardYearly1: ConstraintLayout? =
                                        ViewBindings.findChildViewById(viewview, R.id.cardYearly1)
                                    if (cardYearly1 != null) {
                                        missingId = R.id.continue_btn
                                        val continueBtn: TextView? =
                                            ViewBindings.findChildViewById(viewview, R.id.continue_btn)
                                        if (continueBtn != null) {
                                            missingId = R.id.fifftyPercentIV
                                            val fifftyPercentIV: ImageView? =
                                                ViewBindings.findChildViewById(viewview, R.id.fifftyPercentIV)
                                            if (fifftyPercentIV != null) {
                                                missingId = R.id.fifftyPercentIV1
                                                val fifftyPercentIV1: ImageView? =
                                                    ViewBindings.findChildViewById(viewview, R.id.fifftyPercentIV1)
                                                if (fifftyPercentIV1 != null) {
                                                    missingId = R.id.fifftyPercentIV2
                                                    val fifftyPercentIV2: ImageView? =
                                                        ViewBindings.findChildViewById(viewview, R.id.fifftyPercentIV2)
                                                    if (fifftyPercentIV2 != null) {
                                                        missingId = R.id.lineView
                                                        val lineView: View? =
                                                            ViewBindings.findChildViewById(viewview, R.id.lineView)
                                                        if (lineView != null) {
                                                            missingId = R.id.lineView1
                                                            val lineView1: View? =
                                                                ViewBindings.findChildViewById(viewview, R.id.lineView1)
                                                            if (lineView1 != null) {
                                                                missingId = R.id.lineView2
                                                                val lineView2: View? =
                                                                    ViewBindings.findChildViewById(viewview, R.id.lineView2)
                                                                if (lineView2 != null) {
                                                                    missingId = R.id.linearLayoutCompat6
                                                                    val linearLayoutCompat6: LinearLayout? =
                                                                        ViewBindings.findChildViewById(viewview, R.id.linearLayoutCompat6)
                                                                    if (linearLayoutCompat6 != null) {
                                                                        missingId = R.id.prem_close
                                                                        val premClose: ImageFilterView? =
                                                                            ViewBindings.findChildViewById(viewview, R.id.prem_close)
                                                                        if (premClose != null) {
                                                                            missingId = R.id.rbLifeTime
                                                                            val rbLifeTime: ImageView? =
                                                                                ViewBindings.findChildViewById(viewview, R.id.rbLifeTime)
                                                                            if (rbLifeTime != null) {
                                                                                missingId = R.id.rbMontly
                                                                                val rbMontly: ImageView? =
                                                                                    ViewBindings.findChildViewById(viewview, R.id.rbMontly)
                                                                                if (rbMontly != null) {
                                                                                    missingId = R.id.rbYearly
                                                                                    val rbYearly: ImageView? =
                                                                                        ViewBindings.findChildViewById(viewview, R.id.rbYearly)
                                                                                    if (rbYearly != null) {
                                                                                        missingId = R.id.textView11
                                                                                        val textView11: AppCompatTextView? =
                                                                                            ViewBindings.findChildViewById(viewview, R.id.textView11)
                                                                                        if (textView11 != null) {
                                                                                            missingId = R.id.tvDetails
                                                                                            val tvDetails: TextView? =
                                                                                                ViewBindings.findChildViewById(viewview, R.id.tvDetails)
                                                                                            if (tvDetails != null) {
                                                                                                missingId = R.id.tvLifeTime
                                                                                                val tvLifeTime: TextView? =
                                                                                                    ViewBindings.findChildViewById(viewview, R.id.tvLifeTime)
                                                                                                if (tvLifeTime != null) {
                                                                                                    missingId = R.id.tvLifeTimePrice
                                                                                                    val tvLifeTimePrice: TextView? =
                                                                                                        ViewBindings.findChildViewById(viewview, R.id.tvLifeTimePrice)
                                                                                                    if (tvLifeTimePrice != null) {
                                                                                                        missingId = R.id.tvMonthlyPrice
                                                                                                        val tvMonthlyPrice: TextView? =
                                                                                                            ViewBindings.findChildViewById(viewview, R.id.tvMonthlyPrice)
                                                                                                        if (tvMonthlyPrice != null) {
                                                                                                            missingId = R.id.tvMontly
                                                                                                            val tvMontly: TextView? =
                                                                                                                ViewBindings.findChildViewById(viewview, R.id.tvMontly)
                                                                                                            if (tvMontly != null) {
                                                                                                                missingId = R.id.tvOfferLifetime
                                                                                                                val tvOfferLifetime: TextView? =
                                                                                                                    ViewBindings.findChildViewById(viewview, R.id.tvOfferLifetime)
                                                                                                                if (tvOfferLifetime != null) {
                                                                                                                    missingId = R.id.tvOfferMonthly
                                                                                                                    val tvOfferMonthly: TextView? =
                                                                                                                        ViewBindings.findChildViewById(viewview, R.id.tvOfferMonthly)
                                                                                                                    if (tvOfferMonthly != null) {
                                                                                                                        missingId = R.id.tvOfferYearly
                                                                                                                        val tvOfferYearly: TextView? =
                                                                                                                            ViewBindings.findChildViewById(viewview, R.id.tvOfferYearly)
                                                                                                                        if (tvOfferYearly != null) {
                                                                                                                            missingId = R.id.tvYearly
                                                                                                                            val tvYearly: TextView? =
                                                                                                                                ViewBindings.findChildViewById(viewview, R.id.tvYearly)
                                                                                                                            if (tvYearly != null) {
                                                                                                                                missingId = R.id.tvYearlyPrice
                                                                                                                                val tvYearlyPrice: TextView? =
                                                                                                                                    ViewBindings.findChildViewById(viewview, R.id.tvYearlyPrice)
                                                                                                                                if (tvYearlyPrice != null) {
                                                                                                                                    missingId = R.id.view4
                                                                                                                                    val view4: LinearLayoutCompat? =
                                                                                                                                        ViewBindings.findChildViewById(viewview, R.id.view4)
                                                                                                                                    if (view4 != null) {
                                                                                                                                        // Reached only when all lookups returned non-null
                                                                                                                                        // views. The cast means the layout's root must be a
                                                                                                                                        // ConstraintLayout, otherwise a ClassCastException
                                                                                                                                        // is thrown here. Arguments are passed by position,
                                                                                                                                        // so their order must follow the
                                                                                                                                        // PremiumMonthlyBinding constructor exactly.
                                                                                                                                        binding =
                                                                                                                                            PremiumMonthlyBinding(
                                                                                                                                                viewview as ConstraintLayout,
                                                                                                                                                cardLifetime,
                                                                                                                                                cardMontly,
                                                                                                                                                cardYearly,
                                                                                                                                                continueBtn,
                                                                                                                                                fifftyPercentIV,
                                                                                                                                                fifftyPercentIV1,
                                                                                                                                                fifftyPercentIV2,
                                                                                                                                                lineView,
                                                                                                                                                lineView1,
                                                                                                                                                lineView2,
                                                                                                                                                premClose,
                                                                                                                                                rbLifeTime,
                                                                                                                                                rbMontly,
                                                                                                                                                rbYearly,
                                                                                                                                                tvDetails,
                                                                                                                                                tvLifeTime,
                                                                                                                                                tvLifeTimePrice,
                                                                                                                                                tvMonthlyPrice,
                                                                                                                                                tvMontly,
                                                                                                                                                tvOfferLifetime,
                                                                                                                                                tvOfferMonthly,
                                                                                                                                                tvOfferYearly,
                                                                                                                                                tvYearly,
                                                                                                                                                tvYearlyPrice
                                                                                                                                            )

                                                                                                                                        // this.activity may be null if the fragment is not
                                                                                                                                        // attached; the safe calls below then skip the
                                                                                                                                        // window change instead of failing.
                                                                                                                                        val activity: Activity? =
                                                                                                                                            this.activity

                                                                                                                                        // FLAG_LAYOUT_NO_LIMITS lets the window extend past
                                                                                                                                        // the screen decorations such as the status bar. It
                                                                                                                                        // is added here and cleared in onPause, so the two
                                                                                                                                        // must stay paired.
                                                                                                                                        activity?.window?.addFlags(
                                                                                                                                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                                                                                                                        )

                                                                                                                                        // Returns the root held by the binding, which is the
                                                                                                                                        // same view that was inflated above.
                                                                                                                                        return binding.root


                                                                                                                                    }


                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the integer id
        // in missingId into its readable resource name so the message identifies the missing view.
        val resourceName: String = viewview.getResources().getResourceName(missingId)
        // Throws instead of returning a partial view, so binding is never left half-filled and
        // onViewCreated never runs against missing views.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reverses what the screen set while visible. It runs whenever the fragment leaves the resumed
     * state, not only when it is removed.
     */
    override fun onPause() {

        // Clears the window flag added in onCreateView; the safe calls skip it if the fragment has
        // no activity.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)


        // Sets the two MainActivity companion flags back to the opposite of what onViewCreated
        // set, canShowAds true and isPremiumScreen false. Because these flags live on the
        // companion and are shared, any other code reading them sees the change at once.
        MainActivity.canShowAds = true
        MainActivity.isPremiumScreen = false
        // The superclass call comes last, after the fragment's own clean-up.
        super.onPause()
    }

    /**
     * Runs after onCreateView has returned the root, so binding is assigned here. Steps run in
     * order: back-press handling, shared flags, state observer, price texts, default selection,
     * click listeners, then screen logging.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Registered with the view as its lifecycle owner and enabled from creation, so it
            // takes back presses while this view exists.
            val callback = BackPressCallback()
            // Passing viewLifecycleOwner ties the callback to the view's lifecycle, so the
            // dispatcher removes it when the view is destroyed and it cannot outlive this screen.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
        }
        Log.d("home_tag", "onViewCreated: Premium Dialog")
        // While this view exists canShowAds is false and isPremiumScreen is true; onPause writes
        // the opposite values, so each pair of writes must be kept in step.
        MainActivity.canShowAds = false
        MainActivity.isPremiumScreen = true

        // Observing with viewLifecycleOwner means updates are delivered only while the view is at
        // least started and the observer is removed when the view is destroyed; the fragment and
        // the integer 0 are handed to FragmentObserver as given.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        // The PremiumState price calls take the activity as an argument, so the whole block is
        // skipped when the fragment is detached and the price views keep the text from the layout.
        val priceActivity = activity
        if (priceActivity != null) {
            // Each price view gets its text from its own PremiumState call; tvOfferMonthly is not
            // assigned here and keeps whatever text the layout gives it.
            binding.tvYearlyPrice.text = PremiumState.yearlyPrice(priceActivity)
            binding.tvMonthlyPrice.text = PremiumState.monthlyPrice(priceActivity)
            binding.tvLifeTimePrice.text = PremiumState.lifetimePrice(priceActivity)
            binding.tvOfferLifetime.text = PremiumState.lifetimeOfferPrice(priceActivity)
            binding.tvOfferYearly.text = PremiumState.yearlyOfferPrice(priceActivity)
            // Using or keeps every paint flag already set and only adds strike-through. For
            // example, if paintFlags were ANTI_ALIAS_FLAG (1), or with STRIKE_THRU_TEXT_FLAG (16)
            // gives 17, so anti-aliasing stays on and the offer price is drawn crossed out.
            binding.tvOfferLifetime.paintFlags = binding.tvOfferLifetime.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOfferYearly.paintFlags = binding.tvOfferYearly.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }



        // Runs after the prices are filled so the default yearly highlight is applied to a fully
        // populated screen; binding is already set by onCreateView, which this call depends on.
        updatePlanSelection()
        // Each tappable view gets its own listener object built with this fragment and an integer;
        // the integers are passed through exactly as written, so changing them changes what those
        // listener classes receive.
        this.binding.premClose.setOnClickListener(ClickDispatcher3(this, 1))

        this.binding.continueBtn.setOnClickListener(ClickDispatcher(this, 1))


        // The yearly card uses ClickDispatcher2, a different listener class from the close and
        // continue buttons.
        binding.cardYearly.setOnClickListener(ClickDispatcher2(this, 1))



        // The monthly and lifetime cards each use yet another listener class, MultiClickListener
        // and ActionClickListener2, again constructed with this fragment and an integer.
        this.binding.cardMontly.setOnClickListener(MultiClickListener(this, 2))

        this.binding.cardLifetime.setOnClickListener(ActionClickListener2(this, 0))

        val main = activity
        // The is check smart-casts the host to MainActivity so logScreenView can be called; when
        // the fragment is hosted by any other activity, or detached, no screen view is logged.
        if (main is MainActivity) main.logScreenView("premium_screen")


    }

    /**
     * Nested, not inner, so it holds no reference to the fragment. Passing true to
     * OnBackPressedCallback makes it enabled from construction, and it stays that way because
     * nothing in the class changes isEnabled.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are swallowed while this screen is shown
        }
    }

}
