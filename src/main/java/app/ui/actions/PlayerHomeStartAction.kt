/*
 * Handles the start tap on the player home screen by choosing one of three paths in order. If the
 * record-audio permission is missing, it requests it. If an RtspServer service is already running,
 * it shows an interstitial followed by PlayerHomeInterstitialAltAction. Otherwise it shows the
 * start options. When the fragment has no activity, only the log call runs.
 */
package app.ui.actions

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.ads.InterstitialHelper
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import app.connect.NetworkUtils

@Suppress("LocalVariableName")
class PlayerHomeStartAction(val this_: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("player_interstitial")

        this_.activity.also {
            if (it != null) {
                Log.i("TEST_TAG", "btnClick: 1")


                // A null context makes this check yield null, which is not equal to
                // PERMISSION_GRANTED, so the permission request is launched in that case too.
                if (this_.context?.let { it1 ->
                        ContextCompat.checkSelfPermission(
                            it1, Manifest.permission.RECORD_AUDIO
                        )
                    } != PackageManager.PERMISSION_GRANTED) {

                    this_.permissionLauncher.launch(
                        Manifest.permission.RECORD_AUDIO

                    )

                } else if (NetworkUtils.isServiceRunning(
                        it, RtspServer::class.java
                    )
                ) {
                    // Reached with the permission granted; a running RtspServer skips the start
                    // options and hands PlayerHomeInterstitialAltAction to the interstitial
                    // helper.
                    InterstitialHelper
                        .showAndLoadInterstitial(it,
                            PlayerHomeInterstitialAltAction(
                                this_
                            )
                        )
                } else {
                    // Reached only when the permission is granted and no RtspServer service is
                    // running.
                    this_.showStartOptions()
                }

            }
        }



    }
}
