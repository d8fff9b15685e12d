/*
 * Runs a foreground service that lays a drawing overlay over other apps. A "START" intent posts
 * the ongoing notification and, when overlay permission is granted, inflates three layouts: the
 * canvas-and-tools panel, a floating brush button and a close target. Only the floating button is
 * added to the window; the panel's controls are looked up and wired to listener objects that get
 * this service. The service is also the canvas's BrushCallbacks, which drive the undo/redo tints
 * and hide the option panels. A "STOP" intent leaves the foreground, and onDestroy removes
 * whichever overlays are still attached.
 */
package com.beldato.screencastforandroid.melraDex

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import app.click.ClickDispatcher2
import app.click.ClickDispatcher5
import app.click.MultiClickListener
import app.click.ClickDispatcher4
import app.click.ClickDispatcher
import app.click.ClickDispatcher3
import app.click.ActionClickListener2
import callbacks.BrushCallbacks
import app.ui.clicks.ViewTintHelper
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView
import com.beldato.screencastforandroid.melraDex.brush.ColorSeekBar
import app.ui.click.ViewClickHandler
import melraDex.listeners.EraserSizeListener
import melraDex.listeners.FloatingTouchListener
import melraDex.listeners.PaintColorListener
import melraDex.listeners.PaintOpacityListener
import melraDex.listeners.PaintSizeListener
import melraDex.listeners.ScreenshotClickListener
import melraDex.listeners.ShapeColorListener
import melraDex.listeners.ShapeOpacityListener
import melraDex.listeners.ShapeSizeListener
import melraDex.listeners.SortDialogClickListener
import app.connect.SharedPrefUtils

class BrushService : Service(), BrushCallbacks {

    /**
     * The view fields below are filled once, inside the START setup block. They stay null until
     * that block runs, and every use goes through a safe call, so earlier calls do nothing.
     */
    var shapesButton: ImageView? = null
    var brushOptionsButton: ImageView? = null
    var eraserOptionsButton: ImageView? = null
    var canvasView: AmbCanvasView? = null
    var rectangleButton: ImageView? = null
    var ellipseButton: ImageView? = null
    var circleButton: ImageView? = null
    var lineButton: ImageView? = null
    var undoButton: ImageView? = null
    var redoButton: ImageView? = null
    var shapeOptionsLayout: ConstraintLayout? = null
    var paintOptionsLayout: ConstraintLayout? = null
    var eraserOptionsLayout: ConstraintLayout? = null
    var shapeSizeSeekBar: SeekBar? = null
    var shapeOpacitySeekBar: SeekBar? = null
    var shapeColorSeekBar: ColorSeekBar? = null
    var paintSizeSeekBar: SeekBar? = null
    var paintOpacitySeekBar: SeekBar? = null
    var paintColorSeekBar: ColorSeekBar? = null
    var eraserSizeSeekBar: SeekBar? = null
    var clearAllButton: Button? = null
    var screenshotButton: ImageView? = null
    /**
     * Assigned only during overlay setup, so onDestroy's removals do nothing if setup never ran.
     */
    var windowManager: WindowManager? = null
    /**
     * A null value here is what lets onStartCommand tell that the overlays have not been inflated
     * yet.
     */
    var newBrushView: View? = null
    var bubbleView: View? = null
    var closeView: View? = null
    var lastTouchTime: Long = 0
    var screenWidth: Int = 0
    var count = 0
    /**
     * Starts false, so vibrate() does nothing until this is set to true.
     */
    var vibrateEnabled = false

    companion object{
        /**
         * Used as index 0 into the location arrays, which is the x coordinate.
         */
        const val DEFAULT_INT = 0

        @JvmStatic
        fun isOverlapping(
            brushService: BrushService,
            first: View,
            second: View
        ): Boolean {
            // getLocationOnScreen writes x into index 0 and y into index 1 of each array.
            val firstLoc = IntArray(2)
            val secondLoc = IntArray(2)

            first.getLocationOnScreen(firstLoc)
            second.getLocationOnScreen(secondLoc)

            // Builds each view's screen bounds from its position plus its measured size. For
            // example, a view at (10, 20) measuring 50×40 gives Rect(10, 20, 60, 60).
            val rect1 = Rect(firstLoc[DEFAULT_INT], firstLoc[1],
                firstLoc[DEFAULT_INT] + first.measuredWidth, firstLoc[1] + first.measuredHeight)
            val rect2 = Rect(secondLoc[DEFAULT_INT], secondLoc[1],
                secondLoc[DEFAULT_INT] + second.measuredWidth, secondLoc[1] + second.measuredHeight)

            // Rect.intersect is true only for a non-empty overlap, so rects that merely share an
            // edge, such as (0,0,100,100) and (100,0,200,100), give false. It also shrinks rect1
            // to the overlap, which is harmless because rect1 is local.
            return rect1.intersect(rect2)
        }

        @JvmStatic
        fun vibrate(brushService: BrushService) {
            // The Vibrator is fetched from the application context on each call, even when
            // vibration is off.
            val v =  brushService.application.getSystemService(VIBRATOR_SERVICE) as Vibrator
            if (brushService.vibrateEnabled) {
                // From API 26 a 30 ms one-shot VibrationEffect at the default amplitude is used;
                // older devices use the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(30)
                }
            }

        }

    }

    /**
     * Canvas callback that tints redo white when add is true and gives it the disabled colour
     * otherwise.
     */
    override fun updateRedoTint(add: Boolean) {
        if (add) {
            redoButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
        } else {
            redoButton?.let { ViewTintHelper.tint(this , R.color.btn_dis_connect_color, it) }
        }
    }

    /**
     * Canvas callback that hides the option panels. isShown is true only when a panel and all its
     * ancestors are visible and attached to a window, so a panel whose overlay is not added keeps
     * its current visibility.
     */
    override fun hideOptionPanels() {
        shapeOptionsLayout?.apply {
            if (this.isShown)
                visibility = View.GONE
        }

        paintOptionsLayout?.apply {
            if (this.isShown)
                visibility = View.GONE
        }

        eraserOptionsLayout?.apply {
            if (this.isShown)
                visibility = View.GONE
        }
    }

    /**
     * Same rule as updateRedoTint, applied to the undo button.
     */
    override fun updateUndoTint(add: Boolean) {
        if (add) {
            undoButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
        } else {
            undoButton?.let { ViewTintHelper.tint(this , R.color.btn_dis_connect_color, it) }
        }
    }

    /**
     * Resets only the three toolbar buttons to white; the four shape buttons keep their current
     * tint.
     */
    fun updateShapeIconTints() {
        shapesButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
        brushOptionsButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
        eraserOptionsButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
    }

    /**
     * Saves the chosen shape, then switches the canvas to "PEN" mode with that shape. It also puts
     * the shape's icon on the toolbar button and tints the chosen shape button and the toolbar
     * button in the connect colour, while the other three turn white. A string outside the four
     * cases is still saved, but the canvas and icons stay unchanged.
     */
    fun selectShape(shapeType: String) {
        // If prefs is null, nothing is stored, but the canvas and icon update below still runs.
        val edit = SharedPrefUtils.getInstance(this).prefs?.edit()
        edit?.putString("shapeSelected", shapeType)
        // apply() writes to disk asynchronously, so the value is visible in memory straight away
        // but may not yet be on disk.
        edit?.apply()
        when (shapeType) {
            "RECTANGLE" -> {
                canvasView?.toolMode = "PEN"
                canvasView?.shapeType = "RECTANGLE"
                shapesButton?.setImageResource(R.drawable.ic_rectangle)
                shapesButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                rectangleButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                ellipseButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                circleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                lineButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
            }
            "ELLIPSE" -> {
                canvasView?.toolMode = "PEN"
                canvasView?.shapeType = "ELLIPSE"
                shapesButton?.setImageResource(R.drawable.ic_ellipse)
                shapesButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                ellipseButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                circleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                rectangleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                lineButton?.let { ViewTintHelper.tint(this , R.color.white, it) }

            }
            "LINE" -> {
                canvasView?.toolMode = "PEN"
                canvasView?.shapeType = "LINE"
                shapesButton?.setImageResource(R.drawable.ic_line)
                shapesButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                lineButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                circleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                rectangleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                ellipseButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
            }
            "CIRCLE" -> {
                canvasView?.toolMode = "PEN"
                canvasView?.shapeType = "CIRCLE"
                shapesButton?.setImageResource(R.drawable.ic_circle)
                shapesButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                circleButton?.let { ViewTintHelper.tint(this , R.color.btn_connect_color, it) }
                ellipseButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                rectangleButton?.let { ViewTintHelper.tint(this , R.color.white, it) }
                lineButton?.let { ViewTintHelper.tint(this , R.color.white, it) }

            }
        }
    }

    /**
     * Each overlay is removed only if it has a parent, because WindowManager.removeView throws for
     * a view that is not attached. No removals happen once overlay permission has been revoked.
     */
    override fun onDestroy() {
        super.onDestroy()
        if ( Settings.canDrawOverlays(this) ) {
            if ( newBrushView?.parent != null ) {
                windowManager?.removeView(newBrushView)
            }
            if (bubbleView?.parent != null ){
                windowManager?.removeView(bubbleView)
            }
            if (closeView?.parent != null ){
                windowManager?.removeView(closeView)
            }
        }
    }

    override fun onBind(p0: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    /**
     * Handles the START and STOP actions. Any non-null intent also registers this service as the
     * canvas callback. A null intent skips all of it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent != null) {
            // String?.equals returns false for a null action, so an intent without an action takes
            // neither branch.
            if (intent.action.equals("START")) {

                // From API 26 a channel is needed before the foreground notification. Creating it
                // again with the same id on each START is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val NOTIFICATION_CHANNEL_ID = "brush.service.channel.id"
                    val channelName = "brush.service.channel.name"
                    val chan = NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        channelName, NotificationManager.IMPORTANCE_NONE
                    )
                    chan.lightColor = Color.BLUE
                    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    val manager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    manager.createNotificationChannel(chan)
                    val notificationBuilder =
                        NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    val notification: Notification = notificationBuilder.setOngoing(true)
                        .setSmallIcon(android.R.drawable.ic_menu_edit)
                        .setContentTitle("Screen cast Brush").setAutoCancel(false)
                        .setOngoing(true).setGroup("Screen Cast")
                        .setGroupSummary(false).setDefaults(NotificationCompat.DEFAULT_ALL).build()
                    // Both branches use notification id 7, so a repeated START replaces the same
                    // ongoing notification.
                    startForeground(7, notification)

                } else {
                    startForeground(
                        7,
                        Notification()
                    )
                }

                // Without overlay permission, the service still runs in the foreground but shows
                // no UI.
                if (Settings.canDrawOverlays(this)) {

                    // Setup runs once per service instance. Later START intents reuse the views
                    // and listeners already wired.
                    if (newBrushView == null) {
                        newBrushView = LayoutInflater.from(this).inflate(R.layout.new_brush_layout, null)
                        bubbleView = LayoutInflater.from(this).inflate(R.layout.floating_brush_layout, null)
                        closeView = LayoutInflater.from(this).inflate(R.layout.overlay_close_layout, null)
                        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows over other
                        // apps; older versions use TYPE_PHONE.
                        val layoutFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE

                        // Full-screen, non-focusable params for the canvas panel, so key input
                        // keeps going to the app underneath.
                        val rootParam = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            layoutFlag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        // START|TOP gravity makes x and y offsets from the top-left corner.
                        rootParam.gravity = Gravity.START or Gravity.TOP
                        rootParam.x = 0
                        rootParam.y = 0

                        val floatingBrushParam = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            layoutFlag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        // The floating button hugs the start edge, and y = 200 shifts it down from
                        // the vertical position that the gravity picks.
                        floatingBrushParam.gravity = Gravity.START or Gravity.CENTER
                        floatingBrushParam.x = 0
                        floatingBrushParam.y = 200

                        val overlayCloseParam = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            layoutFlag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        // With BOTTOM gravity, y = 300 lifts the close target 300 px above the
                        // bottom edge.
                        overlayCloseParam.gravity = Gravity.BOTTOM
                        overlayCloseParam.x = 0
                        overlayCloseParam.y = 300

                        // Obtained only here, after all three layouts exist.
                        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

                        // Only the floating brush button is shown at start; the other overlays are added on demand
                        windowManager?.addView(bubbleView, floatingBrushParam)

                        // The floating button icon comes from the bubble layout; it is the only
                        // view in that layout used here.
                        val floatingBrushIcon: ImageFilterView? = bubbleView?.findViewById(R.id.ivBrush)

                        // The canvas and every control below come from the panel layout, which is
                        // not in the window yet, so lookups work on the detached hierarchy.
                        canvasView = newBrushView?.findViewById(R.id.canvasAmb)

                        val closeBrushIcon: ImageView? = newBrushView?.findViewById(R.id.ivCloseBrush)
                        shapesButton = newBrushView?.findViewById(R.id.ivShapes)
                        brushOptionsButton = newBrushView?.findViewById(R.id.ivBrushOptions)
                        eraserOptionsButton = newBrushView?.findViewById(R.id.ivEraserOptions)
                        rectangleButton = newBrushView?.findViewById(R.id.ivRectangle)
                        ellipseButton = newBrushView?.findViewById(R.id.ivEllipse)
                        circleButton = newBrushView?.findViewById(R.id.ivCircle)
                        lineButton = newBrushView?.findViewById(R.id.ivLine)
                        undoButton = newBrushView?.findViewById(R.id.ivUndo)
                        redoButton = newBrushView?.findViewById(R.id.ivRedo)
                        shapeOptionsLayout = newBrushView?.findViewById(R.id.clShape)
                        paintOptionsLayout = newBrushView?.findViewById(R.id.clPaintBrush)
                        eraserOptionsLayout = newBrushView?.findViewById(R.id.clEraser)
                        shapeSizeSeekBar = newBrushView?.findViewById(R.id.sbShapeSize)
                        shapeOpacitySeekBar = newBrushView?.findViewById(R.id.sbShapeOpacity)
                        shapeColorSeekBar = newBrushView?.findViewById(R.id.sbShapeColor)
                        paintSizeSeekBar = newBrushView?.findViewById(R.id.sbPaintSize)
                        paintOpacitySeekBar = newBrushView?.findViewById(R.id.sbPaintOpacity)
                        paintColorSeekBar = newBrushView?.findViewById(R.id.sbPaintColor)
                        eraserSizeSeekBar = newBrushView?.findViewById(R.id.sbEraserSize)
                        clearAllButton = newBrushView?.findViewById(R.id.btnClearAll)
                        screenshotButton = newBrushView?.findViewById(R.id.brushScreenshot)

                        val overlayCloseIcon: ImageFilterView? = closeView?.findViewById(R.id.ivClose)

                        // Every listener gets this service so it can reach the fields and methods
                        // above. The close listener also gets the floating button's params.
                        closeBrushIcon?.setOnClickListener(SortDialogClickListener(this, floatingBrushParam, 0))
                        shapesButton?.setOnClickListener(vc.ClickDispatcher(this,2))
                        brushOptionsButton?.setOnClickListener(ViewClickHandler(this,2))
                        eraserOptionsButton?.setOnClickListener(ClickDispatcher3(this,2))
                        rectangleButton?.setOnClickListener(ClickDispatcher(this,2))
                        circleButton?.setOnClickListener(ClickDispatcher2(this,2))
                        lineButton?.setOnClickListener(app.ui.listeners.MultiClickListener(this,3))
                        ellipseButton?.setOnClickListener(ActionClickListener2(this,1))
                        undoButton?.setOnClickListener(ClickDispatcher4(this,1))
                        redoButton?.setOnClickListener(ClickDispatcher5(this,2))
                        clearAllButton?.setOnClickListener(MultiClickListener(this,1))
                        // The two colour bars report through ColorSeekBar's own colour-change
                        // listener, while the size and opacity bars use the standard SeekBar
                        // listener.
                        shapeColorSeekBar?.setOnColorChangeListener(ShapeColorListener(this))
                        paintColorSeekBar?.setOnColorChangeListener(PaintColorListener(this))
                        shapeOpacitySeekBar?.setOnSeekBarChangeListener(ShapeOpacityListener(this))
                        paintOpacitySeekBar?.setOnSeekBarChangeListener(PaintOpacityListener(this))
                        shapeSizeSeekBar?.setOnSeekBarChangeListener(ShapeSizeListener(this))
                        paintSizeSeekBar?.setOnSeekBarChangeListener(PaintSizeListener(this))
                        eraserSizeSeekBar?.setOnSeekBarChangeListener(EraserSizeListener(this))
                        // The screenshot listener is a shared instance and does not receive this
                        // service.
                        screenshotButton?.setOnClickListener(ScreenshotClickListener.INSTANCE)

                        // This touch listener is the only holder of rootParam and
                        // overlayCloseParam. It also gets the close icon and the floating icon
                        // itself.
                        floatingBrushIcon?.setOnTouchListener(FloatingTouchListener(this, floatingBrushParam, rootParam, overlayCloseParam, overlayCloseIcon, floatingBrushIcon))
                    }
                }
            }
            else if (intent.action.equals("STOP")) {
                // stopForeground(true) also removes the notification. stopSelfResult stops the
                // service only if startId is the latest start, so a START that arrived later keeps
                // it running.
                stopForeground(true)
                stopSelfResult(startId)
            }

            // The canvas reports back to this service through the callbacks interface
            AmbCanvasView.brushCallbacks = this
        }
        // START_STICKY makes the system recreate the service after it is killed and call this
        // method with a null intent. That path skips setup and the callback registration.
        return START_STICKY
    }

}
