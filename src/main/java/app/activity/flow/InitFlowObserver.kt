/*
 * In the block given to updateFlow.m, a true value sends ShowSoon. A false value sends HideSoon
 * only when the RtspServer service is not running.
 */
package app.activity.flow

import app.connect.NetworkUtils
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.activity.MainActivity
import tg.UiAction

private suspend fun  observeInitFlow(activity: MainActivity) {
    activity.updateFlow.m{ isInitialized ->
        when {
            isInitialized -> UiAction.ShowSoon.send(activity)
            !NetworkUtils.isServiceRunning(activity, RtspServer::class.java) -> UiAction.HideSoon.send(activity)
        }
    }
}
