/*
 * Lets the user drag the face camera overlay window around the screen. On press it records the
 * window position and the finger's raw screen position. On each move it offsets the window by the
 * finger's travel and pushes the updated params to the service's window manager.
 */
package melraDex.listeners

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.beldato.screencastforandroid.melraDex.FaceCamService
import kotlin.math.roundToInt

class FaceCamTouchListener (private val params: WindowManager.LayoutParams, private val service: FaceCamService): View.OnTouchListener{
    private var initialWindowX = 0
    private var initialWindowY = 0
    private var touchStartRawX = 0f
    private var touchStartRawY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when (event.action) {
            // Raw coordinates are captured because they are screen-relative, so they stay valid
            // while the window moves under the finger.
            MotionEvent.ACTION_DOWN -> {
                initialWindowX = params.x
                initialWindowY = params.y
                touchStartRawX = event.rawX
                touchStartRawY = event.rawY

                
                return true
            }

             MotionEvent.ACTION_MOVE -> {
                 // Worked example: a press at rawX 300 with window x 100, followed by a move to
                 // rawX 340, gives a delta of 40 and a new x of 140.
                 val x = (event.rawX - touchStartRawX).roundToInt()
                 val y = (event.rawY - touchStartRawY).roundToInt()

                 params.x = initialWindowX + x
                 params.y = initialWindowY + y

                 service.windowManager?.updateViewLayout(service.mOverlayView, params)

                return true
            }

            // Release only re-applies the current position and does not snap the window anywhere.
            MotionEvent.ACTION_UP ->{

                service.windowManager?.updateViewLayout(service.mOverlayView, params)

                return true
            }

            else -> return false
        }
    }

}
