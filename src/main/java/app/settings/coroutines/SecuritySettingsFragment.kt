/*
 * Hosts the security settings screen: it logs lifecycle events, mirrors SettingsViewModel flows
 * into the PIN and address-blocking checkboxes, and sends user clicks back to the view model. All
 * listeners are wired in onViewCreated, so binding, assigned in onCreateView, must already exist.
 * Address blocking is gated on PremiumState. The premiumPromptShown flag and the checkbox's
 * clickability are set once from the current value and again on every premiumLiveData change, and
 * row clicks consult that flag.
 */
package app.settings.coroutines

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.click.ButtonClickListener
import app.click.ClickDispatcher6
import app.click.FragmentClickListener
import app.click.PremiumState
import app.databinding.FragmentSecurityBinding
import app.ui.actions.BaseAnalyticsFragment
import kotlinx.coroutines.launch
import settings.SettingsViewModel
import org.koin.android.ext.android.inject

class SecuritySettingsFragment : BaseAnalyticsFragment() {
    /**
     * Koin's inject is lazy, so the view model is resolved on first access, which happens in
     * onViewCreated.
     */
    val viewModel: SettingsViewModel by inject()
    lateinit var binding: FragmentSecurityBinding
    @JvmField
    var dialog: AlertDialog? = null
    @JvmField
    var premiumPromptShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root itself.
        binding = FragmentSecurityBinding.inflate(inflater, container, false)
        logEvent("browser_settings_security_on_create")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("browser_settings_security_on_destroy")
    }

    override fun onPause() {
        super.onPause()
        logEvent("security_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_LAYOUT_NO_LIMITS from the host window on every resume and does nothing when
        // the fragment has no activity.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("security_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("browser_settings_security_fragment")

        // Each collector runs in the view lifecycle scope, so it is cancelled with the view and
        // started again for the next one; the checkbox only reflects the flow and never writes
        // back from here.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.blockAddressFlow.collect { binding.cbFragmentSettingsBlockAddress.isChecked = it }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.enablePinFlow.collect { binding.cbFragmentSettingsEnablePin.isChecked = it }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.hidePinOnStartFlow.collect { binding.cbFragmentSettingsHidePinOnStart.isChecked = it }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.newPinOnAppStartFlow.collect { binding.cbFragmentSettingsNewPinOnAppStart.isChecked = it }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Shows one asterisk per PIN character, so "1234" becomes "****" and an empty PIN
            // leaves the text blank.
            viewModel.pinCodeFlow.collect { pin ->
                binding.tvFragmentSettingsSetPinValue.text = pin.map { '*' }.joinToString("")
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.autoChangePinFlow.collect { binding.cbFragmentSettingsAutoChangePin.isChecked = it }
        }

        // The PIN switch, its row and the rows that depend on it.
        syncViews()

        // By the time the click listener runs, the checkbox has already toggled, so isChecked is
        // the new value the user chose.
        binding.cbFragmentSettingsHidePinOnStart.setOnClickListener {
            viewModel.onClearPinOnStartClicked(binding.cbFragmentSettingsHidePinOnStart.isChecked)
        }

        // The row inverts the checkbox state itself and does nothing unless the PIN is enabled and
        // neither automatic PIN option is checked.
        binding.clFragmentSettingsHidePinOnStart.setOnClickListener {
            if (canHidePinOnStart()) {
                viewModel.onClearPinOnStartClicked(!binding.cbFragmentSettingsHidePinOnStart.isChecked)
            }
        }

        binding.cbFragmentSettingsNewPinOnAppStart.setOnClickListener(ClickDispatcher6(this, 11))

        // Routes row taps through the checkbox so the same listener handles both.
        binding.clFragmentSettingsNewPinOnAppStart.setOnClickListener {
            binding.cbFragmentSettingsNewPinOnAppStart.performClick()
        }

        binding.cbFragmentSettingsAutoChangePin.setOnClickListener(FragmentClickListener(this, 12))

        binding.clFragmentSettingsAutoChangePin.setOnClickListener(ButtonClickListener(this, 13))

        // Uses the fragment's scope rather than the view's, so the sheet-building coroutine
        // follows the fragment lifecycle.
        binding.clFragmentSettingsSetPin.setOnClickListener {
            lifecycleScope.launch { buildPinSheet() }
        }

        binding.cbFragmentSettingsBlockAddress.setOnClickListener {
            viewModel.onBlockAddressClicked(binding.cbFragmentSettingsBlockAddress.isChecked)
        }

        binding.clFragmentSettingsBlockAddress.setOnClickListener {
            // While the premium prompt is shown, the row ignores taps; the checkbox itself is made
            // non-clickable in that same state below.
            if (!premiumPromptShown) {
                viewModel.onBlockAddressClicked(!binding.cbFragmentSettingsBlockAddress.isChecked)
            }
        }

        // Applies the current premium state immediately; the observer below repeats the same two
        // branches on each later change.
        if (!PremiumState.isPremium) {
            binding.notifyPremiumCheck.visibility = View.VISIBLE
            premiumPromptShown = true
            binding.cbFragmentSettingsBlockAddress.isClickable = false
            binding.cbFragmentSettingsBlockAddress.isFocusable = false
        } else {
            binding.notifyPremiumCheck.visibility = View.GONE
            premiumPromptShown = false
            binding.cbFragmentSettingsBlockAddress.isClickable = true
            binding.cbFragmentSettingsBlockAddress.isFocusable = true
        }

        PremiumState.premiumLiveData.observe(
            viewLifecycleOwner,
            Observer { isPremium ->
                if (!isPremium) {
                    binding.notifyPremiumCheck.visibility = View.VISIBLE
                    premiumPromptShown = true
                    binding.cbFragmentSettingsBlockAddress.isClickable = false
                    binding.cbFragmentSettingsBlockAddress.isFocusable = false
                } else {
                    binding.notifyPremiumCheck.visibility = View.GONE
                    premiumPromptShown = false
                    binding.cbFragmentSettingsBlockAddress.isClickable = true
                    binding.cbFragmentSettingsBlockAddress.isFocusable = true
                }
            }
        )
    }

    // True when the pin is enabled and neither regenerated on app start nor changed automatically
    fun isPinSettingsValid(): Boolean = canHidePinOnStart()

    /**
     * Example: with the PIN enabled, new-PIN-on-start off and auto-change on, this gives false, so
     * the hide-PIN row stays inert.
     */
    private fun canHidePinOnStart(): Boolean =
        binding.cbFragmentSettingsEnablePin.isChecked &&
            !binding.cbFragmentSettingsNewPinOnAppStart.isChecked &&
            !binding.cbFragmentSettingsAutoChangePin.isChecked

    // Forwards only afterTextChanged to the given callback
    class AfterTextChangedWatcher(val onAfterTextChanged: (Editable) -> Unit) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.let { onAfterTextChanged(it) } as Unit
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
