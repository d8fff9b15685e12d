/*
 * Shows the browser-streaming guide step: it reflects Wi-Fi state and the streaming state from
 * StreamingManager, and offers ways to copy, open, share or show as QR the stream URL. Wi-Fi
 * changes arrive through the RouteListener callbacks onShow and onHide and go to
 * updateConnectionUi, which records wifiConnected. Each streaming state collected in onViewCreated
 * goes to fetchIpAddresses, which reads wifiConnected to colour the main button, shows a one-time
 * IP dialog guarded by the flag StreamFragment.ipDialogShown, and rebuilds the address text and
 * click listeners. Back, skip and the main button all leave through popBackIfCurrent.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import app.ads.AdSettings
import app.ads.NativeAdManager
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import animation.ClickEffect
import app.ui.actions.BaseAnalyticsFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.databinding.FragmentBrowserBinding
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.formatAsIpv4String
import org.koin.android.ext.android.inject
import actions.ServiceMessage
import app.connect.NetworkUtils
import app.connect.NetworkUtils.getColorFromAttr
import app.connect.isWifiConnected
import app.connect.setCardEnabled
import service.StreamingManager
import settings.SettingsViewModel
import sorting.IpComparator

/**
 * onViewCreated assigns this fragment to MainActivity.routeListener, so the activity's onShow and
 * onHide calls reach updateConnectionUi.
 */
class BrowserFragment : BaseAnalyticsFragment(), MainActivity.RouteListener {
    private lateinit var binding: FragmentBrowserBinding
    /**
     * Koin injects this lazily; it is only used for serverPortFlow, whose first value supplies the
     * port of every URL built here.
     */
    private val serviceHolder: SettingsViewModel by inject()
    @JvmField
    var ipAddress: String? = null
    /**
     * Holds the last value passed to updateConnectionUi; fetchIpAddresses reads it to choose blue
     * or grey styling when a non-streaming state arrives.
     */
    private var wifiConnected = false
    @JvmField
    var alertDialog: AlertDialog? = null
    @JvmField
    var ipDialog: AlertDialog? = null
    /**
     * Holds the most recent state handled by fetchIpAddresses.
     */
    private var cachedState: ServiceMessage.StateMessage? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentBrowserBinding.inflate(inflater, container, false)
        logEvent("step3_http_on_create_view")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("step3_http_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()
        logEvent("browser_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this screen lays out within the system bar insets even if the
        // flag was left set on the shared activity window.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        logEvent("browser_onresume")
    }

    /**
     * Logged as internet connected but handled as Wi-Fi connected, which restyles the steps and
     * enables the main button.
     */
    override fun onShow() {
        Log.i("INTERNET_LOG", "onInternetConnected: ")
        updateConnectionUi(true)
    }

    override fun onHide() {
        Log.i("INTERNET_LOG", "onInternetDisconnected: ")
        updateConnectionUi(false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { act ->
            if (act is MainActivity) {
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        popBackIfCurrent()
                    }
                }
                // Registered with the view as lifecycle owner, so the callback goes with this view;
                // popBackIfCurrent guards against acting on another screen.
                act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        logScreenView("step3_http_fragment")
        setAd()

        activity?.let { act ->
            if (act is MainActivity) {
                // Seeds the Wi-Fi styling and wifiConnected before the streaming collection below
                // starts, so the first state already sees the right value.
                if (act.isWifiConnected()) {
                    updateConnectionUi(true)
                } else {
                    updateConnectionUi(false)
                }
                // routeListener is a single property, so this assignment replaces whatever
                // listener the activity held before.
                act.routeListener = this
            }
        }

        binding.fragHttpBack.setOnClickListener {
            popBackIfCurrent()
        }

        binding.fragHttpSkip.setOnClickListener {
            popBackIfCurrent()
        }

        // Starts MainActivity again with the action come_from_bg; the activity decides what that
        // action does.
        binding.layoutWifiHttp.setOnClickListener {
            activity?.let {
                val intent = Intent(it, MainActivity::class.java)
                intent.action = "come_from_bg"
                startActivity(intent)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs for the view lifecycle scope, and every state re-registers
            // click listeners and recreates the dialog when allowed; fetchIpAddresses suspends on
            // portFlow, so states are handled one at a time.
            StreamingManager.streaming.collect { state ->
                fetchIpAddresses(state)
            }
        }

        // This check runs once per view: without Wi-Fi at this point the ad container is hidden
        // and no ad is requested.
        activity?.let {
            if (it.isWifiConnected()) {
                NativeAdManager(it).loadGuideAd(binding.nativeContainer,
                    binding.admobNativeContainer,resources.getString(R.string.native_tutorial)
                )
            } else {
                binding.nativeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The current destination id (0 when there is none) is compared with this screen's id, so a
     * late click or back press after navigation does not pop some other screen.
     */
    fun popBackIfCurrent() {
        val navController = findNavController()
        val currentDestinationId = navController.currentDestination?.id ?: 0
        if (currentDestinationId == R.id.browserFragment) {
            findNavController().popBackStack()
        }
    }

    /**
     * Writes global settings on AdSettings and NativeAdManager. It runs in onViewCreated before
     * NativeAdManager.loadGuideAd, so the guide ad is built with them.
     */
    private fun setAd() {

        AdSettings.headerText = AdSettings.hintColor
        NativeAdManager.layoutType = 12
        AdSettings.subHeaderText = AdSettings.hintText
        AdSettings.sheetScale = AdSettings.hintScale
        NativeAdManager.currentScreen = "Guide"
    }

    @SuppressLint("SetTextI18n")
    suspend fun fetchIpAddresses(state: ServiceMessage.StateMessage) {
        val binding = this.binding
        val step2 = binding.fragHttpEnableBtn
        activity?.let { act ->
            if (state.streaming) {
                // The flag lives on StreamFragment and is shared with it. It is set once the
                // dialog shows and cleared only by a non-streaming state, so the dialog appears
                // once per streaming run across both screens.
                val isDialogShown = StreamFragment.ipDialogShown

                if (!isDialogShown) {
                    // Inflate once and store reference
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.dialog_ip_address, null)
                    ipDialog = AlertDialog.Builder(context).setView(view).create()
                    ipDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    ipDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
                    ipDialog?.setCancelable(true)
                    ipDialog?.setCanceledOnTouchOutside(true)
                    ipDialog?.show()

                    StreamFragment.ipDialogShown = true

                    // Setup dialog views
                    if (ipAddress != null) {
                        view.findViewById<TextView>(R.id.tvIP)?.text = ipAddress
                    } else {
                        ipDialog?.dismiss()
                    }

                    // Button click listeners
                    view.findViewById<ImageView>(R.id.crossBtn)
                        ?.setOnClickListener {
                            ipDialog?.dismiss()
                        }

                    // Copies ipAddress as it is at click time, which the address loop below may
                    // already have updated.
                    view.findViewById<ConstraintLayout>(R.id.copyLinkIFV)?.setOnClickListener {
                        val clipboard =
                            view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("ip", ipAddress))
                        Toast.makeText(
                            view.context,
                            getString(R.string.copied_to_clipboard),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                step2.text = getString(R.string.stop_streaming)

                // Attached again for every collected state; while streaming, the button only
                // leaves this screen.
                ClickEffect.with(this.binding.fragHttpEnableBtn).onClick(this.binding.fragHttpEnableBtn) {
                    popBackIfCurrent()
                }
                binding.fragHttpStep2.setBackgroundResource(R.drawable.active_step_bg)
                binding.fragHttpEnableBtn.setBackgroundColor(getColorFromAttr(act, R.attr.colorGreen))
            }
            else {

                // Clearing the flag lets the next streaming state show the IP dialog again.
                StreamFragment.ipDialogShown = false

                // Uses the same blue or grey colours as updateConnectionUi, so a stopped stream
                // matches the current Wi-Fi styling.
                if (wifiConnected) {
                    binding.fragHttpEnableBtn.setBackgroundColor(
                        getColorFromAttr(
                            act, R.attr.colorBlue
                        )
                    )
                    binding.fragHttpStep2.setBackgroundResource(R.drawable.active_step_bg_blue)
                } else {
                    binding.fragHttpEnableBtn.setBackgroundColor(
                        getColorFromAttr(
                            act, R.attr.colorGreyDark
                        )
                    )
                    binding.fragHttpStep2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                }
                step2.text = getString(R.string.start_streaming)
                ClickEffect.with(this.binding.fragHttpEnableBtn).onClick(this.binding.fragHttpEnableBtn) {
                    // updateConnectionUi sets isEnabled to false when Wi-Fi is down, so this click
                    // does nothing until Wi-Fi returns.
                    if (step2.isEnabled) {
                        popBackIfCurrent()
                    }
                }
            }
        }

        val addresses = state.interfaces.map { it.address }

        // With no interfaces the text shows the no-address message, while ipAddress and the
        // earlier listeners keep any previous values.
        if (addresses.isEmpty()) {
            binding.fragHttpIpText.text = getString(R.string.no_address_found)
        } else {
            // Addresses are sorted with IpComparator, and each one overwrites ipAddress, the text
            // and every listener. After the loop, the screen shows the last address in that order.
            // For example, two interfaces with port 8080 leave the URL built from the second
            // sorted address with :8080.
            addresses.sortedWith(IpComparator()).forEach { deviceIp ->
                ipAddress = "http://${deviceIp.hostAddress.formatAsIpv4String()}:${serviceHolder.serverPortFlow().first()}"

                binding.fragHttpIpText.text = ipAddress
                binding.fragHttpCopyIp.setOnClickListener {
                    val clipboard =
                        it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("ip", ipAddress))
                    Toast.makeText(
                        binding.root.context,
                        getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                binding.fragHttpOpenIp.setOnClickListener {
                    // Hands the URL to any app that handles ACTION_VIEW for an http Uri.
                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ipAddress)))
                }

                binding.fragHttpShareIp.setOnClickListener { view ->
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, ipAddress)
                        type = "text/plain"
                    }

                    // A null chooser title lets the system use its default share sheet title.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    this.startActivity(shareIntent)
                }
                binding.fragHttpQrIp.setOnClickListener {
                    // Launched in the fragment's lifecycleScope rather than the view's, and
                    // returns without generating a QR code if ipAddress is null at click time.
                    lifecycleScope.launch {
                        NetworkUtils.generateQr(
                            context = requireContext(),
                            ipAddress = ipAddress ?: return@launch
                        )
                    }
                }
            }


        }
        val newState = state
        // Compared with !=, so an equal state leaves the stored reference unchanged.
        if (cachedState != newState) {
            cachedState = newState
        }
    }


    /**
     * wifiConnected is recorded even before the view exists, but views change only once
     * onCreateView has set binding. The enabled state set here is what the start-streaming click
     * in fetchIpAddresses checks.
     */
    fun updateConnectionUi(isConnected: Boolean) {
        wifiConnected = isConnected
        if (::binding.isInitialized) {
            binding.apply {
                if (isConnected) {
                    fragHttpStep1.setBackgroundResource(R.drawable.active_step_bg)
                    fragHttpStep2.setBackgroundResource(R.drawable.active_step_bg_blue)
                    fragHttpStep3.setBackgroundResource(R.drawable.active_step_bg_blue)
                    fragHttpWifiIcon.setImageResource(R.drawable.ic_wifi_active)

                    fragHttpEnableBtn.isEnabled = true

                    activity?.let { act ->
                        fragHttpWifiText.text = act.getString(R.string.wifi_connected)
                        fragHttpEnableBtn.setBackgroundColor(getColorFromAttr(act, R.attr.colorBlue))
                        fragHttpStep3Title.setTextColor(getColorFromAttr(act, R.attr.textSubTitle))
                    }
                    fragHttpIpCard.setCardEnabled(true)
                } else {
                    // Wi-Fi is disconnected
                    fragHttpStep1.setBackgroundResource(R.drawable.un_active_step_bg)
                    fragHttpStep2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                    fragHttpStep3.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                    fragHttpWifiIcon.setImageResource(R.drawable.ic_wifi_un_connect)

                    activity?.let { act ->
                        fragHttpWifiText.text = act.getString(R.string.wifi_not_connected)
                        // This line sits inside activity?.let, so the button is disabled only
                        // while the fragment is attached to an activity.
                        fragHttpEnableBtn.isEnabled = false
                        fragHttpEnableBtn.setBackgroundColor(getColorFromAttr(act, R.attr.colorGreyDark))
                        fragHttpStep3Title.setTextColor(ContextCompat.getColor(act, R.color.color_grey_dark))
                    }
                    fragHttpIpCard.setCardEnabled(false)
                }
            }
        }
    }

}
