/*
 * Shows a settings page for image capture options: cropping, grayscale, VR mode, resize, rotation,
 * frames per second and JPEG quality. onCreateView inflates the layout and wraps the needed views
 * in a BrowserBinding. onViewCreated then starts collectors that copy each stored setting from
 * SettingsViewModel into the views, and wires click handlers that write changes back through
 * setPreference or the view model. A premium flag, set once at start and then kept in sync by a
 * LiveData observer, hides or shows lock badges and decides whether VR or grayscale taps store a
 * value or open the premium dialog. The bottom sheets for FPS and JPEG quality, and the premium
 * dialog, are built on demand by the show methods.
 */
package app.settings.coroutines

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import app.ui.actions.BaseAnalyticsFragment
import app.ui.listeners.ValueEditClickListener
import app.click.ClickDispatcher3
import app.click.ClickDispatcher5
import app.click.PremiumState
import app.ui.clicks.ClickListener
import app.databinding.BrowserBinding
import app.databinding.FramesLimitBinding
import app.ads.InterstitialHelper
import kotlinx.coroutines.launch
import settings.SettingsViewModel

/**
 * Lifecycle is onCreateView building binding, then onViewCreated reading it, so binding must not
 * be touched before onCreateView returns.
 */
class BrowserImageFragment : BaseAnalyticsFragment() {

    lateinit var binding: BrowserBinding
    /**
     * premiumLocked, limitLocked and qualityLocked are always written together from the premium
     * state in onViewCreated and its observer; premiumLocked is the one read here, to divert
     * grayscale and VR layout taps to the premium dialog.
     */
    @JvmField
    var premiumLocked = false
    @JvmField
    var limitLocked = false
    @JvmField
    var qualityLocked = false
    /**
     * Records which feature the last premium dialog offered (1 VR, 2 FPS, 3 JPEG); reset to 0 in
     * onViewCreated.
     */
    @JvmField
    var premiumCheckState: Int = 0
    /**
     * Holds the premium dialog currently built by showPremiumDialog, so a later call or the VR
     * collector can dismiss it first.
     */
    @JvmField
    var premiumDialog: AlertDialog? = null
    private val settingsRepository: SettingsViewModel by inject()
    /**
     * Lazy, so the window bounds are measured on first use and then kept; a later rotation does
     * not update them.
     */
    private val displayBounds: Rect by lazy {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds
    }
    /**
     * True only when the first value of fpsOptions is 1 or 2; reads one value and stops
     * collecting.
     */
    private suspend fun awaitFpsOptions(): Boolean = arrayOf(2, 1).contains(settingsRepository.fpsOptions().first())
    /**
     * Pairs of stored rotation key to degrees shown; keys run 0 to 3 in list order, which the
     * rotation click handler relies on to step through them.
     */
    val rotationOptions = listOf(0 to 0, 1 to 90, 2 to 180, 3 to 270)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        val root = inflater.inflate(R.layout.fragment_image, container, false)
        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requiredView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val cropCheck = requiredView<MaterialCheckBox>(R.id.cb_fragment_settings_crop_image)
        val grayCheck = requiredView<MaterialCheckBox>(R.id.cb_fragment_settings_grayscale_image)
        val vrModeCheck = requiredView<MaterialCheckBox>(R.id.cb_fragment_settings_vr_mode)
        val cropLayout = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_crop_image)
        val clFragmentSettingsFps = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_fps)
        val grayLayout = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_grayscale_image)
        val clFragmentSettingsJpegQuality = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_jpeg_quality)
        val resizeLayout = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_resize_image)
        val cl_fragment_settings_rotation = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_rotation)
        val vrModeLayout = requiredView<ConstraintLayout>(R.id.cl_fragment_settings_vr_mode)
        val cropIcon = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_crop_image)
        val ivSettingsFps = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_fps)
        val grayIcon = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_grayscale_image)
        val ivSettingsJpegQuality = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_jpeg_quality)
        val resizeIcon = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_resize_image)
        val ivSettingsRotation = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_rotation)
        val vrModeIcon = requiredView<AppCompatImageView>(R.id.iv_fragment_settings_vr_mode)
        val premiumCheck = requiredView<ImageView>(R.id.notify_premium_check)
        val premiumCheck1 = requiredView<ImageView>(R.id.notify_premium_check1)
        val premiumCheck2 = requiredView<ImageView>(R.id.notify_premium_check2)
        val cropTitle = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_crop_image)
        val cropSummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_crop_image_summary)
        val tvSettingsFps = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_fps)
        val tvSettingsFpsSummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_fps_summary)
        val tvSettingsFpsValue = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_fps_value)
        val grayTitle = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_grayscale_image)
        val graySummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_grayscale_image_summary)
        val tvSettingsJpegQuality = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_jpeg_quality)
        val tvSettingsJpegQualitySummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_jpeg_quality_summary)
        val tvSettingsJpegQualityValue = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_jpeg_quality_value)
        val resizeTitle = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_resize_image)
        val resizeSummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_resize_image_summary)
        val resizeValue = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_resize_image_value)
        val tvSettingsRotation = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_rotation)
        val tvSettingsRotationSummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_rotation_summary)
        val tvSettingsRotationValue = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_rotation_value)
        val vrModeTitle = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_vr_mode)
        val vrModeSummary = requiredView<AppCompatTextView>(R.id.tv_fragment_settings_vr_mode_summary)

        // Only a subset of the looked-up views goes into the binding; arguments are positional, so
        // their order must match the BrowserBinding constructor, and the root cast fails if the
        // layout root is not a NestedScrollView.
        binding = BrowserBinding(
            root as NestedScrollView,
            cropCheck,
            grayCheck,
            vrModeCheck,
            cropLayout,
            clFragmentSettingsFps,
            grayLayout,
            clFragmentSettingsJpegQuality,
            resizeLayout,
            cl_fragment_settings_rotation,
            vrModeLayout,
            premiumCheck,
            premiumCheck1,
            premiumCheck2,
            tvSettingsFpsValue,
            tvSettingsJpegQualityValue,
            resizeValue,
            tvSettingsRotationValue
        )

        logEvent("browser_settings_image_on_create")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_settings_image_fragment")

        // launchWhenStarted suspends its block while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed, which holds for every collector below.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { awaitFpsOptions() }

        // Both flows are launched into this block's scope, so crop and grayscale are collected
        // side by side and stop together with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsRepository.cropImage()
                .onEach { binding.cropImageCheck.isChecked = it }
                .launchIn(this)

            settingsRepository.grayscaleImage()
                .onEach { binding.grayscaleImageCheck.isChecked = it }
                .launchIn(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsRepository.fpsValue().collect { binding.tvFragmentSettingsFpsValue.text = it.toString() }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingsRepository.jpegQuality().collect { binding.tvFragmentSettingsJpegQualityValue.text =  it.toString()}
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The stored value is a rotation key, not degrees: a stored 2 shows "180". single
            // throws if the key is not one of 0 to 3.
            settingsRepository.rotation().collect { binding.tvFragmentSettingsRotationValue.text = rotationOptions
                .single { r -> r.first == it }
                .second.toString() }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Re-runs whenever any of the three resize flows emits. Example: enabled true, 1280
            // and 720 gives the format_resize string filled with 1280 and 720; enabled false gives
            // label_auto whatever the sizes are.
            combine(
                settingsRepository.resizeEnabled(),
                settingsRepository.resizeWidth(),
                settingsRepository.resizeHeight()
            ) { enabled, width, height ->
                enabled.takeIf { it }
                    ?.let {
                        resources.getString(
                            R.string.format_resize,
                            width, height
                        )
                    } ?: resources.getString(
                    R.string.label_auto
                )
            }
                .collect { binding.tvFragmentSettingsResizeImageValue.text = it }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // When VR turns on for a user who is not premium, false is written back and, in
            // portrait, the VR premium dialog is shown after any open one is dismissed.
            settingsRepository.vrMode()
                .onEach { enabled ->
                    binding.vrModeCheck.isChecked = enabled

                    if (!enabled) return@onEach          // if VR off, just exit

                    // VR is on: make sure the user is premium
                    if (PremiumState.isPremium) {
                        binding.vrModeCheck.isChecked = true
                    } else {
                        // user not premium → bounce back to false and show dialog
                        setPreference(PrefKey.VR_MODE to false)

                        if (displayBounds.width() > displayBounds.height()) {
                            // still landscape-ish → nothing to show
                            return@onEach
                        }

                        // Dismissing and clearing first keeps at most one premium dialog on
                        // screen, since showPremiumDialog builds a new one each time.
                        premiumDialog?.takeIf { it.isShowing }?.dismiss()
                        premiumDialog = null
                        showPremiumDialog(1)
                    }
                }
                .launchIn(this)
        }

        // A tap that leaves the box unchecked stores false. A tap that checks it always calls
        // the VR sheet after an interstitial. The non-premium path first drops any open premium dialog.
        binding.vrModeCheck.setOnClickListener { view ->
            logEvent("browser_image_VR_click")
            if (!binding.vrModeCheck.isChecked) {
                // Uses the fragment's lifecycleScope rather than the view's, so the write can
                // finish after the view is destroyed as long as the fragment lives.
                lifecycleScope.launch { setPreference(PrefKey.VR_MODE to false) }
                return@setOnClickListener
            }
            if (PremiumState.isPremium) {
                // The VR sheet opens only through the interstitial helper's callback.
                InterstitialHelper.showAndLoadInterstitial(requireActivity()) { vrDialogCoroutine() }
                return@setOnClickListener
            }
            premiumDialog?.takeIf { it.isShowing }?.dismiss()
            premiumDialog = null
            InterstitialHelper.showAndLoadInterstitial(requireActivity()) { vrDialogCoroutine() }
            return@setOnClickListener
        }
        binding.vrModeLayout.setOnClickListener(View.OnClickListener {
            // vrModeCheck is made non-clickable while not premium, so this check returns early for
            // those users before logging.
            if (!binding.vrModeCheck.isClickable) {
                return@OnClickListener
            }
            logEvent("browser_image_VR_layout_click")
            if (premiumLocked) {
                showPremiumDialog(1)
                return@OnClickListener
            }
            // performClick toggles the checkbox and then runs its click listener above, so layout
            // taps follow the same path as direct taps.
            binding.vrModeCheck.performClick()
        })
        binding.cropImageCheck.setOnClickListener { view ->
            logEvent("browser_image_crop_image_click")
            // Disabling the box for 500 ms drops rapid repeat taps; CompoundButton toggles before
            // calling this listener, so isChecked already holds the new value that is stored.
            view.isEnabled = false
            view.postDelayed({ view.isEnabled = true }, 500)
            lifecycleScope.launch {
                setPreference(PrefKey.CROP_IMAGE to binding.cropImageCheck.isChecked)
            }
        }
        // Layout taps are handed to ClickDispatcher3 with this fragment and 12.
        binding.cropImageLayout.setOnClickListener(ClickDispatcher3(this, 12))
        binding.grayscaleImageCheck.setOnClickListener(View.OnClickListener {
            logEvent("browser_image_grayscale_image_click")
            if (!binding.grayscaleImageCheck.isClickable) {
                return@OnClickListener
            }
            // While locked, the box ends unchecked, false is stored, and the premium dialog opens
            // with the VR variant 1.
            if (premiumLocked) {
                binding.grayscaleImageCheck.isChecked = !binding.grayscaleImageCheck.isChecked
                showPremiumDialog(1)
                binding.grayscaleImageCheck.setChecked(false)
                binding.grayscaleImageCheck.isChecked = false
                lifecycleScope.launch {
                    setPreference(PrefKey.GRAYSCALE_IMAGE to binding.grayscaleImageCheck.isChecked)
                }
                return@OnClickListener
            }
            lifecycleScope.launch {
                setPreference(PrefKey.GRAYSCALE_IMAGE to binding.grayscaleImageCheck.isChecked)
            }
        })
        binding.grayscaleImageLayout.setOnClickListener(View.OnClickListener {
            logEvent("browser_image_grayscale_image_layout_click")
            if (!binding.grayscaleImageCheck.isClickable) {
                return@OnClickListener
            }
            if (premiumLocked) {
                showPremiumDialog(1)
                return@OnClickListener
            }
            // Toggles by hand because a layout tap does not reach the checkbox; the new state is
            // then stored.
            binding.grayscaleImageCheck.setChecked(!binding.grayscaleImageCheck.isChecked)
            lifecycleScope.launch {
                setPreference(PrefKey.GRAYSCALE_IMAGE to binding.grayscaleImageCheck.isChecked)
            }
        })
        binding.resizeImageLayout.setOnClickListener(View.OnClickListener {
            logEvent("browser_image_resize_image_layout_click")
            // Returns early when the layout has been made non-clickable.
            if (!binding.resizeImageLayout.isClickable()) {
                return@OnClickListener
            }
            // Opens the resize dialog as a child fragment; its result reaches this page only
            // through the resize flows collected above.
            ResizeImageFragment().show(childFragmentManager, "dialog_resize_image")
        })
        binding.clFragmentSettingsRotation.setOnClickListener {
            logEvent("rotate_click")
            // view here is onViewCreated's parameter, the fragment root, which is disabled for 500
            // ms to drop rapid repeat taps.
            view?.let { v ->
                v.isEnabled = false
                v.postDelayed({ v.isEnabled = true }, 500)

                lifecycleScope.launch {
                    val current = settingsRepository.rotation().first()
                    // Steps to the next key and wraps: current 3 (270°) gives index 3, plus 1 is
                    // 4, mod 4 is 0, so key 0 is stored. An unknown key gives index -1, plus 1 is
                    // 0, also key 0.
                    val next = rotationOptions[(rotationOptions.indexOfFirst { it.first == current } + 1) % rotationOptions.size].first
                    settingsRepository.setRotation(next)
                }
            }
        }
        // FPS and JPEG layout taps are handed to the dispatcher classes with this fragment and the
        // numbers 10 and 11.
        binding.clFragmentSettingsFps.setOnClickListener(ClickDispatcher5(this, 10))
        binding.clFragmentSettingsJpegQuality.setOnClickListener(ClickListener(this, 11))

        // Sets the starting lock state from PremiumState once; the observer below keeps it in sync
        // afterwards.
        if (!PremiumState.isPremium) {
            binding.notifyPremiumCheck.visibility = View.VISIBLE
            binding.notifyPremiumCheck1.visibility = View.VISIBLE
            binding.notifyPremiumCheck2.visibility = View.VISIBLE
            premiumLocked = true
            limitLocked = true
            qualityLocked = true
            premiumCheckState = 0
            binding.vrModeCheck.isClickable = false
            binding.vrModeCheck.isFocusable = false
        } else {
            binding.notifyPremiumCheck.visibility = View.GONE
            binding.notifyPremiumCheck1.visibility = View.GONE
            binding.notifyPremiumCheck2.visibility = View.GONE
            premiumLocked = false
            limitLocked = false
            qualityLocked = false
            premiumCheckState = 0
            binding.vrModeCheck.isClickable = true
            binding.vrModeCheck.isFocusable = true
        }

        // Branches on PremiumState.isPremium; the emitted value is not read.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            if (PremiumState.isPremium) {
                binding.vrModeCheck.isClickable = true
                binding.vrModeCheck.isFocusable = true
                binding.notifyPremiumCheck.visibility = View.GONE
                binding.notifyPremiumCheck1.visibility = View.GONE
                binding.notifyPremiumCheck2.visibility = View.GONE
                premiumLocked = false
                qualityLocked = false
                limitLocked = false
            } else {
                binding.vrModeCheck.isClickable = false
                binding.vrModeCheck.isFocusable = false
                binding.notifyPremiumCheck.visibility = View.VISIBLE
                binding.notifyPremiumCheck1.visibility = View.VISIBLE
                binding.notifyPremiumCheck2.visibility = View.VISIBLE
                premiumLocked = true
                qualityLocked = true
                limitLocked = true
            }
        }
    }

    /**
     * Exposes the injected view model instance to callers outside this class.
     */
    fun getViewModel(): SettingsViewModel = settingsRepository

    /**
     * Suspends until vrMode emits once and returns that value.
     */
    suspend fun isVrModeEnabled(): Boolean = settingsRepository.vrMode().first()

    /** Stores one of the page's switches. */
    private suspend fun setPreference(preference: Pair<PrefKey, Boolean>) {
        when (preference.first) {
            PrefKey.CROP_IMAGE -> settingsRepository.setCropImage(preference.second)
            PrefKey.GRAYSCALE_IMAGE -> settingsRepository.setGrayscaleImage(preference.second)
            PrefKey.VR_MODE -> settingsRepository.setVrMode(if (preference.second) 1 else 0)
        }
    }

    fun showFrameLimitSheet() {
        logEvent("browser_image_fps_click")
        // Waits until the view is started and exits without a sheet if the fragment is detached by
        // then.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val context = activity ?: return@launchWhenStarted
            BottomSheetDialog(context, R.style.RoundedBottomSheetDialog).apply dialog@{
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setWindowAnimations(R.style.DialogAnimation)
                val sheetBinding = FramesLimitBinding.inflate(this@BrowserImageFragment.layoutInflater)
                setContentView(sheetBinding.root)
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // The sheet is shown before the stored value is read, so the input is filled in
                // once the first fpsValue arrives.
                show()
                val current = settingsRepository.fpsValue().first()
                // Accepted FPS range is 1 to 60 inclusive.
                val (minValue, maxValue) = 1 to 60
                sheetBinding.apply {
                    titleText.text = getString(R.string.frames_per_second)
                    subtitleText.text = getString(R.string.set_maximum_frames_per_second)
                    rangeText.text = getString(R.string.value_range_1_60)
                    // setText runs before the watcher is attached, so the starting text does not
                    // pass through the check and the OK button keeps its layout state until the
                    // user edits.
                    framesInput.setText(current.toString())
                    // OK is enabled only for one or two characters that parse into 1 to 60.
                    // Examples: "05" gives 5, enabled; "75" is out of range; "" has length 0; a
                    // non-number becomes -1; all three disable it.
                    framesInput.addTextChangedListener(EditableTextWatcher { editable ->
                        okButton.isEnabled =
                            editable.length in 1..2 &&
                                    (editable.toString().toIntOrNull() ?: -1).let { v -> v in minValue..maxValue }
                    })
                    // Caps input at two characters, so nothing above 99 can be typed; the range
                    // check then trims this to 60.
                    framesInput.filters = arrayOf(
                        InputFilter.LengthFilter(2),
                    )
                    framesInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    // Saving is left to ValueEditClickListener, which gets the sheet, its binding,
                    // the starting value, this fragment and 2.
                    okButton.setOnClickListener(
                            ValueEditClickListener(
                                this@dialog,
                                sheetBinding,
                                current,
                                this@BrowserImageFragment,
                                2
                            )
                    )
                    cancelButton.setOnClickListener{dismiss()}
                }
            }
        }
    }

    fun showJpegQualitySheet() {
        logEvent("browser_image_jpeg_click")
        // Same flow as the FPS sheet, reusing the FramesLimitBinding layout with JPEG texts and
        // limits.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val context = activity ?: return@launchWhenStarted
            BottomSheetDialog(context, R.style.RoundedBottomSheetDialog).apply dialog@{
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setWindowAnimations(R.style.DialogAnimation)
                val sheetBinding = FramesLimitBinding.inflate(this@BrowserImageFragment.layoutInflater)
                setContentView(sheetBinding.root)
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                show()
                val current = settingsRepository.jpegQuality().first()
                // Accepted JPEG quality range is 10 to 100 inclusive.
                val (minValue, maxValue) = 10 to 100
                sheetBinding.apply {
                    titleText.text = getString(R.string.jpeg_compression_quality)
                    subtitleText.text = getString(R.string.set_jpeg_compression_quality)
                    rangeText.text = getString(R.string.value_range_10_100)
                    framesInput.setText(current.toString())
                    // OK is enabled only for two or three characters that parse into 10 to 100.
                    // Examples: "9" is too short; "100" passes; "101" is out of range.
                    framesInput.addTextChangedListener(EditableTextWatcher { editable ->
                        okButton.isEnabled =
                            editable.length in 2..3 &&
                                    (editable.toString().toIntOrNull() ?: -1).let { v -> v in minValue..maxValue }
                    })
                    framesInput.filters = arrayOf(
                        InputFilter.LengthFilter(3),
                    )
                    framesInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    // Saving is left to IntTextClickListener, which gets the sheet, its binding,
                    // the starting value and this fragment.
                    okButton.setOnClickListener(
                        IntTextClickListener(
                            this@dialog,
                            sheetBinding,
                            current,
                            this@BrowserImageFragment
                        )
                    )
                    cancelButton.setOnClickListener{dismiss()}
                }
            }
        }
    }

    /**
     * Adapts a single lambda to TextWatcher; only afterTextChanged is forwarded, and a null
     * Editable is skipped.
     */
    class EditableTextWatcher(val target: (editable: Editable) -> Unit) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            editable?.let { target(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("browser_settings_image_on_destroy")
    }

    fun showPremiumDialog(num: Int) {
        // Returns when detached, because requireContext below would throw.
        if (activity == null) return
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.premium_check_dialog, null)
        premiumDialog = AlertDialog.Builder(context).setView(view).create()
        premiumDialog!!.setCancelable(true)
        premiumDialog!!.setCanceledOnTouchOutside(true)
        premiumDialog!!.getWindow()?.setWindowAnimations(R.style.DialogAnimation)
        premiumDialog!!.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        // Copies the current window attributes, then widens the dialog to full width with content
        // height.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(premiumDialog!!.getWindow()?.getAttributes())
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        premiumDialog!!.getWindow()?.setAttributes(lp)

        // Ads are turned off app-wide before the dialog is filled.
        MainActivity.canShowAds = false
        // num picks the texts and icon: 3 for JPEG quality, 2 for FPS limit, 1 for VR. Any other
        // value leaves the layout's own texts and logs no event.
        when (num) {
            3 -> {
                logEvent("browser_image_jpeg_quality_ad_dialog")
                view.findViewById<TextView>(R.id.tvTitleNew)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvTitleNew)?.text =
                    getString(R.string.unlock_jpeg_compression_quality)
                view.findViewById<TextView>(R.id.tvDetails1)?.text =
                    getString(R.string.unlock_the_full_potential_for_your_experience_a_s_a_premium_member_you_can_set_jpeg_compression_quality_tailoring_your_visuals_to_perfection)
                view.findViewById<ImageView>(R.id.iconView)?.setImageResource(R.drawable.jpeg_new)
            }

            2 -> {
                logEvent("browser_image_limit_FPS_ad_dialog")
                view.findViewById<TextView>(R.id.tvTitleNew)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvTitleNew)?.text = getString(R.string.unlock_fps_limitation)
                view.findViewById<TextView>(R.id.tvDetails1)?.text =
                    getString(R.string.exciting_news_now_you_can_limit_frames_per_second_with_our_premium_feature_we_will_automatically_detect_notify_if_your_client_connection_is_running_slow)
                view.findViewById<ImageView>(R.id.iconView)?.setImageResource(R.drawable.fps_new)
            }

            1 -> {
                logEvent("browser_image_VR_ad_dialog")
                view.findViewById<TextView>(R.id.tvTitleNew)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvTitleNew)?.text = getString(R.string.unlock_virtual_reality_mode)
                view.findViewById<TextView>(R.id.tvDetails1)?.text =
                    getString(R.string.dive_into_a_new_dimension_with_virtual_reality_mode_capture_content_from_half_you_screen_bringing_an_immersive_touch_to_your_experience)
                view.findViewById<ImageView>(R.id.iconView)?.setImageResource(R.drawable.vr_new)
            }
        }
        // num is kept so the purchase or ad-unlock matches the feature that was offered.
        premiumCheckState = num
        // The buy and watch-ad buttons get listeners built with the same num, while the cross
        // button only dismisses.
        view.findViewById<ConstraintLayout>(R.id.ivGetPremium)?.setOnClickListener(PremiumClickListener(num, this))
        view.findViewById<ImageView>(R.id.crossBtn1)?.setOnClickListener {
            premiumDialog!!.dismiss()
        }
        view.findViewById<ConstraintLayout>(R.id.ivWatchAD)?.setOnClickListener(WatchAdClickListener(num, this))
        premiumDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        logEvent("image_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_LAYOUT_NO_LIMITS on the activity window each time the page resumes, so the
        // window is again laid out inside the screen bounds.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("image_onresume")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
