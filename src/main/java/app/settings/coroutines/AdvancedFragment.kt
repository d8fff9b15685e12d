/*
 * Backs an advanced settings screen whose checkboxes and server port value mirror settings held by
 * the injected view model. After onCreateView inflates the binding, onViewCreated runs initViews,
 * which copies each settings flow into its view while the view is started. It then runs
 * initEvents, which writes user changes back through suspend calls. Taps on section rows are
 * forwarded to their checkboxes, and the port row opens a numeric dialog, while lifecycle
 * callbacks log analytics events.
 */
package app.settings.coroutines

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.click.ActionClickListener
import app.click.FragmentClickListener
import app.databinding.OptionsPanelBinding
import app.ui.actions.BaseAnalyticsFragment
import settings.SettingsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AdvancedFragment: BaseAnalyticsFragment() {
    /**
     * Resolved lazily by Koin on first access, so the view model is looked up only once the
     * fragment uses it.
     */
    private val settingsViewModel: SettingsViewModel by inject()

    /**
     * Assigned in onCreateView and read by the listeners and by collector functions in this
     * package; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OptionsPanelBinding

    fun getViewModel(): SettingsViewModel = settingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptionsPanelBinding.inflate(inflater, container, false)
        logEvent("browser_advance_fragment_on_create")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("browser_advance_fragment_on_destroy")
    }

    override fun onPause() {
        super.onPause()
        logEvent("advanced_onpause")
    }

    override fun onResume() {
        super.onResume()
        logEvent("advanced_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("browser_advance_setting_fragment")

        // Both read binding, so they must run after onCreateView has set it.
        initViews()
        initEvents()
    }

    // Keeps the checkboxes and the port value in sync with the stored settings.
    private fun initViews() {
        // Each launchWhenStarted block begins once the view lifecycle reaches STARTED, and
        // launchIn(this) ties collection to that block's scope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsViewModel.ipv6EnabledFlow()
                .onEach { binding.checkOne.isChecked = it }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsViewModel.localhostEnabledFlow()
                .onEach { binding.checkTwo.isChecked = it }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsViewModel.localhostOnlyFlow()
                .onEach { binding.checkThree.isChecked = it }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsViewModel.serverPortFlow()
                .onEach { binding.serverPortValue.text = it.toString() }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsViewModel.advancedFlagFlow()
                .onEach { binding.checkFour.isChecked = it }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AdvancedFragmentInitViews1(this@AdvancedFragment)
        }
    }

    // Each checkbox stores its new state; each section forwards its click to its checkbox.
    private fun initEvents() {
        // By the time a checkbox's click listener runs the box has already toggled, so isChecked
        // is the new value to store.
        binding.checkFour.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                AdvancedFragmentToggleCollector(this@AdvancedFragment, settingsViewModel)
            }
        }
        binding.sectionFive.setOnClickListener {
            // performClick toggles the checkbox and runs its listener, so tapping the row saves
            // the setting just as tapping the box does.
            binding.checkFour.performClick()
        }
        binding.checkOne.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                settingsViewModel.setEnableIPv6(binding.checkOne.isChecked)
            }
        }
        binding.sectionOne.setOnClickListener {
            binding.checkOne.performClick()
        }
        binding.checkTwo.setOnClickListener(FragmentClickListener(this, 10))
        binding.sectionTwo.setOnClickListener {
            binding.checkTwo.performClick()
        }
        binding.checkThree.setOnClickListener(ActionClickListener(this, 7))
        binding.sectionThree.setOnClickListener {
            binding.checkThree.performClick()
        }
        binding.sectionFour.setOnClickListener {
            // Seeded from the shown value; non-numeric text gives null, and the dialog then saves
            // only if a valid number is entered.
            var port = binding.serverPortValue.text.toString().toIntOrNull()
            val input = EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                setText(binding.serverPortValue.text)
                // Re-parsed on every edit: 8080 gives 8080, while an empty field or a value beyond
                // Int range such as 99999999999 gives null.
                addTextChangedListener(AfterTextChangedWatcher { port = it.toString().toIntOrNull() })
            }
            AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    port?.let { value ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            settingsViewModel.setServerPort(value)
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Adapts a single lambda to TextWatcher, ignoring the before and during callbacks.
     */
    class AfterTextChangedWatcher(private val listener: (Editable) -> Unit) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            s?.let(listener) as Unit
        }
    }
}
