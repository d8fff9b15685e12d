/*
 * Runs as a no-argument callback after the TV cast interstitial. It logs the event, then opens
 * cast settings through TvCastFragment only when NetworkUtils reports that neither
 * ForegroundService nor RtspServer is running. If either service is running, it shows a short
 * toast saying the device is already streaming.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.connect.NetworkUtils
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.service.ForegroundService

class TvCastInterstitialCallback(
    val tvCastFragment: TvCastFragment,
    val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        tvCastFragment.logEvent("tv_cast_interstitial")

        Log.i("IMPRESSION_LOG", "Impression: ")
        if (!NetworkUtils.isServiceRunning(
                activity,
                ForegroundService::class.java
            )
        ) {
            // RtspServer is checked only after ForegroundService is found idle. Both checks must
            // pass to reach the cast settings, and each failing branch shows the same toast.
            if (!NetworkUtils.isServiceRunning(
                    activity,
                    RtspServer::class.java
                )
            ) {
                TvCastFragment.openCastSettings(tvCastFragment)

            } else {
                Toast.makeText(
                    activity,
                    "Device is already streaming. Please stop others streaming to start this!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                activity,
                "Device is already streaming. Please stop others streaming to start this!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
