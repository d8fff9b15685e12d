/*
 * Drives the stream screen from the streaming state. handleServiceMessage redraws the start/stop
 * button, the status, the PIN and one row per address whenever it is called, and it opens the
 * address dialog once per run. The start button goes through an interstitial to setupStream, which
 * settles the notification permission before reloadStream starts the server; the stop button goes
 * through another interstitial to StreamActivityAction. Companion fields hold state that outlives
 * the view, such as whether a stream is running and whether the address dialog was already shown.
 * The dialogs made here are kept in fields, so onDestroyView can dismiss and drop them.
 */
package com.beldato.screencastforandroid.ui.fragments

import actions.ServiceMessage
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialHelper
import app.click.ButtonClickListener
import app.click.ClickDispatcher
import app.click.ClickDispatcher3
import app.click.ClickDispatcher4
import app.click.ClickDispatcher6
import app.click.FragmentObserver
import app.click.LiveDataObserver
import app.click.ObserverDispatcher
import app.click.PremiumState
import app.connect.NetworkUtils
import app.databinding.DeviceAddressBinding
import app.databinding.StreamFragmentBinding
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.CopyIpClickListener
import app.ui.actions.CopyIpDialogClickListener
import app.ui.actions.DiscountBadgeObserver
import app.ui.actions.MultiClickListener
import app.ui.actions.StreamActivityAction
import app.ui.actions.StreamClickListener
import app.ui.actions.StreamClickListener2
import app.ui.actions.StreamDialogClickListener
import app.ui.actions.StreamPermissionResultAction
import app.ui.actions.StreamSetupAction
import app.ui.actions.StreamVisibilityObserver
import app.server.ServerController
import app.ui.clicks.ClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.FloatingService
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import control.ServiceCommand
import controller.AppController
import info.dvkr.screenstream.mjpeg.MjpegClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.formatAsIpv4String
import org.koin.android.ext.android.inject
import settings.SettingsViewModel
import sorting.IpComparator

/**
 * Mirrors the screen to any browser on the network: start and stop the stream, the addresses the
 * page is served on (copy, open, share, QR), the PIN, the connected browsers and the traffic, the
 * floating tools switch, and the way to the stream settings.
 */
class StreamFragment : BaseAnalyticsFragment() {

    lateinit var binding: StreamFragmentBinding

    /**
     * Injected by Koin; its flows supply the PIN options and the server port read in
     * handleServiceMessage.
     */
    private val settings: SettingsViewModel by inject()

    /** The address whose open, share or QR button was tapped last. */
    @JvmField
    var ipAddress: String? = null

    /**
     * The address whose QR button was tapped last, set just before ClickDispatcher6 runs.
     */
    @JvmField
    var qrUrl: String? = null

    /** The connected browsers. */
    @JvmField
    var dialog: Dialog? = null

    /**
     * Replaced each time the question button opens the info dialog; onDestroyView dismisses it and
     * clears the field.
     */
    @JvmField
    var infoDialog: Dialog? = null

    @JvmField
    var premiumDialog: Dialog? = null

    @JvmField
    var settingsDialog: Dialog? = null

    /**
     * The dialog from showIpDialog; its close button dismisses it through this field.
     */
    @JvmField
    var ipDialog: Dialog? = null

    /**
     * Adapter of the clients dialog; it is null before createClientsDialog runs and after the view
     * is destroyed.
     */
    var clientsAdapter: ClientsAdapter? = null

    /**
     * Registered in a property initializer because AndroidX only accepts registerForActivityResult
     * before the fragment is started.
     */
    @JvmField
    val overlayPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val context = context ?: return@registerForActivityResult
        // Back from the overlay settings: the floating tools start only if the permission was given.
        if (Settings.canDrawOverlays(context)) {
            context.startService(Intent(context, FloatingService::class.java).setAction("start"))
        } else if (::binding.isInitialized) {
            binding.floatingToggle.isChecked = false
        }
    }

    /**
     * Both answers reach StreamPermissionResultAction with the granted flag; this lambda starts
     * nothing itself.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            activity?.let { StreamPermissionResultAction(this, it).invoke(granted) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StreamFragmentBinding.inflate(inflater, container, false)
        logEvent("browser_home_on_create_view")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_home_fragment")

        with(binding) {
            backButton.setOnClickListener(ButtonClickListener(this@StreamFragment, 5))
            questionButton.setOnClickListener { showInfoDialog() }
            settingsButton.setOnClickListener { showSettingsDialog() }
            supportedDevicesButton.setOnClickListener(StreamClickListener2(this@StreamFragment, 0))
            premiumView.setOnClickListener(StreamClickListener2(this@StreamFragment, 1))
            discountIV.setOnClickListener { (activity as? MainActivity)?.showOfferDialog() }
            clientsButton.setOnClickListener(ClickDispatcher(this@StreamFragment, 9))
            startButton.setOnClickListener {
                val activity = activity ?: return@setOnClickListener
                // streamingFlag was written by the last handleServiceMessage, so the button acts
                // on the state the screen shows.
                if (streamingFlag) {
                    logEvent("browser_home_stop_click")
                    InterstitialHelper.showAndLoadInterstitial(activity, StreamActivityAction(this@StreamFragment, activity))
                } else {
                    startStreaming()
                }
            }
            // The switch comes from whether FloatingService is running, not from a saved setting,
            // so it also matches when the service was stopped elsewhere.
            floatingToggle.isChecked = NetworkUtils.isServiceRunning(requireContext(), FloatingService::class.java)
            floatingToggle.setOnClickListener(MultiClickListener(this@StreamFragment, this, 1))
            val premium = PremiumState.isPremium
            premiumView.visibility = if (premium) View.GONE else View.VISIBLE
            discountIV.visibility = if (premium) View.GONE else View.VISIBLE
        }
        // Built here but not shown; the dialog and its adapter stay in fields until onDestroyView.
        createClientsDialog()

        // Every observer uses viewLifecycleOwner, so it stops with the view and is added again
        // when the view is recreated.
        MainActivity.adLiveDataPublic.observe(viewLifecycleOwner, ObserverDispatcher(this, 3))
        MainActivity.tabEvents.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        TvCastFragment.connectedState.observe(viewLifecycleOwner, DiscountBadgeObserver(this, 2))
        floatingServiceDestroyed.observe(viewLifecycleOwner, StreamVisibilityObserver(this))

        // The screen shows the stream's current state at once, then follows it.
        viewLifecycleOwner.lifecycleScope.launch {
            // A coroutine is needed because handleServiceMessage suspends while it reads the
            // settings flows.
            handleServiceMessage(service.StreamingManager.streaming.value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dialogs still showing are dismissed before the fields are cleared, because a shown
        // dialog outlives the view that opened it.
        listOf(dialog, infoDialog, premiumDialog, settingsDialog, ipDialog).forEach { it?.dismiss() }
        dialog = null
        infoDialog = null
        settingsDialog = null
        ipDialog = null
        clientsAdapter = null
    }

    /** The start button: an interstitial, then [setupStream]. */
    fun startStreaming() {
        logEvent("browser_home_start_click")
        val activity = activity ?: return
        InterstitialHelper.showAndLoadInterstitial(activity, StreamSetupAction(this, activity))
    }

    /** Starts the stream service and the stream (the notification permission is settled by now). */
    fun reloadStream() {
        val context = context ?: return
        ServerController.Holder.instance.start(context)
    }

    /** Stops the stream: through the service while it runs, which then ends itself. */
    fun activityManager(activity: FragmentActivity) {
        if (NetworkUtils.isServiceRunning(activity, ForegroundService::class.java)) {
            activity.startService(ServiceCommand.StopStream.toIntent(activity))
        } else {
            // With no service running, the stop goes straight to the app controller; if
            // MainActivity has none, the safe call sends nothing.
            MainActivity.appController?.send(AppController.Event.Stop)
        }
    }

    /** Shows the stream's state: the start/stop button, the addresses, the PIN and any error. */
    suspend fun handleServiceMessage(state: ServiceMessage.StateMessage) {
        // A state can arrive after onDestroyView, when the lateinit binding is still set, so view
        // == null is the real test.
        if (!::binding.isInitialized || view == null) return
        val context = context ?: return
        // Written first, so the start button's next tap acts on this state.
        streamingFlag = state.streaming
        binding.startButton.text = getString(if (state.streaming) R.string.stop_streaming else R.string.start_streaming)
        // Disabled while busy, so a second tap cannot start or stop the stream again mid-change.
        binding.startButton.isEnabled = !state.busy
        // Error outranks busy, and busy outranks running; for example, a busy state that carries
        // an error shows the error.
        binding.statusText.text = when {
            state.error != null -> getString(R.string.stream_error, state.error.message ?: state.error.toString())
            state.busy -> getString(R.string.stream_starting)
            state.streaming -> getString(R.string.stream_running)
            else -> getString(R.string.stream_stopped)
        }
        // Each first() suspends until its flow emits once and takes that value. Because &&
        // short-circuits, the PIN settings are read only while streaming.
        val pinShown = state.streaming && settings.enablePinFlow.first() && !settings.hidePinOnStartFlow.first()
        binding.pinText.visibility = if (pinShown) View.VISIBLE else View.GONE
        if (pinShown) binding.pinText.text = getString(R.string.stream_pin, settings.pinCodeFlow.first())

        val port = settings.serverPortFlow().first()
        val urls = state.interfaces.map { it.address }.sortedWith(IpComparator())
            .map { "http://${(it.hostAddress ?: "").formatAsIpv4String()}:$port" }.distinct()
        // Rows are rebuilt from nothing on every state, so no address from an earlier state is
        // left behind.
        binding.addressesContainer.removeAllViews()
        // Replaces the running text set above when streaming has produced no address.
        if (state.streaming && urls.isEmpty()) {
            binding.statusText.text = getString(R.string.no_address_found)
        }
        urls.forEach { url ->
            val row = DeviceAddressBinding.inflate(layoutInflater, binding.addressesContainer)
            row.ipText.text = url
            row.copyButton.setOnClickListener(CopyIpClickListener(this, row))
            // Each lambda captures its own url, and ipAddress is set before the dispatcher runs,
            // so the dispatcher reads the tapped row's address.
            row.openButton.setOnClickListener { ipAddress = url; ClickDispatcher4(this, 4).onClick(it) }
            row.shareButton.setOnClickListener { ipAddress = url; ClickListener(this, 7).onClick(it) }
            row.qrButton.setOnClickListener { qrUrl = url; ClickDispatcher6(this, 7).onClick(it) }
            binding.addressesContainer.addView(row.root)
        }
        // The flag resets when the stream stops, so the next run shows the dialog again once it
        // has an address. It is set before showing, so later states in the same run do not reopen
        // the dialog.
        if (!state.streaming) {
            ipDialogShown = false
        } else if (!ipDialogShown && urls.isNotEmpty()) {
            ipDialogShown = true
            showIpDialog(context, urls.first())
        }
    }

    private fun showIpDialog(context: android.content.Context, url: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ip_address, null)
        view.findViewById<TextView>(R.id.tvIP)?.text = url
        // The transparent window background leaves only the layout's own shape visible.
        ipDialog = AlertDialog.Builder(context).setView(view).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setCanceledOnTouchOutside(true)
            it.show()
        }
        view.findViewById<ImageView>(R.id.crossBtn)?.setOnClickListener { ipDialog?.dismiss() }
        view.findViewById<View>(R.id.copyLinkIFV)?.setOnClickListener(CopyIpDialogClickListener(this, view))
    }

    private fun showInfoDialog() {
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_stream_info, null)
        infoDialog = AlertDialog.Builder(context).setView(view).create().also { it.show() }
        view.findViewById<View>(R.id.streamInfoGuide)?.setOnClickListener(StreamClickListener(this, 0))
        view.findViewById<View>(R.id.streamInfoClose)?.setOnClickListener(StreamClickListener(this, 1))
    }

    private fun showSettingsDialog() {
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_stream_settings, null)
        settingsDialog = AlertDialog.Builder(context).setView(view).create().also { it.show() }
        view.findViewById<View>(R.id.streamBrowserSettings)?.setOnClickListener {
            // The settings dialog is closed before the dispatcher runs, so it does not remain over
            // what comes next.
            settingsDialog?.dismiss()
            ClickDispatcher3(this, 7).onClick(it)
        }
        view.findViewById<View>(R.id.streamAppSettings)?.setOnClickListener(StreamDialogClickListener(this, 0))
        view.findViewById<View>(R.id.streamSettingsClose)?.setOnClickListener(StreamDialogClickListener(this, 1))
    }

    private fun createClientsDialog() {
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_clients, null)
        val adapter = ClientsAdapter()
        clientsAdapter = adapter
        view.findViewById<RecyclerView>(R.id.clientsList)?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
        view.findViewById<View>(R.id.clientsClose)?.setOnClickListener { dialog?.dismiss() }
    }

    /** The connected browsers: address and state. */
    class ClientsAdapter : ListAdapter<MjpegClient, ClientsAdapter.Holder>(Diff) {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * The item layout's root must be a TextView, or the cast throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_client, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val client = getItem(position)
            val context = holder.text.context
            holder.text.text = context.getString(
                when {
                    client.isBlocked -> R.string.client_blocked
                    client.isDisconnected -> R.string.client_disconnected
                    client.isSlowConnection -> R.string.client_slow
                    else -> R.string.client_connected
                },
                client.clientAddress
            )
        }

        private object Diff : DiffUtil.ItemCallback<MjpegClient>() {
            /**
             * Rows are matched by id; contents are compared with ==, so a row is rebound whenever
             * equals reports a change.
             */
            override fun areItemsTheSame(oldItem: MjpegClient, newItem: MjpegClient) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MjpegClient, newItem: MjpegClient) = oldItem == newItem
        }
    }

    companion object {
        /** The address dialog was shown for the running stream (shared with the browser guide). */
        @JvmField
        var ipDialogShown = false

        /** Set by FloatingService when it ends, so the floating tools switch turns off. */
        @JvmField
        val floatingServiceDestroyed = MutableLiveData(false)

        /** The stream screen last showed a running stream. */
        @JvmField
        var streamingFlag = false

        /**
         * After the start button's interstitial: asks for the notification permission where the
         * system needs it (the stream runs in a service with a notification), then starts.
         */
        @JvmStatic
        fun setupStream(fragment: StreamFragment, activity: FragmentActivity) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that,
            // or when it is already granted, the stream starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                fragment.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                fragment.reloadStream()
            }
        }
    }
}
