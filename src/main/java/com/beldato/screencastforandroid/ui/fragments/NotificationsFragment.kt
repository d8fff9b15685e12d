/*
 * Asks for the notification permission on API 33 and above and, once it is granted or not needed,
 * removes itself from navigation. If the context is missing or the permission is not granted, it
 * launches the request and stops. The result is passed to ActivityResultHandler along with this
 * fragment. On older APIs, or when the permission is already granted, it pops the back stack, but
 * only if this fragment is still the current destination.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController

import billing.BillingRepository

import callbacks.ActivityResultHandler

import com.beldato.screencastforandroid.R

import java.util.Objects

import org.koin.android.ext.android.inject

class NotificationsFragment : Fragment() {

    /**
     * inject() returns a Lazy, so the repository is resolved from Koin on the first read of value,
     * not when the fragment is constructed.
     */
    val serviceLazy: Lazy<BillingRepository> = inject()

    /**
     * registerForActivityResult has to be called before the fragment is created, and initialising
     * it as a property meets that requirement.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 5))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_notifications, null, false)
        Objects.requireNonNull(view, "rootView")
        // The cast throws ClassCastException unless the layout's root view is a FrameLayout.
        return view as FrameLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Below API 33 this permission is not requested at runtime, so setup goes straight to the
        // back-stack check.
        if (Build.VERSION.SDK_INT >= 33) {
            val ctx = context
            if (ctx != null && ContextCompat.checkSelfPermission(
                    ctx,
                    POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
            } else {
                permissionLauncher.launch(POST_NOTIFICATIONS)
                return
            }
        }
        val navController = findNavController()
        val currentDest: NavDestination? = navController.currentDestination
        // Checking the destination id keeps this from popping a different screen if navigation has
        // already moved on.
        if (currentDest != null && currentDest.id == R.id.notificationsFragment) {
            findNavController().popBackStack()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
