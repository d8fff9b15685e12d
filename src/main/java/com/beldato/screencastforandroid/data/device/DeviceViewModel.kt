package com.beldato.screencastforandroid.data.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import app.device.DeviceRepository
import app.device.DiscoveryListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import state.DeviceState

class DeviceViewModel(
    private val repository: DeviceRepository
) : ViewModel() {
    // Each found device is its own event, so a device found right after another is not lost.
    val mutableDevicesState = MutableSharedFlow<DeviceState>(1, 64)
    val devicesState: SharedFlow<DeviceState> = mutableDevicesState.asSharedFlow()
    private var discoveryJob: Job? = null
    private var discoveryListener: DiscoveryListener? = null

    fun getAllDevices() {
        // Reset to Loading first so a repeat call shows loading until the next device arrives, not
        // the last result.
        mutableDevicesState.tryEmit(DeviceState.Loading)
        discoveryJob?.cancel()
        discoveryJob = viewModelScope.launch(Dispatchers.IO) {
            val mDiscoveryManager = DiscoveryManager.getInstance()
            // The listener from an earlier call is replaced, so only one is registered.
            discoveryListener?.let { mDiscoveryManager?.removeListener(it) }
            val listener = DiscoveryListener(repository)
            discoveryListener = listener
            mDiscoveryManager?.addListener(listener)
            mDiscoveryManager?.setPairingLevel(
                DiscoveryManager.PairingLevel.ON
            )
            val capabilityFilterTwo =
                CapabilityFilter("MediaPlayer.Play.Video")
            val capabilityFilterThree =
                CapabilityFilter("MediaPlayer.Display.Image")
            val capabilityFilterFour =
                CapabilityFilter("MediaPlayer.Play.Audio")
            // addAll appends, so repeated calls add the same three filters again.
            mDiscoveryManager?.capabilityFilters?.addAll(
                listOf(
                    capabilityFilterTwo,
                    capabilityFilterThree,
                    capabilityFilterFour,
                )
            )

            // Stopping before starting restarts discovery so the new listener, pairing level and
            // filters take effect.
            mDiscoveryManager?.stop()
            mDiscoveryManager?.start()
            // Never completes; runs until viewModelScope is cancelled
            repository.devicesFlow.collect { device ->
                mutableDevicesState.tryEmit(DeviceState.Found(device))
            }
        }
    }

    // Each picker dialog has its own view model, so its listener leaves the shared manager with it.
    override fun onCleared() {
        discoveryListener?.let { DiscoveryManager.getInstance()?.removeListener(it) }
        super.onCleared()
    }
}
