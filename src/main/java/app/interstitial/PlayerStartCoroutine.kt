/*
 * Decides what a start action on the player screen does, in a fixed order of checks. It logs an
 * event, then checks for an attached activity, then the audio-recording permission, then whether
 * RtspServer is already running, then the premium flag. Each outcome ends in exactly one action: a
 * permission request, a disconnect dialog, a bottom sheet, or starting screen capture. The dialog
 * is kept in fragment.currentDialog so the button handlers act on that same instance.
 */
package app.interstitial

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.click.PremiumState
import app.connect.ThrottledClickListener
import app.core2.DialogBottomSheetBinding
import app.util.WindowHelper
import app.ui.listeners.PremiumNavClickListener
import melraDex.listeners.SortDialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment

class PlayerStartCoroutine(private val fragment:PlayerFragment) :
    Function0<Unit> {


    override fun invoke() {
        fragment.logEvent("player_interstitial")
        // When the fragment has no activity, only the log event happens.
        if (fragment.activity != null) {
            // A null context counts as permission not granted, which sends the flow to the
            // permission request.
            val hasAudioPermission = fragment.context?.let { ctx ->
                ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            } ?: false

            if (!hasAudioPermission) {
                // This call ends after launching the request; whatever happens next depends on how
                // screenCaptureLauncher handles the result.
                fragment.screenCaptureLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
            } else {
                // A running RtspServer leads to the disconnect dialog instead of starting another
                // capture.
                if (fragment.isServiceRunning(RtspServer::class.java)) {
                    // Every later call on the dialog is null-safe because a missing context leaves
                    // currentDialog null, so nothing is shown in that case.
                    fragment.currentDialog = fragment.context?.let { Dialog(it) }
                    fragment.currentDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    fragment.currentDialog?.window?.let { WindowHelper.setBackgroundColor(0, it) }

                    fragment.currentDialog?.setContentView(R.layout.dialog_dissconnect)
                    fragment.currentDialog?.create()
                    fragment.currentDialog?.setCancelable(true)
                    fragment.currentDialog?.show()
                    val btnCancel =
                        fragment.currentDialog?.findViewById<TextView>(R.id.btnCancel)
                    val btnDisconnect =
                        fragment.currentDialog?.findViewById<TextView>(R.id.btnDisconnect)

                    // Cancel only closes the dialog, while Disconnect closes it and then stops
                    // streaming through the fragment.
                    btnCancel?.setOnClickListener(ThrottledClickListener(600L) { fragment.currentDialog?.dismiss() })
                  btnDisconnect?.setOnClickListener(
                      ThrottledClickListener(600L) {
                          fragment.currentDialog?.dismiss()
                          fragment.stopStreaming()
                      }
                  )
                } else {
                    // Users without premium get a bottom sheet whose premium button and action
                    // text carry their own click handlers; capture does not start on this path.
                    if (!PremiumState.isPremium) {
                        fragment.activity?.let { act ->
                            val d = BottomSheetDialog(act, R.style.RoundedBottomSheetDialog)

                            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            d.window?.let { WindowHelper.setBackgroundColor(0, it) }

                            val b = DialogBottomSheetBinding.inflate(fragment.layoutInflater)
                            d.setContentView(b.root as ConstraintLayout)

                            // Applied after setContentView so the sheet spans the full width and
                            // wraps its content height.
                            d.window?.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                            )

                            d.show()

                            (b.premiumButton as LinearLayoutCompat).setOnClickListener(PremiumNavClickListener(d, fragment,1))
                            (b.actionText as TextView).setOnClickListener(SortDialogClickListener(d,fragment,3))
                        }
                    } else {
                        // Reached only with permission granted, no running RtspServer, and premium
                        // active.
                        fragment.startScreenCapture()
                    }


                }
            }
        }
    }

}
