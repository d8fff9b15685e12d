package app.ads

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import app.core.RpcDefaultProvider
import app.core2.SyncLock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.beldato.screencastforandroid.R
import flags.RpcFlags
import java.io.IOException
import ui.WindowHelper

/**
 * Turns an RPC task into its Bundle result, and also provides the current RPC setting.
 */
class LoadingDialogHelper : Continuation<Any?, Bundle?>, RpcDefaultProvider {

    @Throws(IOException::class)
    override fun then(response: Task<Any?>): Bundle? {
        if (response.isSuccessful) {
            // A successful task with a non-Bundle result throws ClassCastException here.
            return response.result as Bundle?
        }
        // Level 3 is Log.DEBUG, so the error detail is only built when debug logging is on for
        // "Rpc".
        if (Log.isLoggable("Rpc", 3)) {
            val statusString = response.exception.toString()
            Log.d("Rpc", "Error making request: " + statusString)
        }
        // Every failure comes out as one IOException, with the task's exception as cause.
        throw IOException("SERVICE_NOT_AVAILABLE", response.exception)
    }

    override fun readSetting(): Any {
        return RpcFlags.instance.get().current()
    }

    companion object {
        var loadingDialog: Dialog? = null
        val instance: LoadingDialogHelper = LoadingDialogHelper()
        val instanceAlt: LoadingDialogHelper = LoadingDialogHelper()
        val lock: SyncLock = SyncLock()

        /**
         * Shows at most one dialog; while loadingDialog is set, later calls do nothing until a
         * caller clears it.
         */
        fun showLoading(activity: Activity) {
            if (loadingDialog == null) {
                // Stored even if the activity is finishing and the dialog is never shown, which
                // still blocks later calls.
                loadingDialog = Dialog(activity)
                loadingDialog?.setContentView(R.layout.dialog_loading)
                // Not cancelable, so only the ad callbacks can close it.
                loadingDialog?.setCancelable(false)
                val window = loadingDialog?.window
                if (window != null) {
                    WindowHelper.applyColor(0, window)
                }
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.show()
                }
            }
        }
    }
}
