/*
 * Floats a draggable bubble over other apps. The bubble snaps to the nearer screen edge on
 * release, opens a row of tool buttons when tapped, and shuts the overlays down when dropped on a
 * close target. onStartCommand builds the bubble once and installs a single touch listener for it.
 * That listener moves the window, shows the close target once a drag passes 200 ms, and on release
 * either expands the buttons or sends stop intents to this service, FaceCamService and
 * BrushService. The companion's vibrate and isOverlapping serve that listener, and
 * vibrationEnabled gates vibrate so the phone buzzes once each time the bubble enters the target
 * from outside. Stopping sends a local SERVICE broadcast, and onDestroy posts to three fragments'
 * shared LiveData.
 */
package com.beldato.screencastforandroid.melraDex

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment
import floating.BrushToggleListener
import floating.CameraToggleListener
import melraDex.listeners.getScreenWidth
import app.ui.listeners.VideoOrToggleClickListener
import kotlin.math.roundToInt

class FloatingService : Service() {
    companion object {

        /**
         * Starting x and y offsets for the bubble window.
         */
        const val NO_VALUE = 0
        /**
         * Buzzes for 30 ms only when service.vibrationEnabled is true; the VibrationEffect form
         * needs O, and older versions use the deprecated duration-only call. It reads the flag but
         * never clears it; the drag code clears it right after calling.
         */
        @JvmStatic
        fun vibrate(service: FloatingService) {
            (service.application.getSystemService(VIBRATOR_SERVICE) as Vibrator).apply {
                if (service.vibrationEnabled) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                            vibrate(
                                VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE)
                            )

                        else -> {
                            @Suppress("DEPRECATION")
                            vibrate(30L)
                        }
                    }
                }

            }
        }

        /**
         * Builds each view's screen rectangle from getLocationOnScreen plus its measured size and
         * reports whether the two rectangles intersect. For example, a bubble at (100,900) sized
         * 120x120 and a target at (150,950) sized 200x200 overlap, because 100..220 meets 150..350
         * and 900..1020 meets 950..1150. Both views must be non-null, since the double-bang
         * dereferences them.
         */
        @JvmStatic
        fun isOverlapping(service: FloatingService, view1: View?, view2: View?): Boolean {
            val location1 = IntArray(2)
            val location2 = IntArray(2)

            view1?.getLocationOnScreen(location1)
            view2?.getLocationOnScreen(location2)

            val rect1 =
                Rect(
                    location1[0], location1[1], location1[0] +
                            view1?.measuredWidth!!, location1[1] +
                            view1!!.measuredHeight
                )
            val rect2 = Rect(
                location2[0], location2[1], location2[0] +
                        view2?.measuredWidth!!, location2[1] +
                        view2!!.measuredHeight
            )
            return rect1.intersect(rect2)
        }
    }

    var windowManager: WindowManager? = null
    /**
     * Also serves as the built-once marker: onStartCommand inflates and wires the bubble only
     * while this is null.
     */
    var bubbleView: View? = null
    lateinit var broadcaster: LocalBroadcastManager
    /**
     * Captured when the bubble is built; ACTION_UP compares params.x with half of this value to
     * choose which edge to snap to.
     */
    var screenWidth: Int = 0
    /**
     * Starts false, so no buzz happens until a drag outside the close target sets it to true.
     */
    var vibrationEnabled: Boolean = false
    /**
     * Inflated along with the bubble but added to the window only during a drag longer than 200
     * ms, and removed again on release.
     */
    var closeView: View? = null
    /**
     * Time of the last ACTION_DOWN; MOVE and UP measure the 200 ms threshold between a tap and a
     * drag against it.
     */
    var lastTouchTime: Long = 0
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Posts to static LiveData on three fragments so their observers get a value on the main
     * thread after this service goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("FLOAT_TAG_LOG", "onDestroy: ")
        StreamFragment.floatingServiceDestroyed.postValue(true)
        TvCastFragment.streamingState.postValue(true)
        PlayerHomeFragment.isConnected.postValue(true)

        stopSelf()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.i("FLOAT_TAG_LOG", "onStartCommand: ")
        // Assigned on every start command before either branch, so the lateinit broadcaster exists
        // whenever broadcastStopService runs from the stop branch or from the touch listener.
        broadcaster = LocalBroadcastManager.getInstance(this)
        // A stop intent stops the service, detaches the bubble if it is still attached, and sends
        // the local stop broadcast.
        if (intent?.action == "stop") {
            stopSelf()
            if (bubbleView?.isAttachedToWindow == true) {
                windowManager?.removeView(bubbleView)
            }
            broadcastStopService()
        } else {
            // Without overlay permission the command does nothing beyond returning
            // START_NOT_STICKY.
            if (Settings.canDrawOverlays(this)) {
                // Further start commands while the bubble exists do nothing, so there is only one
                // bubble and one set of listeners.
                if (bubbleView == null) {
                    screenWidth = getScreenWidth(this)

                    bubbleView = LayoutInflater.from(this).inflate(R.layout.floating_button, null)
                    closeView =
                        LayoutInflater.from(this).inflate(R.layout.overlay_close_layout, null)

                    val layoutFlag: Int = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        }

                        else -> {
                            WindowManager.LayoutParams.TYPE_PHONE
                        }
                    }
                    val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        layoutFlag,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                    )
                    // CENTER_VERTICAL with START makes x an offset from the left edge and y an
                    // offset from the vertical centre, so 0,0 puts the bubble at mid-height on the
                    // left.
                    params.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    params.x = NO_VALUE
                    params.y = NO_VALUE

                    // Separate params for the close target: with BOTTOM gravity, y = 300 is
                    // measured up from the bottom edge.
                    val floatingLayoutParams =

                        WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            layoutFlag,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                    floatingLayoutParams.gravity = Gravity.BOTTOM
                    floatingLayoutParams.x = NO_VALUE
                    floatingLayoutParams.y = 300

                    windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                    // Only the bubble is added here; the close target waits until a drag is under
                    // way.
                    windowManager!!.addView(bubbleView, params)

                    val buttonsLayout = bubbleView?.findViewById<LinearLayout>(R.id.buttons)
                    val btnClose = bubbleView?.findViewById<ImageView>(R.id.btnClose)
                    val btnCamera = bubbleView?.findViewById<ImageView>(R.id.btnCamera)
                    val btnBrush = bubbleView?.findViewById<ImageView>(R.id.btnBrush)
                    val closeViewClose = closeView?.findViewById<ImageView>(R.id.ivClose)
                    val fabHead = bubbleView?.findViewById<ImageView>(R.id.fabHead)

                    // The listener keeps the window position and finger position from ACTION_DOWN,
                    // so each MOVE sets the absolute position from the total finger offset and
                    // does not add up per-event deltas.
                    fabHead?.setOnTouchListener(object : View.OnTouchListener {
                        private var initialWindowX = 0
                        private var initialWindowY = 0
                        private var touchDownX = 0f
                        private var touchDownY = 0f

                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            when (event?.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    lastTouchTime = System.currentTimeMillis()
                                    // Store the initial coordinates of the window and the touch position
                                    initialWindowX = params.x
                                    initialWindowY = params.y
                                    // rawX and rawY are screen coordinates, so they stay
                                    // meaningful while the window moves under the finger.
                                    touchDownX = event!!.rawX
                                    touchDownY = event.rawY
                                    return true // consume touch event
                                }

                                MotionEvent.ACTION_MOVE -> {
                                    // Calculate the new position relative to the touch position
                                    val offsetX = (event!!.rawX - touchDownX).roundToInt()
                                    val offsetY = (event.rawY - touchDownY).roundToInt()
                                    // For example, with params at (0,0), a down at raw (50,400)
                                    // and a move to (130,380) give params (80,-20).
                                    params.x = initialWindowX + offsetX
                                    params.y = initialWindowY + offsetY

                                    // A move counts as a drag only after more than 200 ms since
                                    // the down: the button row collapses back to the head, and the
                                    // close target is shown.
                                    if (System.currentTimeMillis() - lastTouchTime > 200) {
                                        if (buttonsLayout != null) {
                                            if (buttonsLayout.isShown) {
                                                buttonsLayout.visibility = View.GONE
                                                fabHead.visibility = View.VISIBLE
                                            }
                                        }
                                        // addView throws if the view is already added; the parent
                                        // check and the catch keep a repeated add from escaping
                                        // onTouch.
                                        try {
                                            if (closeView != null && closeView?.parent == null) {
                                                windowManager?.addView(closeView, floatingLayoutParams)
                                            }
                                        } catch (e: Exception) {
                                            Log.wtf("TLogs", "Notification Service: Exception 412: BTE:   $e")
                                        }
                                        // While the bubble overlaps the target, the target icon
                                        // changes, the head hides and vibrate runs, then
                                        // vibrationEnabled drops to false so later moves inside
                                        // stay silent; moving out re-arms it and restores the icon
                                        // and the head.
                                        if (bubbleView != null && closeView != null) {
                                            if (isOverlapping(this@FloatingService, bubbleView, closeView)) {
                                                closeViewClose?.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        buttonsLayout!!.context,
                                                        R.drawable.ic_floating_tool
                                                    )
                                                )
                                                fabHead.visibility = View.INVISIBLE
                                                vibrate(this@FloatingService)
                                                vibrationEnabled = false
                                            } else {
                                                vibrationEnabled = true
                                                closeViewClose?.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        buttonsLayout!!.context,
                                                        R.drawable.ic_close_floating
                                                    )
                                                )
                                                fabHead.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                    // The window follows the finger on every MOVE, including those
                                    // in the first 200 ms.
                                    windowManager?.updateViewLayout(bubbleView, params)
                                    return true
                                }

                                MotionEvent.ACTION_UP -> {
                                    // Snaps to the nearer side: with screenWidth 1080, a release
                                    // at x 600 reaches 540 and goes to the right edge with the
                                    // head mirrored by scaleX -1, while x 300 goes to x 0 with
                                    // normal scale.
                                    val boolean = params.x >= screenWidth / 2
                                    val screenEdge = if (boolean) {
                                        screenWidth.toFloat()
                                    } else {
                                        0f
                                    }

                                    if (screenEdge == 0F) {
                                        fabHead.scaleX = 1F
                                        params.x = 0

                                    } else {
                                        fabHead.scaleX = -1F
                                        params.x = getScreenWidth(this@FloatingService)
                                    }

                                    // A release within 200 ms of the down counts as a tap even if
                                    // the finger moved; it shows the button row in place of the
                                    // head and does nothing if the row is already visible.
                                    if (System.currentTimeMillis() - lastTouchTime < 200) {
                                        if (!(buttonsLayout != null && buttonsLayout.visibility == View.VISIBLE)) {
                                            buttonsLayout?.visibility = View.VISIBLE
                                            fabHead.visibility = View.GONE
                                        }
                                    } else {
                                        // After a drag, a drop on the close target removes both
                                        // windows, sends stop requests to this service,
                                        // FaceCamService and BrushService, and then sends the
                                        // local broadcast; a drop anywhere else only hides the
                                        // target.
                                        if (isOverlapping(this@FloatingService, bubbleView, closeView)) {
                                            if (closeView?.parent != null) {
                                                windowManager?.removeView(closeView)
                                            }
                                            if (bubbleView?.parent != null) {
                                                windowManager?.removeView(bubbleView)
                                            }


                                            val intent = Intent(
                                                closeView?.context,
                                                FloatingService::class.java
                                            )
                                            // The stop goes through startService, so it is handled
                                            // by the stop branch of onStartCommand rather than by
                                            // a direct call.
                                            intent.action = "stop"
                                            startService(intent)

                                            val intentFaceCam =
                                                Intent(
                                                    closeView?.context,
                                                    FaceCamService::class.java
                                                )
                                            // FaceCamService and BrushService match on the
                                            // uppercase STOP action, while this service checks for
                                            // lowercase stop.
                                            intentFaceCam.action = "STOP"
                                            startService(intentFaceCam)

                                            // Stop brush service
                                            val intentAmbilight = Intent(
                                                closeView?.context,
                                                BrushService::class.java
                                            )
                                            intentAmbilight.action = "STOP"
                                            startService(intentAmbilight)
                                            broadcastStopService()
                                        } else {
                                            if (closeView?.parent != null) {
                                                windowManager?.removeView(closeView)
                                            }
                                        }
                                    }

                                    windowManager?.updateViewLayout(bubbleView, params)

                                    return true
                                }
                            }
                            return false
                        }
                    })

                    // Each tool button's listener receives the button row and the head view; the
                    // camera and brush listeners also receive this service, and the brush listener
                    // also gets its own button.
                    btnClose?.setOnClickListener(
                        VideoOrToggleClickListener(
                            buttonsLayout,
                            fabHead,
                            1
                        )
                    )

                    btnCamera?.setOnClickListener(
                        CameraToggleListener(
                            this, buttonsLayout,
                            fabHead
                        )
                    )

                    btnBrush?.setOnClickListener(
                        BrushToggleListener(
                            btnBrush,
                            this,
                            buttonsLayout,
                            fabHead
                        )
                    )

                }

            }
        }
        // START_NOT_STICKY: a killed service is not recreated, so the bubble returns only on a new
        // start request.
        return START_NOT_STICKY
    }

    /**
     * Sends an app-local broadcast with action SERVICE and extra SERVICE_STOP set to stop; it
     * depends on broadcaster, which onStartCommand assigns first.
     */
    fun broadcastStopService() {
        val intent = Intent("SERVICE")
        intent.putExtra("SERVICE_STOP", "stop")
        broadcaster.sendBroadcast(intent)
    }

}
