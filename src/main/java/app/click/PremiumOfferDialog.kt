/*
 * Shows the premium offer as a dialog with a countdown clock, two selectable offer cards, a close
 * control and a purchase button. onCreateView inflates timer_dialog and binds its views by hand,
 * requiring each listed id to exist and otherwise throwing with the name of the first missing one.
 * onViewCreated then fills prices from PremiumState, starts the clock from CountdownManager's
 * current remaining time, attaches click listeners and preselects the yearly offer. The lateinit
 * binding is set in onCreateView, so onViewCreated and selectYearly depend on it having run first.
 * While the view exists MainActivity.canShowAds is held false, and onDestroyView sets it back to
 * true.
 */
package app.click

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import app.clicks.ClickListener
import app.connect.CountdownManager
import app.databinding.TimerDialogBinding

import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.utils.fliptimeview.CountDownClock

class PremiumOfferDialog: DialogFragment() {

    /**
     * Assigned only in onCreateView once every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TimerDialogBinding
    /**
     * Name of the chosen plan, exposed as a plain field to Java callers; selectYearly sets it to
     * "Yearly".
     */
    @JvmField
    var yearly = "Yearly";

    companion object {
        val yearlyState = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the dialog built by DialogFragment, which already carries the theme chosen by
        // setStyle in onCreate.
        val dialog = super.onCreateDialog(savedInstanceState)

        // The safe calls skip the animation style when the dialog has no window.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting custom dialog style
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the returned root is added to the dialog by
        // the fragment itself.
        val view = inflater.inflate(R.layout.timer_dialog, container, false)

        // i holds the id being looked up, so a missing view can be reported by name
        var i = R.id.discountIV
        // Ids are checked in a fixed order; discountIV, fifty1, fifty2, getPremiumTV, lifetimeTV,
        // oneYearTV and timerTV0 are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.discountIV) != null) {
            i = R.id.fifty1
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.fifty1) != null) {
                i = R.id.fifty2
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.fifty2) != null) {
                    i = R.id.getPremiumTV
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.getPremiumTV) != null) {
                        i = R.id.lifetimeTV
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.lifetimeTV) != null) {
                            i = R.id.lifetimeTV1
                            val lifetimeTV1 = ViewBindings.findChildViewById<TextView>(view, R.id.lifetimeTV1)
                            if (lifetimeTV1 != null) {
                                i = R.id.lifetimeTV2
                                val lifetimeTV2 = ViewBindings.findChildViewById<TextView>(view, R.id.lifetimeTV2)
                                if (lifetimeTV2 != null) {
                                    i = R.id.offer1
                                    val offer1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.offer1)
                                    if (offer1 != null) {
                                        i = R.id.offer2
                                        val offer2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.offer2)
                                        if (offer2 != null) {
                                            i = R.id.oneYearTV
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.oneYearTV) != null) {
                                                i = R.id.oneYearTV1
                                                val oneYearTV1 = ViewBindings.findChildViewById<TextView>(view, R.id.oneYearTV1)
                                                if (oneYearTV1 != null) {
                                                    i = R.id.oneYearTV2
                                                    val oneYearTV2 = ViewBindings.findChildViewById<TextView>(view, R.id.oneYearTV2)
                                                    if (oneYearTV2 != null) {
                                                        i = R.id.prem_close
                                                        val premClose = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.prem_close)
                                                        if (premClose != null) {
                                                            i = R.id.premium_button
                                                            val premiumButton = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.premium_button)
                                                            if (premiumButton != null) {
                                                                i = R.id.timerProgramCountdown
                                                                val countDownClock = ViewBindings.findChildViewById<CountDownClock>(view, R.id.timerProgramCountdown)
                                                                if (countDownClock != null) {
                                                                    i = R.id.timerTV0
                                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.timerTV0) != null) {
                                                                        // The root itself is cast to ConstraintLayout, so a
                                                                        // layout whose top element is another view type
                                                                        // fails here with ClassCastException.
                                                                        binding =
                                                                            TimerDialogBinding(
                                                                                view as ConstraintLayout,
                                                                                lifetimeTV1,
                                                                                lifetimeTV2,
                                                                                offer1,
                                                                                offer2,
                                                                                oneYearTV1,
                                                                                oneYearTV2,
                                                                                premClose,
                                                                                premiumButton,
                                                                                countDownClock
                                                                            )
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
        // Reached when any lookup returned null; i then names that view, so a layout without
        // offer2 reports offer2's resource name and the ids after it are never checked.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    override fun onResume() {
        // Ads are switched off in onViewCreated and kept off here on resume while the offer is
        // shown; they are switched back on when the dialog's view is destroyed.
        MainActivity.canShowAds = false
        // Cleared before super.onResume so the shared paused flag reads false while the dialog is
        // on screen.
        MainActivity.isPaused = false
        super.onResume()
    }

    override fun onDestroyView() {
        // Undoes the false set in onViewCreated and onResume; this runs whenever the view is torn
        // down, including when the dialog is dismissed.
        MainActivity.canShowAds = true
        super.onDestroyView()
    }


    fun selectYearly() {
        // Does nothing when the fragment is detached; otherwise marks offer1 as the checked card
        // and offer2 as unchecked, so both backgrounds are always set together.
        activity?.let { activity ->
            binding.offer2.background = ContextCompat.getDrawable(activity, R.drawable.unchecked_drawable)
            binding.offer1.background = ContextCompat.getDrawable(activity, R.drawable.checked_drawable)

            yearly = "Yearly"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Switched off as soon as the view exists, before onResume, so no ad can appear while the
        // offer is being filled in.
        MainActivity.canShowAds = false

        // Price texts are only filled while attached to an activity, each taken from PremiumState
        // with the activity as context.
        activity?.let { activity ->
            if (activity is MainActivity) {
                activity.getSharedPreferences("ABCDE", Context.MODE_PRIVATE)
            }

            with(binding) {
                oneYearTV1.text = PremiumState.yearlyPrice(activity)
                lifetimeTV1.text = PremiumState.lifetimePrice(activity)
                lifetimeTV2.text = PremiumState.lifetimeOfferPrice(activity)
                oneYearTV2.text = PremiumState.yearlyOfferPrice(activity)
            }
        }

        // The remaining time is read once as a snapshot; later values emitted by remainingFlow do
        // not restart the clock in this code.
        val updatedRemainingTime = CountdownManager.remainingFlow.value
        binding.timerProgramCountdown.countDownTimer(updatedRemainingTime)

        with(binding) {
            timerProgramCountdown.setCountdownListener(object : CountDownClock.CountdownListener {
                override fun onWarning() {
                }

                override fun onFinished() {
                }
            })
        }

        with(binding) {
            // Each listener receives this dialog plus an integer that selects its behaviour;
            // offer1 and offer2 use different listener classes, so the two cards are handled
            // separately.
            premClose.setOnClickListener(ButtonClickListener(this@PremiumOfferDialog, 1))

            offer1.setOnClickListener(ActionClickListener(this@PremiumOfferDialog, 1))

            offer2.setOnClickListener(DialogClickListener3(this@PremiumOfferDialog, 0))

            premiumButton.setOnClickListener(ClickListener(this@PremiumOfferDialog, 2))
        }

        // Called last, after the binding and listeners are in place, so the dialog opens with the
        // yearly card highlighted and yearly set.
        selectYearly()

        (activity as? MainActivity)?.logScreenView("premium_offer_screen")
    }
}
