/*
 * Runs a foreground service that, on a START intent, floats a draggable camera preview over other
 * apps and, on STOP, leaves the foreground and stops itself. onStartCommand first posts the
 * notification. It then stores the screen width and the full real height in shared screen values,
 * inflates the overlay once and adds it at the top-left corner. It binds CameraX only when camera
 * permission is granted. bindCamera resolves the camera provider asynchronously and binds a single
 * preview use case to this service's own lifecycle, so CameraX releases the camera once the
 * service is destroyed. onDestroy removes the overlay while it is still attached.
 */
package com.beldato.screencastforandroid.melraDex

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import app.ui.clicks.ClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.camera.AmbFaceCamView
import app.click.ClickDispatcher6
import melraDex.listeners.FaceCamTouchListener
import melraDex.listeners.getScreenWidth
import screen.windowHeightTotal
import screen.windowWidth
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FaceCamService() : LifecycleService() {
    companion object {
        /**
         * Used as the overlay's starting x and y offsets, so with TOP or START gravity the face
         * cam first appears in the top-left corner.
         */
        const val NO_VALUE = 0
    }

    /**
     * Set inside the provider callback just before binding, so it records the camera bound last
     * rather than one merely requested.
     */
    var frontCamera: Boolean = true
    /**
     * Stays null until the first asynchronous provider lookup in bindCamera completes.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var cameraExecutor: ExecutorService? = null
    /**
     * Assigned only when the overlay is first inflated in onStartCommand; bindCamera reads its
     * surface provider, so it must be called after that assignment.
     */
    lateinit var viewFinder: AmbFaceCamView
    var windowManager: WindowManager? = null
    /**
     * Both are set only when the overlay is added and both are read by onDestroy to remove it; the
     * null check on mOverlayView keeps a second START from inflating another copy.
     */
    var mOverlayView: View? = null

    /**
     * Returns true only when every entry in the array is granted; with the single CAMERA entry
     * this is just the camera permission.
     */
    fun hasCameraPermission(): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        return permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * front selects DEFAULT_FRONT_CAMERA when true and DEFAULT_BACK_CAMERA otherwise. Everything
     * after getInstance runs on the main executor, because bindToLifecycle must be called on the
     * main thread.
     */
    fun bindCamera(front: Boolean) {
        // With no camera to open (or CameraX unable to start) the overlay stays, its preview empty.
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(this)
        } catch (e: IllegalStateException) {
            Log.e("AmbLogs", "bindCamera: ${e.message}")
            return
        }
        // The listener runs once the future completes; if provider initialisation failed, get()
        // throws and the call ends with only a log line.
        cameraProviderFuture.addListener({
            val cameraProvider = try {
                cameraProviderFuture.get()
            } catch (e: Exception) {
                Log.e("AmbLogs", "bindCamera: ${e.message}")
                return@addListener
            }
            this.cameraProvider = cameraProvider
            frontCamera = front
            // The preview use case shows the camera in the round view; the previous camera is
            // released first, so switching front/back binds only one.
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(viewFinder.surfaceProvider) }
            cameraProvider.unbindAll()
            when {
                front ->
                    cameraProvider.bindToLifecycle(
                        this@FaceCamService, CameraSelector.DEFAULT_FRONT_CAMERA, preview
                    )

                else ->
                    cameraProvider.bindToLifecycle(
                        this@FaceCamService, CameraSelector.DEFAULT_BACK_CAMERA, preview
                    )
            }

        }, ContextCompat.getMainExecutor(this))
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("AmbLogs", "onCreate: ")
    }

    override fun onDestroy() {
        // Removal is attempted only while overlay permission still holds and the view has a
        // parent, because removeView throws for a view that is not attached to the window manager.
        if (Settings.canDrawOverlays(this)) {
            if (mOverlayView != null && mOverlayView!!.parent != null) {
                windowManager?.run { removeView(mOverlayView) }
            }
        }
        super.onDestroy()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY below asks the system to recreate the service after it is killed; such a
        // restart delivers a null intent, which skips both branches.
        super.onStartCommand(intent, flags, startId)
        Log.i("AmbLogs", "onStartCommand: ")

        intent?.let {
            when (intent.action) {
                "START" -> {
                    // From O on, a foreground service needs its notification to be on a channel,
                    // so the channel is created before startForeground; creating the same id again
                    // does not duplicate it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val serviceChannel = NotificationChannel(
                            "face.cam.service.channel.id", "face.cam.service.channel.name",
                            NotificationManager.IMPORTANCE_NONE
                        )
                        serviceChannel.lightColor = Color.BLUE
                        serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.createNotificationChannel(serviceChannel)
                        val notificationBuilder =
                            NotificationCompat.Builder(this, "face.cam.service.channel.id")
                        val notification: Notification = notificationBuilder.setOngoing(true)
                            .setSmallIcon(android.R.drawable.ic_menu_camera)
                            .setContentTitle("Screen cast Face cam").setAutoCancel(false).setOngoing(true)
                            .setGroup("Screen Cast").setGroupSummary(false)
                            .setDefaults(NotificationCompat.DEFAULT_ALL).build()
                        startForeground(6, notification)
                    } else {
                        // Below O a bare Notification is passed, so startForeground still runs.
                        val notification = Notification()
                        startForeground(6, notification)
                    }
                    // Without overlay permission the service stays in the foreground with no
                    // overlay shown.
                    if (Settings.canDrawOverlays(this)) {
                        // windowWidth and windowHeightTotal are shared top-level values, set here
                        // before the touch listener is created; getRealMetrics reports the full
                        // display height, including the system bars.
                        windowWidth = getScreenWidth(this)

                        val metrics = DisplayMetrics()
                        (getSystemService(WINDOW_SERVICE) as WindowManager)
                            .defaultDisplay.getRealMetrics(metrics)

                        windowHeightTotal = metrics.heightPixels

                        // Only the first START builds the overlay and binds the camera; later
                        // STARTs reuse it unchanged.
                        if (mOverlayView == null) {
                            mOverlayView = LayoutInflater.from(this)
                                .inflate(R.layout.floating_camera_layout, null)

                            // TYPE_APPLICATION_OVERLAY is required for overlays from O on; older
                            // versions use TYPE_PHONE.
                            val layoutFlag = when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                }

                                else -> {
                                    WindowManager.LayoutParams.TYPE_PHONE
                                }
                            }

                            // WRAP_CONTENT sizes the window to the layout, FLAG_NOT_FOCUSABLE
                            // leaves input focus with the app underneath, and TRANSLUCENT lets
                            // transparent parts of the layout show through.
                            val params = WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                layoutFlag,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                            )

                            params.gravity = Gravity.TOP or Gravity.START
                            params.x = NO_VALUE
                            params.y = NO_VALUE

                            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                            windowManager?.addView(mOverlayView, params)

                            // The layout must contain R.id.viewFinder, or this line throws before
                            // bindCamera can read viewFinder.
                            viewFinder = mOverlayView!!.findViewById<AmbFaceCamView>(R.id.viewFinder)!!
                            val ivCloseFaceCam = mOverlayView!!.findViewById<ImageFilterView>(R.id.ivCloseFaceCam)
                            val ivSwitchCam = mOverlayView!!.findViewById<ImageFilterView>(R.id.ivSwitchCam)



                            // Without camera permission the overlay still shows but its preview
                            // stays empty; with permission the front camera is bound first.
                            if (hasCameraPermission()) {
                                bindCamera(true)
                                cameraExecutor = Executors.newSingleThreadExecutor()
                            }

                            // The touch listener receives the same params object the window was
                            // added with, so changes it makes apply to this window.
                            viewFinder.setOnTouchListener(FaceCamTouchListener(params, this))

                            // The close and switch icons are looked up as nullable, so their
                            // listeners are attached only if the layout contains them.
                            ivCloseFaceCam?.setOnClickListener(
                                ClickListener(
                                    this,
                                    3
                                )
                            )
                            ivSwitchCam?.setOnClickListener(
                                ClickDispatcher6(
                                    this,
                                    2
                                )
                            )
                        }
                    }
                }
                "STOP" -> {
                    // stopForeground(true) also removes the notification. stopSelfResult then
                    // stops the service only if startId is the most recent start request, and
                    // onDestroy removes the overlay after that.
                    stopForeground(true)
                    stopSelfResult(startId)
                }
            }
        }
        return START_STICKY
    }
}
