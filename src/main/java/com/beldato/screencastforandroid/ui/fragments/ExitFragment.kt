/*
 * Shows an exit screen that offers to quit the app or to open the videos, images or audios screen,
 * with a native ad for non-premium users. Each of the three choices stores a code in
 * ConnectedDeviceState.retryCount, and then either navigates straight away or first asks for media
 * permissions. The permission result comes back through storagePermissionLauncher, which calls
 * navigateAfterExit. navigateAfterExit reads the stored code and either opens the matching screen
 * or shows the host's devices dialog when no device is set. If permissions are denied, a dialog
 * leads to this app's system settings page.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ads.AdSettings
import app.ads.NativeAdManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.ui.actions.ExitFragmentBase
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.databinding.FragmentExitBinding
import androidx.core.content.ContextCompat
import app.connect.NetworkUtils
import kotlin.system.exitProcess
import app.click.PremiumState
import app.connect.ConnectedDeviceState
import app.connect.setThrottledClickListener

@SuppressLint("SetTextI18n")
class ExitFragment : ExitFragmentBase() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentExitBinding
    /**
     * Assigned only in showPermissionDeniedDialog, which replaces it with a new dialog on every
     * denial.
     */
    lateinit var permissionDeniedDialog: AlertDialog

    /**
     * Registered as a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. Navigation relies on the retryCount stored before the
     * request. If any permission is refused, for example two of three media permissions granted,
     * all returns false and the denied dialog is shown. An empty result makes all return true and
     * navigates.
     */
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                navigateAfterExit()
            } else {
                showPermissionDeniedDialog()
            }
        }

    /**
     * Unlike storagePermissionLauncher, a refusal here does nothing: no dialog is shown.
     */
    private val secondaryPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                navigateAfterExit()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater with no parent, so the root is not attached here;
        // the returned root becomes the fragment's view.
        binding = FragmentExitBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBarExit.titleText.text = getString(R.string.explore_features)
        binding.topBarExit.ivCross.visibility = View.VISIBLE

        // The shimmer placeholder variant follows the current ad layout setting
        if (AdSettings.adLoadCount == 0) {
            // Inflated with a null parent, so the placeholder root's layout attributes are not
            // applied by this call.
            val adLayout =
                layoutInflater.inflate(
                    R.layout.shimmer_admob_native_2_a,
                    null
                )
            // Clearing first keeps exactly one placeholder child, even when the view is recreated.
            binding.layoutToChange.root.removeAllViews()
            binding.layoutToChange.root.addView(adLayout)
        } else {
            val adLayout =
                layoutInflater.inflate(
                    R.layout.shimmer_admob_native_2_b,
                    null
                )
            binding.layoutToChange.root.removeAllViews()
            binding.layoutToChange.root.addView(adLayout)
        }
            // For premium users the ad is neither loaded nor hidden here.
            if (!PremiumState.isPremium) {
                // The context check keeps requireContext from throwing; when offline, the ad
                // container is hidden instead of loaded.
                if (context != null
                    && NetworkUtils.isNetworkAvailable(requireContext())){
                        val act = activity
                        if (act != null) {
                            // A new manager is built each time the view is created, bound to the
                            // current activity; it receives both containers and the ad unit string
                            // resource.
                            val nativeAd = NativeAdManager(act)
                            nativeAd.loadExitAd(binding.nativeContainer, binding.admobNativeContainer, resources.getString(R.string.native_exit))
                        }
                    } else {
                    binding.nativeContainer.visibility = View.GONE
                }
            }
            // The cross icon closes this screen and does not read or set retryCount.
            binding.topBarExit.ivCross.setThrottledClickListener {
                findNavController().navigateUp()
            }
            binding.tvTapToExit.setThrottledClickListener {
                // Ends the whole process at once with status 0, rather than finishing the
                // activity.
                exitProcess(0)
            }
            binding.ivVideos.setThrottledClickListener {
                // Set before the permission check because navigateAfterExit reads it, possibly
                // later from the launcher callback. Example: on a tap here with permissions
                // missing, the request runs; after a full grant, the callback sees 1 and opens
                // videos.
                ConnectedDeviceState.retryCount = 1
                if (hasStoragePermissions(this, requireActivity())) navigateAfterExit() else requestStoragePermissions(this)
            }
            binding.ivImages.setThrottledClickListener {
                ConnectedDeviceState.retryCount = 2
                if (hasStoragePermissions(this, requireActivity())) navigateAfterExit() else requestStoragePermissions(this)
              }
            binding.ivAudios.setThrottledClickListener {
                ConnectedDeviceState.retryCount = 3
                if (hasStoragePermissions(this, requireActivity())) navigateAfterExit() else requestStoragePermissions(this)
            }
        }

    @SuppressLint("RestrictedApi")
    private fun navigateAfterExit() {
        if (ConnectedDeviceState.retryCount == 1) {
            if (ConnectedDeviceState.device == null) {
                (activity as? MainActivity)?.showDevicesDialog()
            } else {
                if (findNavController().currentDestination?.id == R.id.exitFragment) {
                    findNavController().navigate(R.id.action_exitFragment_to_videosFragment)
                }
            }
        } else if (ConnectedDeviceState.retryCount == 2) {
            if (ConnectedDeviceState.device == null) {
                (activity as? MainActivity)?.showDevicesDialog()
            } else {
                if (findNavController().currentDestination?.id == R.id.exitFragment) {
                    findNavController().navigate(R.id.action_exitFragment_to_imagesFragment)
                }
            }
        } else if (ConnectedDeviceState.retryCount == 3) {
            if (ConnectedDeviceState.device == null) {
                (activity as? MainActivity)?.showDevicesDialog()
            } else {
                if (findNavController().currentDestination?.id == R.id.exitFragment) {
                    findNavController().navigate(R.id.action_exitFragment_to_audiosFragment)
                }
            }
        }
    }

    companion object {

        const val START_MODE = 0

        @JvmStatic
        fun hasStoragePermissions(fragment: ExitFragment, context: FragmentActivity): Boolean {
            // On API 33 and above, all three READ_MEDIA permissions must be granted; below that,
            // both external storage permissions must be. Any single missing permission gives
            // false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)
            } else {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }}


        @JvmStatic
        fun requestStoragePermissions(fragment: ExitFragment) {
            // Pass fragment to access launcher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.i("TAG", "requestStoragePermissions: TIRAMISU")
                // Requests the same permission set that hasStoragePermissions checks, so a full
                // grant matches what the next check needs. The result arrives asynchronously in
                // the launcher callback.
                fragment.storagePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                )
            } else {
                Log.i("TAG", "requestStoragePermissions: Under Android 13")
                fragment.storagePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }


    }


    private fun showPermissionDeniedDialog() {
        // Builds the dialog only when the host is MainActivity; otherwise a denial shows nothing.
        activity?.let { act ->
            if (act is MainActivity) {
                val dialogView = LayoutInflater.from(act)
                    .inflate(R.layout.storage_permissions_dialog, null)
                permissionDeniedDialog = AlertDialog.Builder(act).create()
                permissionDeniedDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                permissionDeniedDialog.window?.setBackgroundDrawable(ColorDrawable(0))
                // The dialog can be dismissed with back or by tapping outside, which leaves the
                // user on this screen with no navigation.
                permissionDeniedDialog.setCancelable(true)
                permissionDeniedDialog.setCanceledOnTouchOutside(true)
                permissionDeniedDialog.setView(dialogView)

                // The !! throws if the inflated layout has no tvSettings view.
                dialogView.findViewById<TextView>(R.id.tvSettings)!!.setOnClickListener {
                    permissionDeniedDialog.dismiss()
                    // Opens this app's details page, built from its package name, where the user
                    // can grant the permissions by hand.
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", act.packageName, null)
                        )
                    )
                }
                permissionDeniedDialog.show()
            }

        }
    }

}
