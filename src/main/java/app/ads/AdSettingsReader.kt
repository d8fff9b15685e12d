/*
 * Reads the current setting from SettingFlags as an Int, and releases an ad by ending its video
 * callbacks; the companion holds shared instances and queues.
 */
package app.ads

import app.core.RpcDefaultProvider
import app.core2.AdReleasable
import app.core2.EventQueue
import app.core2.WorkerQueue
import com.google.android.gms.ads.VideoController
import flags.SettingFlags

/**
 * Serves both as a settings reader and as an ad releaser (the ads SDK's half that R8 merged into AdSettings,
 * moved here unchanged).
 */
class AdSettingsReader : RpcDefaultProvider, AdReleasable {

    override fun readSetting(): Int {
        return SettingFlags.instance.get().value().toInt()
    }

    /**
     * Throws ClassCastException unless the object implements VideoLifecycleCallbacks.
     */
    override fun releaseAd(adObject: Any) {
        (adObject as VideoController.VideoLifecycleCallbacks).onVideoEnd()
    }

    companion object {
        /**
         * Two separate instances, created together with the queues when the class is first loaded.
         */
        val defaultInstance: AdSettingsReader = AdSettingsReader()
        val alternateInstance: AdSettingsReader = AdSettingsReader()
        val workerQueue = WorkerQueue(4)
        val scheduler = EventQueue(2)
    }
}
