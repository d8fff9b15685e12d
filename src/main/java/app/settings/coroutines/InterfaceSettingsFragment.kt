/*
 * Shows the interface settings. onCreateView inflates the layout and gathers its views into
 * BrowserBinding2, failing on the first missing view, and onViewCreated then wires everything up.
 * Collectors on the settings flows push stored values into the checkboxes. Taps on a box or its
 * row toggle the matching setting in a coroutine, and the notify-slow-connections box is gated by
 * the premium state. navigateToPremium chooses which premium screen to open, and the lifecycle
 * callbacks log analytics events.
 */
package app.settings.coroutines

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.actions.BaseAnalyticsFragment
import app.ads.AdSettings
import billing.BillingRepository
import app.click.PremiumState
import app.databinding.BrowserBinding2
import app.ui.listeners.ColorAdapter
import app.ui.listeners.ColorPickerAdapter
import analytics.AnalyticsTracker as PreferencesRepository
import settings.SettingsViewModel
import com.google.android.material.checkbox.MaterialCheckBox
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.view.ColorCircleView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Settings fragment - UI settings
 */
class InterfaceSettingsFragment : BaseAnalyticsFragment() {

    /**
     * Koin resolves this lazily, on first use.
     */
    private val billingRepository by inject<BillingRepository>()

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BrowserBinding2
    /**
     * Public so that InterfaceAwakeCoroutine can call the keep-awake toggle through this fragment.
     * Koin resolves it on first access.
     */
    val settingsStore by inject<SettingsViewModel>()
    private val preferencesRepository by inject<PreferencesRepository>()
    /**
     * Read by the slow-connections click handler; true sends the user to the premium screen
     * instead of toggling the setting.
     */
    var isPremiumLocked = false

    /**
     * Mutable holders for the colour adapters and dialogs; all of them start as null.
     */
    var dialogContent: ColorAdapter? = null
    var sheetContent: ColorPickerAdapter? = null
    var alertDialog: AlertDialog? = null
    var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_interface, container, false)

        // Every listed child must exist; the first missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // One checkbox per setting. The collectors below set these boxes, and the click handlers
        // toggle the settings behind them.
        val cbFragmentSettingsAutoStartStop = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_auto_start_stop)
        val cbFragmentSettingsHtmlButtons = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_html_buttons)
        val cbFragmentSettingsHtmlPressStart = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_html_press_start)
        val cbFragmentSettingsKeepAwake = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_keep_awake)
        val cbFragmentSettingsNotifySlowConnections = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_notify_slow_connections)
        val cbFragmentSettingsStartOnBoot = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_start_on_boot)
        val cbFragmentSettingsStopOnSleep = requireChild<MaterialCheckBox>(R.id.cb_fragment_settings_stop_on_sleep)

        // The rows; a tap on a row is forwarded to its checkbox.
        val clFragmentSettingsAutoStartStop = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_auto_start_stop)
        val clFragmentSettingsHtmlBackColor = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_html_back_color)
        val clFragmentSettingsHtmlButtons = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_html_buttons)
        val clFragmentSettingsHtmlPressStart = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_html_press_start)
        val clFragmentSettingsKeepAwake = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_keep_awake)
        val clFragmentSettingsNotification = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_notification)
        val clFragmentSettingsNotifySlowConnections = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_notify_slow_connections)
        val clFragmentSettingsStartOnBoot = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_start_on_boot)
        val clFragmentSettingsStopOnSleep = requireChild<ConstraintLayout>(R.id.cl_fragment_settings_stop_on_sleep)

        // These lookups keep no reference; they exist only to fail fast when the layout lacks one
        // of these views.
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_auto_start_stop)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_html_back_color)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_html_buttons)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_html_press_start)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_keep_awake)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_notification)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_notify_slow_connections)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_start_on_boot)
        requireChild<AppCompatImageView>(R.id.iv_fragment_settings_stop_on_sleep)

        // The premium badge beside the slow-connections row, shown while that row is locked.
        val notifyPremiumCheck = requireChild<ImageView>(R.id.notify_premium_check)

        // Title and summary texts are checked in the same way and are not kept anywhere either.
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_auto_start_stop)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_auto_start_stop_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_back_color)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_back_color_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_buttons)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_buttons_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_press_start)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_html_press_start_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_keep_awake)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_keep_awake_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_notification)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_notification_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_notify_slow_connections)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_notify_slow_connections_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_start_on_boot)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_start_on_boot_summary)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_stop_on_sleep)
        requireChild<AppCompatTextView>(R.id.tv_fragment_settings_stop_on_sleep_summary)

        // The colour circle shows the HTML background colour. The notification divider is hidden
        // together with its row before API 26.
        val vFragmentSettingsAutoStartStop = requireChild<View>(R.id.v_fragment_settings_auto_start_stop)
        val vFragmentSettingsHtmlBackColor = requireChild<ColorCircleView>(R.id.v_fragment_settings_html_back_color)
        val vFragmentSettingsNotification = requireChild<View>(R.id.v_fragment_settings_notification)

        // The cast fails with ClassCastException unless the layout's root is a NestedScrollView,
        // which the binding requires as rootView.
        binding = BrowserBinding2(
            rootView = view as NestedScrollView,

            cbFragmentSettingsAutoStartStop = cbFragmentSettingsAutoStartStop,
            cbFragmentSettingsHtmlButtons = cbFragmentSettingsHtmlButtons,
            cbFragmentSettingsHtmlPressStart = cbFragmentSettingsHtmlPressStart,
            cbFragmentSettingsKeepAwake = cbFragmentSettingsKeepAwake,
            cbFragmentSettingsNotifySlowConnections = cbFragmentSettingsNotifySlowConnections,
            cbFragmentSettingsStartOnBoot = cbFragmentSettingsStartOnBoot,
            cbFragmentSettingsStopOnSleep = cbFragmentSettingsStopOnSleep,

            clFragmentSettingsAutoStartStop = clFragmentSettingsAutoStartStop,
            clFragmentSettingsHtmlBackColor = clFragmentSettingsHtmlBackColor,
            clFragmentSettingsHtmlButtons = clFragmentSettingsHtmlButtons,
            clFragmentSettingsHtmlPressStart = clFragmentSettingsHtmlPressStart,
            clFragmentSettingsKeepAwake = clFragmentSettingsKeepAwake,
            clFragmentSettingsNotification = clFragmentSettingsNotification,
            clFragmentSettingsNotifySlowConnections = clFragmentSettingsNotifySlowConnections,
            clFragmentSettingsStartOnBoot = clFragmentSettingsStartOnBoot,
            clFragmentSettingsStopOnSleep = clFragmentSettingsStopOnSleep,

            notifyPremiumCheck = notifyPremiumCheck,

            vFragmentSettingsAutoStartStop = vFragmentSettingsAutoStartStop,
            vFragmentSettingsHtmlBackColor = vFragmentSettingsHtmlBackColor,
            vFragmentSettingsNotification = vFragmentSettingsNotification,
        )

        // logEvent comes from BaseAnalyticsFragment and records that the view was created.
        logEvent("browser_settings_interface_on_create")
        // rootView is the same view just inflated, now typed as a NestedScrollView.
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("browser_settings_interface_on_destroy")
    }

    override fun onPause() {
        super.onPause()
        logEvent("interface_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Clearing FLAG_LAYOUT_NO_LIMITS on every resume keeps this screen inside the system bars
        // even if another screen set the flag on the shared window.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("interface_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports this screen by name to analytics each time the view is created.
        logScreenView("browser_settings_interface_fragment")

        // The per-app notification settings screen and its package extra exist only from API 26,
        // so on older devices the row and its divider are hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.clFragmentSettingsNotification.setOnClickListener {
                // Opens the system notification settings for this app, which the package-name
                // extra identifies.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                startActivity(intent)
            }
        } else {
            binding.clFragmentSettingsNotification.visibility = View.GONE
            binding.vFragmentSettingsNotification.visibility = View.GONE
        }

        // Each collector is tied to the view lifecycle and pauses while the view is below STARTED,
        // so binding is never touched after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlowHtml
                .collect {
                    // Reads the flow's current value again instead of using the collected item, so
                    // each emission triggers a second collection of the same flow before the color
                    // is applied.
                    val backColor = settingsStore.settingsFlowHtml.first().basicHtmlBackColor
                    // Repaints the circle with the stored background colour whenever the HTML
                    // settings change.
                    binding.vFragmentSettingsHtmlBackColor.changeBackgroundColor(backColor)
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // distinctUntilChanged limits checkbox writes to real changes of this one field, so
            // unrelated settings updates do not reset the box.
            settingsStore.settingsFlowHtml
                .map { it.basicHtmlStartButton }
                .distinctUntilChanged()
                .collect { value ->
                    binding.cbFragmentSettingsHtmlButtons.isChecked = value
                }
        }

        // Only a true value is pushed to the checkbox; a later false emission leaves it checked
        // until the user clicks it, since the collector never writes false.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlowHtml
                .map { it.basicHtmlPressStart }
                .distinctUntilChanged()
                .collect { value ->
                    if (value) {
                        binding.cbFragmentSettingsHtmlPressStart.isChecked = value
                    }
                }
        }

        // Unlike the collectors that only push true, this one writes both values, so the box
        // always follows keepScreenOn.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlow
                .map { it.keepScreenOn }
                .distinctUntilChanged()
                .collect { value ->
                    binding.cbFragmentSettingsKeepAwake.isChecked = value
                }
        }

        // Like the press-start collector, this only ever sets the box to checked; a false value
        // from the flow does not clear it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlow
                .map { it.stopPreviewOnScreenOff }
                .distinctUntilChanged()
                .collect { value ->
                    if (value) {
                        binding.cbFragmentSettingsStopOnSleep.isChecked = value
                    }
                }
        }

        // The start-on-boot checkbox mirrors stopPreviewOnPhoneCall here, and its click listener
        // toggles that same field, so the box and the setting it shows stay paired.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlow
                .map { it.stopPreviewOnPhoneCall }
                .distinctUntilChanged()
                .collect { value ->
                    if (value) {
                        binding.cbFragmentSettingsStartOnBoot.isChecked = value
                    }
                }
        }

        // Writes both true and false, so the box always matches autoStartDetection.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlow
                .map { it.autoStartDetection }
                .distinctUntilChanged()
                .collect { value ->
                    binding.cbFragmentSettingsAutoStartStop.isChecked = value
                }
        }

        // Only true is applied; with the premium lock active the click handler forces the box back
        // to unchecked, so a stored true can show as checked after a locked click is undone only
        // on the next true emission.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsStore.settingsFlow
                .map { it.notifySlowConnections }
                .distinctUntilChanged()
                .collect { value ->
                    if (value) {
                        binding.cbFragmentSettingsNotifySlowConnections.isChecked = value
                    }
                }
        }

        // Each toggle runs in the fragment's lifecycleScope rather than the view's, so a write
        // started just before the view is destroyed still completes while the fragment lives.
        binding.cbFragmentSettingsKeepAwake.setOnClickListener {
            // A checkbox toggles its own checked state before its click listener runs. The stored
            // value is then flipped to match, and the collector echoes it back.
            lifecycleScope.launch {
                settingsStore.toggleKeepScreenOn()
            }
        }

        // Each row forwards its tap to its checkbox, so the row and the box share one handler,
        // including the premium check for slow connections.
        binding.clFragmentSettingsKeepAwake.setOnClickListener {
            // performClick toggles the box and runs its listener, just as a direct tap does.
            binding.cbFragmentSettingsKeepAwake.performClick()
        }
        
        binding.cbFragmentSettingsStopOnSleep.setOnClickListener {
            lifecycleScope.launch {
                // Flips stopPreviewOnScreenOff, which the stop-on-sleep collector shows.
                settingsStore.toggleStopPreviewOnScreenOff()
            }
        }
        
        binding.clFragmentSettingsStopOnSleep.setOnClickListener {
            binding.cbFragmentSettingsStopOnSleep.performClick()
        }
        
        binding.cbFragmentSettingsStartOnBoot.setOnClickListener {
            lifecycleScope.launch {
                settingsStore.toggleStopPreviewOnPhoneCall()
            }
        }
        
        binding.clFragmentSettingsStartOnBoot.setOnClickListener {
            binding.cbFragmentSettingsStartOnBoot.performClick()
        }
        
        binding.cbFragmentSettingsAutoStartStop.setOnClickListener {
            lifecycleScope.launch {
                // Flips autoStartDetection, which the auto-start collector shows in both
                // directions.
                settingsStore.toggleAutoStartDetection()
            }
        }
        
        binding.clFragmentSettingsAutoStartStop.setOnClickListener {
            binding.cbFragmentSettingsAutoStartStop.performClick()
        }
        
        binding.cbFragmentSettingsNotifySlowConnections.setOnClickListener {
            // While locked, the tap opens the premium screen and resets the box to unchecked
            // instead of toggling the stored setting, so a free user never changes
            // notifySlowConnections from here.
            if (isPremiumLocked) {
                navigateToPremium()
                // The tap has already checked the box, so it is forced back to unchecked to match
                // the setting, which stays unchanged.
                binding.cbFragmentSettingsNotifySlowConnections.isChecked = false
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // Reached only when the row is unlocked.
                settingsStore.toggleNotifySlowConnections()
            }
        }
        
        binding.clFragmentSettingsNotifySlowConnections.setOnClickListener {
            binding.cbFragmentSettingsNotifySlowConnections.performClick()
        }

        binding.cbFragmentSettingsHtmlButtons.setOnClickListener {
            lifecycleScope.launch {
                // Flips basicHtmlStartButton, and the collector above pushes the new value back
                // into the box.
                settingsStore.toggleBasicHtmlStartButton()
            }
        }

        binding.clFragmentSettingsHtmlButtons.setOnClickListener {
            binding.cbFragmentSettingsHtmlButtons.performClick()
        }

        binding.cbFragmentSettingsHtmlPressStart.setOnClickListener {
            lifecycleScope.launch {
                // basicHtmlPressStart decides whether the page HttpServer serves shows the
                // start-capture hint above the stream image.
                settingsStore.toggleBasicHtmlPressStart()
            }
        }

        binding.clFragmentSettingsHtmlPressStart.setOnClickListener {
            binding.cbFragmentSettingsHtmlPressStart.performClick()
        }

        // This row opens the colour chooser instead of toggling a checkbox.
        binding.clFragmentSettingsHtmlBackColor.setOnClickListener {
            createColorDialog()
        }

        // Sets the initial lock from the current premium flag; this must run before any user tap
        // so that isPremiumLocked is correct when the checkbox handler reads it.
        if (!PremiumState.isPremium) {
            // These lines must come after the checkbox's setOnClickListener above, because setting
            // a click listener makes a view clickable again and would undo isClickable = false.
            binding.notifyPremiumCheck.visibility = View.VISIBLE
            isPremiumLocked = true
            // With the checkbox itself not clickable, taps reach the handler only through the
            // row's performClick, which still runs the listener and so still reaches the lock
            // check.
            binding.cbFragmentSettingsNotifySlowConnections.isClickable = false
            binding.cbFragmentSettingsNotifySlowConnections.isFocusable = false
        } else {
            // A premium user gets a plain, clickable box with no badge.
            binding.notifyPremiumCheck.visibility = View.GONE
            isPremiumLocked = false
            binding.cbFragmentSettingsNotifySlowConnections.isClickable = true
            binding.cbFragmentSettingsNotifySlowConnections.isFocusable = true
        }

        // Only the unlock direction is handled: a true value fades the premium badge out over 150
        // ms and re-enables the checkbox, while a false value leaves the current state as it is.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) {
            // observe ties this observer to viewLifecycleOwner, so it is removed when the view is
            // destroyed. LiveData also delivers its current value as soon as observing starts, so
            // a flag that is already true unlocks the row immediately.
            if (it) {
                isPremiumLocked = false
                // The badge is set to GONE in the end action so it stops taking layout space only
                // after the fade has finished.
                binding.notifyPremiumCheck.animate().alpha(0f).setDuration(150).withEndAction {
                    binding.notifyPremiumCheck.visibility = View.GONE
                }.start()
                // Restores the same clickable and focusable state that the premium branch above
                // sets.
                binding.cbFragmentSettingsNotifySlowConnections.isClickable = true
                binding.cbFragmentSettingsNotifySlowConnections.isFocusable = true
            }
        }
    }

    /**
     * Each branch navigates only when the current destination is settingsFragment, so a second tap
     * after navigation has already left that screen does nothing instead of throwing on a missing
     * action.
     */
    fun navigateToPremium() {
        // With ads enabled, adClickCount is ignored and one fixed premium action is used.
        if (AdSettings.adEnabled) {
            if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment5)
            }
        } else {
            // Picks a premium destination by adClickCount: counts 0 to 4 map to their own actions,
            // and any other count, including negatives, falls back to the same action as 3.
            when (AdSettings.adClickCount) {
                0 -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment) }
                }
                1 -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment1) }
                }
                2 -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment2) }
                }
                3 -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment3) }
                }
                4 -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment4) }
                }
                else -> { if (findNavController().currentDestination?.id == R.id.settingsFragment) {
                    findNavController().navigate(R.id.action_settingsFragment_to_premiumFragment3) }
                }
            }
        }
    }

    /**
     * Kept in the companion, so the picked colour outlives this fragment instance for as long as
     * the process runs.
     */
    companion object {
        /** The colour picked in the colour sheet, "#RRGGBB", until its OK saves it. */
        var analyticsTag: String? = null
    }
}
