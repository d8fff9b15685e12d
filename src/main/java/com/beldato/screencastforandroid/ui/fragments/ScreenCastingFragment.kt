/*
 * Shows the casting menu: cards for kinds of TV and buttons for videos, images and audios, each
 * wired to an action class. The system back key and the header back button both run the same
 * dialog action. Opening media goes through a storage permission request. The companion checks and
 * requests the permissions, and the launcher's result either opens the media kind stored in
 * ConnectedDeviceState.retryCount or shows a dialog leading to the app's settings.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import app.connect.setThrottledClickListener
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.ScreenCastChromecastListener
import app.ui.actions.ScreenCastNetflixListener
import app.ui.actions.ScreenCastYoutubeListener
import app.ui.actions.ScreenCastingAirPlayAction
import app.ui.actions.ScreenCastingAudiosClick
import app.ui.actions.ScreenCastingDialogAction
import app.ui.actions.ScreenCastingFireTvAction
import app.ui.actions.ScreenCastingImagesClick
import app.ui.actions.ScreenCastingRokuAction
import app.ui.actions.ScreenCastingVideosClick
import app.ui.listeners.ActionClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.databinding.FragmentScreenCastingBinding
import com.beldato.screencastforandroid.ui.activity.MainActivity

/**
 * Cast local media to a TV: pick a kind of TV (Chromecast, Roku, Fire TV, AirPlay) to open the
 * device picker preset to it, or pick videos, images or audios. YouTube and Netflix only say they
 * are not supported.
 */
class ScreenCastingFragment : BaseAnalyticsFragment() {

    lateinit var binding: FragmentScreenCastingBinding
    /**
     * Created anew each time the permission is denied; only the latest dialog is held.
     */
    lateinit var permissionDeniedDialog: AlertDialog

    /**
     * Registered at construction, as launchers must be. The media kind asked for is in
     * ConnectedDeviceState.retryCount, set before the request.
     */
    val settingsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                // Every requested permission must be granted; a single denial shows the dialog
                // instead.
                openSelectedMedia()
            } else {
                showPermissionDeniedDialog()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager adds the root to container itself.
        binding = FragmentScreenCastingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleText.text = getString(R.string.screen_casting)

        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed and
        // isn't stacked when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logEvent("screen_casting_bck_clk")
                ScreenCastingDialogAction(this@ScreenCastingFragment).invoke()
            }
        })
        // The header back button runs the same action as the system back key, but without logging
        // the back event.
        binding.header.backButton.setThrottledClickListener(ScreenCastingDialogAction(this))

        // Each card passes this fragment to its action class, which decides what a tap does. The
        // throttled listener keeps rapid repeat taps from firing twice.
        binding.chromecastCard.setThrottledClickListener(ScreenCastChromecastListener(this))
        binding.rokuCard.setThrottledClickListener(ScreenCastingRokuAction(this))
        binding.fireTvCard.setThrottledClickListener(ScreenCastingFireTvAction(this))
        binding.airPlayCard.setThrottledClickListener(ScreenCastingAirPlayAction(this))
        binding.youtubeCard.setThrottledClickListener(ScreenCastYoutubeListener(this))
        binding.netflixCard.setThrottledClickListener(ScreenCastNetflixListener(this))

        // The media buttons go to action classes in the same way.
        binding.ivVideos.setThrottledClickListener(ScreenCastingVideosClick(this))
        binding.ivImages.setThrottledClickListener(ScreenCastingImagesClick(this))
        binding.ivAudios.setThrottledClickListener(ScreenCastingAudiosClick(this))

        logScreenView("screen_casting_screen")
    }

    /**
     * After the permission is granted: retryCount 1 opens videos, 2 images, 3 audios, or the device
     * picker first when no TV is connected.
     */
    private fun openSelectedMedia() {
        // retryCount values other than 1, 2 and 3 return without doing anything.
        val action = when (ConnectedDeviceState.retryCount) {
            1 -> R.id.action_screenCastingFragment_to_videosFragment
            2 -> R.id.action_screenCastingFragment_to_imagesFragment
            3 -> R.id.action_screenCastingFragment_to_audiosFragment
            else -> return
        }
        // Without a connected device the device picker opens, and there is no navigation.
        if (ConnectedDeviceState.device == null) {
            (activity as? MainActivity)?.showDevicesDialog()
        } else if (findNavController().currentDestination?.id == R.id.screenCastingFragment) {
            // Navigates only while this fragment is still the current destination. The actions are
            // defined from it, and a late permission result could otherwise arrive while another
            // screen is shown.
            findNavController().navigate(action)
        }
    }

    /**
     * Denied storage access: a dialog whose settings button opens this app's system settings page.
     */
    private fun showPermissionDeniedDialog() {
        // Nothing is shown once the fragment is detached.
        val act = activity ?: return
        // Inflated without a parent, since the dialog takes the view through setView.
        val dialogView = LayoutInflater.from(act).inflate(R.layout.storage_permissions_dialog, null)
        permissionDeniedDialog = AlertDialog.Builder(act).create()
        permissionDeniedDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        // A transparent background lets the layout's own shape show instead of the dialog frame.
        permissionDeniedDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        permissionDeniedDialog.setCancelable(true)
        permissionDeniedDialog.setView(dialogView)
        // The settings text, when the layout has it, gets the listener. Because the dialog is
        // cancelable, back also dismisses it.
        dialogView.findViewById<TextView>(R.id.tvSettings)
            ?.setOnClickListener(ActionClickListener(this, act, 1))
        permissionDeniedDialog.show()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Videos and images need read access to them (API 33+), or to storage before. */
        fun hasStoragePermissions(fragment: ScreenCastingFragment, context: FragmentActivity): Boolean {
            // From API 33, storage reads are split into per-media permissions, so image and video
            // access are both needed. Below it, read and write storage access are both needed.
            return if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        }

        /** Asks for the same set hasStoragePermissions checks. */
        fun requestStoragePermissions(fragment: ScreenCastingFragment) {
            // Asks for exactly what hasStoragePermissions checks on the same API level. The answer
            // arrives in settingsLauncher's callback on the given fragment.
            if (Build.VERSION.SDK_INT >= 33) {
                Log.i("TAG", "requestStoragePermissions: TIRAMISU")
                fragment.settingsLauncher.launch(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                )
            } else {
                Log.i("TAG", "requestStoragePermissions: Under Android 13")
                fragment.settingsLauncher.launch(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            }
        }
    }
}
