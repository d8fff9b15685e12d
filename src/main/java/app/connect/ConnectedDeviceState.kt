/*
 * Keeps the one connected Connect SDK device and the capability handles taken from it as
 * process-wide mutable state that Java and Kotlin code read directly. Assigning device is what
 * fills or clears the handles, so a reader of any handle sees whatever the last assignment left.
 * On a null assignment only mediaPlayer, mediaControl, volumeControl, lastUrl and connected are
 * reset; the other handles keep their previous values until the next device is stored. retryCount
 * and connectState are never changed here.
 */
package app.connect

import android.annotation.SuppressLint
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher

/**
 * Silences lint's static-field warning for the SDK objects this object holds for as long as the
 * process lives.
 */
@SuppressLint("StaticFieldLeak")
object ConnectedDeviceState {

    var launcher= null as Launcher?
    @JvmField var mediaPlayer = null as MediaPlayer?
    @JvmField var mediaControl = null as MediaControl?
    var tvControl = null as TVControl?
    @JvmField var volumeControl = null as VolumeControl?
    @JvmField var retryCount= 0
    var toastControl =  null as ToastControl?
    @JvmField var connected= false
    var textInputControl = null as TextInputControl?
    var mouseControl = null as MouseControl?
    var externalInputControl = null as ExternalInputControl?
    var powerControl = null as PowerControl?
    var keyControl= null as KeyControl?
    var webAppLauncher= null as WebAppLauncher?
    @JvmField var connectState=0
    var lastUrl: String =""

    // Storing a device takes its controls and marks it connected; storing null closes what it
    // shows and clears them.
    @JvmStatic var device = null as ConnectableDevice?
        set(dev) {
        // The backing field is set first, then every capability is read from that same device.
        field = dev
        dev?.apply {
            launcher = getCapability(Launcher::class.java)
            mediaPlayer = getCapability(MediaPlayer::class.java)
            mediaControl = getCapability(MediaControl::class.java)
            tvControl = getCapability(TVControl::class.java)
            volumeControl = getCapability(VolumeControl::class.java)
            toastControl = getCapability(ToastControl::class.java)
            connected= true
            textInputControl=getCapability(TextInputControl::class.java)
            mouseControl=getCapability(MouseControl::class.java)
            externalInputControl=getCapability(ExternalInputControl::class.java)
            powerControl=getCapability(PowerControl::class.java)
            keyControl=getCapability(KeyControl::class.java)
            webAppLauncher=getCapability(WebAppLauncher::class.java)
        }?: run{
            // closeMedia runs on the old handle before it is nulled; no listener is passed, so its
            // result is not observed.
            mediaPlayer?.closeMedia(null, null)
            mediaPlayer = null
            mediaControl = null
            volumeControl = null
            lastUrl = ""
            connected= false
        }
    }
}
