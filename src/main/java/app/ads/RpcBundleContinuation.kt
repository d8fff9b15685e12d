/*
 * Converts a finished RPC task into its Bundle result and turns any failure into an IOException;
 * it also reports the current RpcFlags value. The class keeps no fields, so the shared companion
 * instances can serve any number of tasks.
 */
package app.ads

import android.os.Bundle
import android.util.Log
import app.core.RpcDefaultProvider
import app.core2.SyncLock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import flags.RpcFlags
import java.io.IOException

/**
 * Turns an RPC task into its Bundle result, and also provides the current RPC setting (the Play services half
 * that R8 merged into LoadingDialogHelper, moved here unchanged).
 */
class RpcBundleContinuation : Continuation<Any?, Bundle?>, RpcDefaultProvider {

    @Throws(IOException::class)
    override fun then(response: Task<Any?>): Bundle? {
        // A successful task whose result is null yields null, not an exception.
        if (response.isSuccessful) {
            // A successful task with a non-Bundle result throws ClassCastException here.
            return response.result as Bundle?
        }
        // Level 3 is Log.DEBUG, so the error detail is only built when debug logging is on for
        // "Rpc".
        if (Log.isLoggable("Rpc", 3)) {
            // A task that failed without an exception prints as null here.
            val statusString = response.exception.toString()
            Log.d("Rpc", "Error making request: " + statusString)
        }
        // Every failure comes out as one IOException, with the task's exception as cause.
        throw IOException("SERVICE_NOT_AVAILABLE", response.exception)
    }

    override fun readSetting(): Any {
        // Read fresh on every call; nothing is cached.
        return RpcFlags.instance.get().current()
    }

    companion object {
        val instance: RpcBundleContinuation = RpcBundleContinuation()
        val instanceAlt: RpcBundleContinuation = RpcBundleContinuation()
        val lock: SyncLock = SyncLock()
    }
}
