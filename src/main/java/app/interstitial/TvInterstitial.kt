/*
 * Logs an event and tries to open a wireless display picker, attempting in turn the Wi-Fi display
 * settings action, a vendor-specific picker action, and the system cast settings. A not_supported
 * toast appears when none of them launches. The TVFragment.mirrorConnected flag selects the
 * branch, and each branch follows the same order of attempts.
 */
package app.interstitial

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import app.databinding.TvFragmentBinding
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.onboarding.TVFragment

class TvInterstitial(
    private val fragment:TVFragment,
    private val binding: TvFragmentBinding
) : Function0<Unit> {


  override fun invoke() {
      fragment.logEvent("tv_interstitial")
      if (TVFragment.mirrorConnected) {
          try {
              // Only ActivityNotFoundException moves on to the next intent here; any other
              // exception from this first launch propagates to the caller.
              fragment.activityLauncher.launch(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
          } catch (e: ActivityNotFoundException) {

              try {
                  val intent = Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG")
                  fragment.activityLauncher.launch(intent)
              } catch (e: Exception) {
                  try {
                      val intent = Intent(Settings.ACTION_CAST_SETTINGS)
                      fragment.activityLauncher.launch(intent)
                  } catch (e: Exception) {
                      // The toast needs an attached activity; when fragment.activity is null the
                      // final failure passes without any message.
                      fragment.activity?.apply {
                          Toast.makeText(
                              this,
                              fragment.getString(R.string.not_supported),
                              Toast.LENGTH_LONG
                          ).show()
                      }
                  }
              }
          }

      } else {
          try {
              // Same order as the connected branch: Wi-Fi display settings first, then the vendor
              // picker, then cast settings, then the toast.
              fragment.activityLauncher.launch(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))

          } catch (e: ActivityNotFoundException) {

              try {
                  val intent = Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG")
                  fragment.activityLauncher.launch(intent)
              } catch (e: Exception) {
                  try {

                      val intent = Intent(Settings.ACTION_CAST_SETTINGS)
                      fragment.activityLauncher.launch(intent)

                  } catch (e: Exception) {
                      fragment.activity?.apply {
                          Toast.makeText(
                              this,
                              fragment.getString(R.string.not_supported),
                              Toast.LENGTH_LONG
                          ).show()
                      }
                  }
              }
          }

      }
  }
}
