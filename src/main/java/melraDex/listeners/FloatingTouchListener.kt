/*
 * Drives the brush bubble overlay. Dragging moves it, a quick tap opens the brush settings view,
 * and dropping it on the close target stops the brush service. Press stores the start positions,
 * and stores the press time in service.lastTouchTime. The move and release handlers compare
 * against that time with a 200 ms threshold. During a drag held past 200 ms, the close target is
 * shown and the bubble's icons change with overlap. Release snaps the bubble to the nearer side
 * wall and then handles a tap, a close or a plain drop.
 */
package melraDex.listeners

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.BrushService
import kotlin.math.roundToInt

/**
 * params positions the bubble, settingsParams is used when adding the settings view, and
 * notificationParams is used when adding the close target. floatingButton and closeButton change
 * image and visibility during a drag.
 */
class FloatingTouchListener(
    private val service: BrushService,
    private val params: WindowManager.LayoutParams,
    private val settingsParams: WindowManager.LayoutParams,
    private val notificationParams: WindowManager.LayoutParams,
    private val floatingButton: ImageFilterView?,
    private val closeButton: ImageFilterView
) : View.OnTouchListener {

    /**
     * The window position and raw finger position are captured on press. Every move is computed
     * from these values rather than accumulated event by event.
     */
    private var initialWindowX = 0
    private var initialWindowY = 0
    private var touchStartRawX = 0f
    private var touchStartRawY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The press time is kept on the service so both the move and release branches can
                // measure elapsed time from it.
                service.lastTouchTime = System.currentTimeMillis()
                initialWindowX = params.x
                initialWindowY = params.y
                touchStartRawX = event.rawX
                touchStartRawY = event.rawY
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Screen width is read again on every release, so the snap uses the current width.
                service.screenWidth = getScreenWidth(service.applicationContext)
                val middle = service.screenWidth / 2
                // Snap example: width 1080 gives middle 540, so x 600 snaps to 1080 and x 400
                // snaps to 0. Only x changes, and y keeps its dragged value.
                val nearestXWall = if (params.x > middle) service.screenWidth else 0
                params.x = nearestXWall
                val touchDuration = System.currentTimeMillis() - service.lastTouchTime
                // Under 200 ms from press to release counts as a tap, however far the finger
                // moved.
                if (touchDuration < 200) {
                    try {
                        // On a tap, the bubble is removed, the settings view is added and the
                        // close target is removed. Each step has its own parent check and its own
                        // try, so one failure does not skip the others.
                        if (service.bubbleView != null && service.bubbleView?.parent != null) {
                            service.windowManager?.removeView(service.bubbleView)
                        }
                    } catch (e: Exception) {
                        Log.e("AmbLogs", "Brush Service: Exception 407: " + "BTE:   " + e.printStackTrace())
                    }
                    try {
                        if (service.newBrushView != null && service.newBrushView?.parent == null) {
                            service.windowManager?.addView(service.newBrushView, settingsParams)
                        }
                    } catch (e: Exception) {
                        Log.e("AmbLogs", "Brush Service: Exception 416: " + "BTE:   " + e.printStackTrace())
                    }
                    try {
                        if (service.closeView != null && service.closeView?.parent != null) {
                            service.windowManager?.removeView(service.closeView)
                        }
                    } catch (e: Exception) {
                        Log.e("AmbLogs", "Notification Service: Exception 425: " + "BTE:   " + e.printStackTrace())
                    }
                } else {
                    // Local copies give the overlap check non-null views.
                    val bubbleView = service.bubbleView
                    val closeView = service.closeView
                    if (bubbleView != null && closeView != null) {
                        // On a drop onto the close target, both overlays are removed and the
                        // service leaves the foreground and stops itself. The stored brush, shape
                        // and eraser settings are then reset.
                        if (BrushService.isOverlapping(service, bubbleView, closeView)) {
                            if (service.closeView?.parent != null) {
                                service.windowManager?.removeView(service.closeView)
                            }
                            if (service.bubbleView?.parent != null) {
                                service.windowManager?.removeView(service.bubbleView)
                            }
                            service.stopForeground(true)
                            service.stopService(Intent(service, BrushService::class.java))

                            val prefUtils = SharedPrefUtils.getInstance(service)
                            // Each key gets its own edit and apply. Sizes return to 50, opacities
                            // to 255, colours to black and the selected shape to RECTANGLE.
                            prefUtils.prefs?.edit()
                                ?.putFloat("shapeSize", 50f)?.apply()
                            prefUtils.prefs?.edit()
                                ?.putInt("shapeOpacity", 255)?.apply()
                            prefUtils.prefs?.edit()
                                ?.putInt("shapeColor", Color.BLACK)?.apply()

                            prefUtils.prefs?.edit()
                                ?.putFloat("paintSize", 50f)?.apply()
                            prefUtils.prefs?.edit()
                                ?.putInt("paintOpacity", 255)?.apply()
                            prefUtils.prefs?.edit()
                                ?.putInt("paintColor", Color.BLACK)?.apply()

                            prefUtils.prefs?.edit()
                                ?.putFloat("eraserSize", 50f)?.apply()

                            prefUtils.prefs?.edit()
                                ?.putString("shapeSelected", "RECTANGLE")?.apply()
                        } else {
                            // A drop elsewhere only removes the close target, and the bubble stays
                            // where it snapped.
                            if (service.closeView?.parent != null) {
                                service.windowManager?.removeView(service.closeView)
                            }
                        }
                    }
                }
                service.windowManager?.updateViewLayout(service.bubbleView, params)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // The offset is measured from the press point, as in the face camera listener, so
                // a move 40 px right of a window that started at x 100 places it at 140.
                val x = (event.rawX - touchStartRawX).roundToInt()
                val y = (event.rawY - touchStartRawY).roundToInt()

                params.x = initialWindowX + x
                params.y = initialWindowY + y

                val now = System.currentTimeMillis()

                // The close target appears only once the press has lasted over 200 ms, so a short
                // tap with slight movement does not show it. The parent check keeps it from being
                // added twice.
                if (now - service.lastTouchTime > 200) {
                    try {
                        if (service.closeView != null && service.closeView?.parent == null) {
                            service.windowManager?.addView(service.closeView, notificationParams)
                        }
                    } catch (e: Exception) {
                        Log.e(
                            "AmbLogs",
                            "Notification Service: Exception 412: " + "BTE:   " + e.printStackTrace()
                        )
                    }

                    val bubbleView = service.bubbleView
                    val closeView = service.closeView
                    if (bubbleView != null && closeView != null) {
                        // vibrateEnabled is set to false while overlapping and true otherwise,
                        // so the overlap branch vibrates once each time the bubble enters the target.
                        if (BrushService.isOverlapping(service, bubbleView, closeView)) {
                            // While overlapping, floatingButton shows the brush icon and
                            // closeButton is hidden. Otherwise it shows the close icon and
                            // closeButton is visible.
                            if (floatingButton != null) {
                                floatingButton.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        service.applicationContext,
                                        R.drawable.ic_floating_brush
                                    )
                                )
                            }
                            closeButton.visibility = View.INVISIBLE
                            BrushService.vibrate(service)
                            service.vibrateEnabled = false
                        } else {
                            service.vibrateEnabled = true
                            if (floatingButton != null) {
                                floatingButton.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        service.applicationContext,
                                        R.drawable.ic_close_floating
                                    )
                                )
                            }
                            closeButton.visibility = View.VISIBLE

                        }
                    }
                }

                // The position is pushed on every move event, including those before the 200 ms
                // mark.
                service.windowManager?.updateViewLayout(service.bubbleView, params)
                return true
            }
        }

        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false
    }
}
