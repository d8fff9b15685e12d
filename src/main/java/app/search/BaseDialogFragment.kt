/*
 * Gives dialog fragments a view-model factory that builds DeviceViewModel around one
 * DeviceRepository shared by the whole process.
 */
package app.search

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.device.DeviceRepository
import com.beldato.screencastforandroid.data.device.DeviceViewModel

/**
 * Base of the device dialog: its view models are built here, with the one device repository the
 * app shares.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * The getter builds a new factory on every read. Only the repository it captures is shared.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { DeviceViewModel(deviceRepository) }
        }

    companion object {
        /**
         * by lazy creates the repository on first access, with synchronized initialization by
         * default, so every dialog and view model gets the same instance.
         */
        val deviceRepository by lazy { DeviceRepository() }
    }
}
