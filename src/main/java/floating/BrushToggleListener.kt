/*
 * Handles one tap on a floating button by collapsing the menu back to the head, then switching a
 * drawing service off or on, depending on what NetworkUtils.isServiceRunning reports for
 * BrushService.
 */
package floating

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.connect.NetworkUtils
import com.beldato.screencastforandroid.melraDex.BrushService
import com.beldato.screencastforandroid.melraDex.FloatingService

/**
 * The bubble's brush button: closes the menu, then stops the drawing overlay when it runs, or
 * starts it.
 */
class BrushToggleListener(
    private val btnBrush: ImageView,
    private val service: FloatingService,
    private val buttonsLayout: LinearLayout?,
    private val fabHead: ImageView?
) : View.OnClickListener {
    /**
     * The button's selected state is set to the state just requested, not read back from the
     * service. A stop goes through startService with STOP. A start uses
     * ContextCompat.startForegroundService, which on newer Android requires the service to call
     * startForeground promptly.
     */
    override fun onClick(v: View?) {
        buttonsLayout?.visibility = View.GONE
        fabHead?.visibility = View.VISIBLE
        if (NetworkUtils.isServiceRunning(service, BrushService::class.java)) {
            service.startService(Intent(service, BrushService::class.java).setAction("STOP"))
            btnBrush.isSelected = false
        } else {
            ContextCompat.startForegroundService(service, Intent(service, BrushService::class.java).setAction("START"))
            btnBrush.isSelected = true
        }
    }
}
