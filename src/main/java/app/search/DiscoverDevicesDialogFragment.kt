/*
 * Runs a full-screen dialog that lists discovered cast devices and connects to the one the user
 * taps. In onCreate it creates the adapter, starts discovery through DeviceViewModel and begins
 * collecting devicesState. DeviceStateCollector filters each Found item by the shared
 * selectedDeviceType and marks the item connected when it matches ConnectedDeviceState.device.
 * showDeviceItem then adds the item to the list once the view exists. onDeviceClick updates the
 * shared ConnectedDeviceState and MainActivity.consentLiveData, and afterConnect dismisses the
 * dialog and navigates to a media screen chosen by retryCount.
 */
package app.search

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.connect.ConnectedDeviceState
import app.databinding.HeaderBinding
import app.databinding.MainScreenBinding
import app.model.DeviceItem
import state.DeviceState
import app.ui.listeners.DeviceAdapter
import app.ui.listeners.MultiClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.device.DeviceViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DiscoverDevicesDialogFragment : BaseDialogFragment(), DeviceAdapter.OnDeviceClickListener {
    /**
     * Created in onCreate rather than with the view, so items added to it stay in it if the view
     * is rebuilt.
     */
    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Assigned in onCreateView; code that may run before that checks isInitialized first.
     */
    lateinit var binding: MainScreenBinding
    val viewModel: DeviceViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null here, in which case the animation is skipped.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceAdapter = DeviceAdapter().apply {
            listener = this@DiscoverDevicesDialogFragment
        }

        // Discovery is started before collection begins; results arrive later through
        // devicesState.
        viewModel.getAllDevices()

        // whenStarted runs the collector only while the fragment is at least STARTED, and the
        // block is cancelled when the lifecycle is destroyed.
        lifecycleScope.launch {
            whenStarted {
                viewModel.devicesState.collect(DeviceStateCollector(this@DiscoverDevicesDialogFragment))
            }
        }

        // The dialog style must be set before the dialog is created, which is why it is set here
        // in onCreate.
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        )

        MainActivity.pendingDialogs.clear()
    }

    /**
     * Handles each DeviceState. Only Found with a non-null item is acted on; Idle and every other
     * state are ignored.
     */
    private class DeviceStateCollector(private val fragment: DiscoverDevicesDialogFragment) :
        FlowCollector<DeviceState> {
        override suspend fun emit(value: DeviceState) {
            when (value) {
                is DeviceState.Found -> {
                    value.item?.let {
                        // Because let is inline, this return leaves emit itself, so an item with a
                        // blank device or model name is dropped entirely.
                        if (it.deviceName.isBlank() || it.modelName.isBlank()) {
                            return
                        }

                        // An empty selectedDeviceType means no filter and every item is shown.
                        // Otherwise only items whose modelName equals the filter are shown. A
                        // filter other than the four names listed shows nothing.
                        if (selectedDeviceType != "") {
                            when (selectedDeviceType) {
                                "FireTV" -> {
                                    if (it.modelName == selectedDeviceType) {
                                        showMarked(it)
                                    }
                                }

                                "Roku" -> {
                                    if (it.modelName == selectedDeviceType) {
                                        showMarked(it)
                                    }
                                }

                                "AirPlay" -> {
                                    if (it.modelName == selectedDeviceType) {
                                        showMarked(it)
                                    }
                                }

                                "Chromecast" -> {
                                    Log.d("DEVICES_LOG", "onCreate: ")
                                    if (it.modelName == selectedDeviceType) {
                                        Log.d("DEVICES_LOG", "onCreate: 1")
                                        // Same outcome as showMarked, with a log line at each
                                        // step: the item is shown, and it is flagged connected
                                        // only when its device equals the connected one.
                                        if (ConnectedDeviceState.device != null) {
                                            Log.d("DEVICES_LOG", "onCreate: 2")
                                            if (it.device == ConnectedDeviceState.device) {
                                                Log.d("DEVICES_LOG", "onCreate: 3")
                                                it.isConnected = true
                                                fragment.showDeviceItem(it)
                                            } else {
                                                Log.d("DEVICES_LOG", "onCreate: 4")
                                                fragment.showDeviceItem(it)
                                            }
                                        } else {
                                            Log.d("DEVICES_LOG", "onCreate: 5")
                                            fragment.showDeviceItem(it)
                                        }
                                    }
                                }
                            }

                        } else {
                            showMarked(it)
                        }
                    }

                }

                else -> {}
            }
        }

        /**
         * Flags the item as connected when its device equals the currently connected device
         * (compared with equals), then shows it. With no connected device the item is shown
         * unchanged.
         */
        private fun showMarked(it: DeviceItem) {
            ConnectedDeviceState.device?.let { device ->
                if (it.device == device) {
                    it.isConnected = true
                }
            }

            fragment.showDeviceItem(it)
        }
    }

    // Switches the dialog to the device list and adds the found device to it.
    private fun showDeviceItem(item: DeviceItem) {
        // Found items that arrive before onCreateView has set the binding are not added to the
        // list.
        if (::binding.isInitialized) {
            binding.deviceList.visibility = View.VISIBLE
            binding.startButton.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.closeView.visibility = View.GONE
            binding.hintText.text = resources.getString(R.string.available_devices)
            binding.progressBar.visibility = View.INVISIBLE
            binding.logoView.visibility = View.VISIBLE
            deviceAdapter?.addItem(item)
            // Reassigning the same adapter makes the list rebind from its current contents.
            binding.deviceList.adapter = deviceAdapter
        }
    }

    /**
     * Inflates the layout, looks up each child view by id and builds MainScreenBinding from them.
     * A missing id throws through requireChild.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.discover_devices_dialog, container, false)

        val btnRescan: Button = rootView.requireChild(R.id.btnRescan)
        val ivLoading: ImageView = rootView.requireChild(R.id.ivLoading)
        val ivNoDevice: ImageView = rootView.requireChild(R.id.ivNoDevice)
        val lineView: View = rootView.requireChild(R.id.lineView)
        val mainLayout: ConstraintLayout = rootView.requireChild(R.id.mainLayout)
        val rvDevices: RecyclerView = rootView.requireChild(R.id.rvDevices)
        val searchingPB: ProgressBar = rootView.requireChild(R.id.searchingPB)
        val toolBarDevices: View = rootView.requireChild(R.id.toolBarDevices)
        val toolbar = HeaderBinding.bind(toolBarDevices)
        val tvDetailsD: TextView = rootView.requireChild(R.id.tvDetailsD)
        val tvDetailsD1: TextView = rootView.requireChild(R.id.tvDetailsD1)
        val tvTitleD: TextView = rootView.requireChild(R.id.tvTitleD)
        binding = MainScreenBinding(
            rootView as ConstraintLayout,
            btnRescan,
            ivLoading,
            ivNoDevice,
            lineView,
            rvDevices,
            searchingPB,
            toolbar,
            tvDetailsD1,
            tvTitleD
        )
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the filter so that a later dialog starts unfiltered.
        selectedDeviceType = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replaces the last Found value with Idle, which DeviceStateCollector ignores. The filter
        // is reset alongside it.
        viewModel.mutableDevicesState.tryEmit(DeviceState.Idle)
        selectedDeviceType = ""
    }

    /**
     * Handles three cases. If the tapped device is already connected, the dialog only closes and
     * navigates. If another device is connected, it is disconnected and replaced. If none is
     * connected, the tapped one is connected directly.
     */
    override fun onDeviceClick(device: DeviceItem) {
        // Stops here if the fragment is not attached, because the toasts and navigation below need
        // a context and a NavController.
        if (activity == null) return
        Log.i("DEVICE_CLICK", "onDeviceClick: ")
        if (ConnectedDeviceState.device != null) {
            if (ConnectedDeviceState.device == device.device) {
                Toast.makeText(
                    context,
                    getString(R.string.device_is_already_connected),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()


                // Same mapping as in afterConnect: 1 goes to videos, 2 to images and 3 to audios.
                // This path has no exitFragment route, and any other value, 4 included, only
                // dismisses.
                when (ConnectedDeviceState.retryCount) {
                    1 -> {
                        if (isAt(R.id.screenCastingFragment)) {
                            navigateTo(R.id.action_screenCastingFragment_to_videosFragment)
                        }
                    }

                    2 -> {
                        if (isAt(R.id.screenCastingFragment)) {
                            navigateTo(R.id.action_screenCastingFragment_to_imagesFragment)
                        }
                    }

                    3 -> {
                        if (isAt(R.id.screenCastingFragment)) {
                            navigateTo(R.id.action_screenCastingFragment_to_audiosFragment)
                        }
                    }
                }
            } else {
                // The old device is disconnected only if it reports itself connected, but the
                // shared reference is cleared either way.
                if (ConnectedDeviceState.device?.isConnected == true) {
                    ConnectedDeviceState.device?.disconnect()
                }
                ConnectedDeviceState.device = null
                // Assigning value is LiveData setValue, so observers see false and then true
                // below, and this must run on the main thread.
                MainActivity.consentLiveData.value = false
                ConnectedDeviceState.device = device.device
                // The !! is safe at this point because the device was assigned on the line before.
                ConnectedDeviceState.device!!.setPairingType(null)
                ConnectedDeviceState.device!!.connect()
                ConnectedDeviceState.lastUrl = device.ipAddress
                MainActivity.consentLiveData.value = true
                Toast.makeText(
                    context,
                    getString(R.string.device_connected),
                    Toast.LENGTH_SHORT
                ).show()
                // From this branch, navigation never starts from exitFragment.
                afterConnect(ConnectedDeviceState.retryCount, checkExitFragment = false)
            }
        } else {

            ConnectedDeviceState.device = device.device
            ConnectedDeviceState.device!!.setPairingType(null)
            ConnectedDeviceState.lastUrl = device.ipAddress
            ConnectedDeviceState.device!!.connect()
            MainActivity.consentLiveData.value = true
            Toast.makeText(
                context,
                getString(R.string.device_connected),
                Toast.LENGTH_SHORT
            )
                .show()
            // The first connection may also navigate away from exitFragment. For example, with
            // retryCount 2 while at exitFragment, this follows
            // action_exitFragment_to_imagesFragment.
            afterConnect(ConnectedDeviceState.retryCount, checkExitFragment = true)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so binding is already initialized here.
        with(binding) {
            deviceList.adapter = deviceAdapter
            toolbar.titleText.text = getString(R.string.discover_devices)
            // The click handlers are given this fragment plus a number (3 or 4). What they do with
            // it is decided by those classes.
            logoView.setOnClickListener(ClickDispatcher(this@DiscoverDevicesDialogFragment, 3))
            startButton.setOnClickListener(ClickDispatcher2(this@DiscoverDevicesDialogFragment, 3))
            toolbar.backButton.setOnClickListener(MultiClickListener(this@DiscoverDevicesDialogFragment, 4))
        }
    }

    /**
     * Generic lookup of a direct or nested child by id. It throws a NullPointerException that
     * names the resource id when the view is absent.
     */
    private fun <T : View> View.requireChild(@IdRes id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    /**
     * Returns false when the NavController has no current destination.
     */
    private fun isAt(@IdRes destinationId: Int): Boolean =
        findNavController().currentDestination?.id == destinationId

    /**
     * Callers check isAt first because navigate throws when the action is not reachable from the
     * current destination.
     */
    private fun navigateTo(@IdRes actionId: Int) {
        findNavController().navigate(actionId, null)
    }

    /**
     * Chooses the target screen from retryCount: 1 is videos, 2 is images, 3 is audios, and 4 only
     * closes the dialog. For any other value nothing happens and the dialog stays open. Only the
     * screenCasting destination, or exitFragment when checkExitFragment is true, leads to
     * navigation.
     */
    private fun afterConnect(retryCount: Int, checkExitFragment: Boolean) {
        when (retryCount) {
            1 -> {
                // The dialog is dismissed first, so navigation happens from the fragment's own
                // NavController after the dialog is gone.
                dismiss()

                if (isAt(R.id.screenCastingFragment)) {
                    navigateTo(R.id.action_screenCastingFragment_to_videosFragment)
                } else if (checkExitFragment && isAt(R.id.exitFragment)) {
                    navigateTo(R.id.action_exitFragment_to_videosFragment)
                }
            }

            2 -> {
                dismiss()

                if (isAt(R.id.screenCastingFragment)) {
                    navigateTo(R.id.action_screenCastingFragment_to_imagesFragment)
                } else if (checkExitFragment && isAt(R.id.exitFragment)) {
                    navigateTo(R.id.action_exitFragment_to_imagesFragment)
                }
            }

            3 -> {
                dismiss()

                if (isAt(R.id.screenCastingFragment)) {
                    navigateTo(R.id.action_screenCastingFragment_to_audiosFragment)
                } else if (checkExitFragment && isAt(R.id.exitFragment)) {
                    navigateTo(R.id.action_exitFragment_to_audiosFragment)
                }
            }

            4 -> {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * A process-wide filter on modelName used by DeviceStateCollector. An empty value means
         * show all; it is reset in onDestroy and onDestroyView.
         */
        var selectedDeviceType = ""
    }
}
