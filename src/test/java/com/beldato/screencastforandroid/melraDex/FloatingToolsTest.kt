package com.beldato.screencastforandroid.melraDex

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.connect.LanguagePrefs
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.SystemServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The floating tools of the TV cast screen: the bubble, the drawing overlay and the face cam. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels in the canvas's bitmap
class FloatingToolsTest {
    private var controller: ActivityController<MainActivity>? = null
    private val services = SystemServices()

    @After
    fun tearDown() {
        services.stopAll()
        controller?.destroy()
        stopKoin()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The views of the windows that are not the activity's (the overlays the services add). */
    private fun overlays(activity: MainActivity): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.map { global.getRootView(it) }.filter { it !== activity.window.decorView }
    }

    private fun find(activity: MainActivity, id: Int): View? = overlays(activity).firstNotNullOfOrNull { it.findViewById(id) }

    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(down, down + i * 10L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    private fun tap(view: View) = touch(view, 5f to 5f, 5f to 5f)

    private fun painted(canvas: AmbCanvasView) = Color.alpha(canvas.bitmap!!.getPixel(100, 100)) != 0

    /** TV cast screen, the floating switch on (overlay permission granted): the bubble's menu is opened. */
    private fun openTheBubble(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        LanguagePrefs(app).remove("is_first_lang")
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle(5000)
        val activity = controller!!.get()
        activity.findViewById<View>(R.id.prem_close)?.performClick()
        idle(1000)
        activity.findViewById<View>(R.id.screenMirrorIFV).performClick()
        idle(1000)
        activity.findViewById<View>(R.id.fragTvFloat).performClick() // the switch goes on
        services.follow()
        tap(find(activity, R.id.fabHead)!!)
        assertEquals(View.VISIBLE, find(activity, R.id.buttons)!!.visibility)
        return activity
    }

    private fun switchOffLeavesNothing(activity: MainActivity) {
        activity.findViewById<View>(R.id.fragTvFloat).performClick()
        services.follow()
        idle(1000)
        assertEquals(emptyList<View>(), overlays(activity))
        assertTrue(services.running.isEmpty())
    }

    @Test
    fun theSwitchShowsTheBubble() {
        val activity = openTheBubble()
        assertTrue(services.running.containsKey(FloatingService::class.java.name))
        switchOffLeavesNothing(activity)
    }

    @Test
    fun theBrushDrawsOverTheScreenAndTheEraserWipes() {
        val activity = openTheBubble()
        find(activity, R.id.btnBrush)!!.performClick()
        services.follow()
        tap(find(activity, R.id.ivBrush)!!) // the brush bubble opens the drawing overlay
        val canvas = find(activity, R.id.canvasAmb) as AmbCanvasView
        touch(canvas, 50f to 50f, 100f to 100f, 150f to 150f, 200f to 200f)
        assertTrue(painted(canvas)) // the stroke left paint
        find(activity, R.id.ivEraserOptions)!!.performClick()
        touch(canvas, 50f to 50f, 100f to 100f, 150f to 150f, 200f to 200f)
        assertFalse(painted(canvas)) // the eraser took it off
        switchOffLeavesNothing(activity)
    }

    @Test
    fun theCameraShowsTheFaceCam() {
        val activity = openTheBubble()
        find(activity, R.id.btnCamera)!!.performClick()
        services.follow()
        idle(1000) // CameraX finds no camera here: the preview stays empty, nothing crashes
        assertNotNull(find(activity, R.id.viewFinder))
        switchOffLeavesNothing(activity)
    }

    @Test
    fun undoAndRedoStepThroughTheStrokes() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(BrushService::class.java, Intent().setAction("START")).create().startCommand(0, 1)
        val brush = service.get()
        val canvas = brush.canvasView!!
        fun stroke(y: Float) = canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0)).also {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, y, 0))
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90f, y, 0))
        }
        fun tint(button: ImageView) = ImageViewCompat.getImageTintList(button)?.defaultColor
        val enabled = ContextCompat.getColor(brush, R.color.white)
        val disabled = ContextCompat.getColor(brush, R.color.btn_dis_connect_color)
        val undo = brush.undoButton!!
        val redo = brush.redoButton!!

        stroke(10f); stroke(20f); stroke(30f)
        assertEquals(3 to 3, canvas.items.size to canvas.position)
        assertEquals(enabled to disabled, tint(undo) to tint(redo))
        redo.performClick() // nothing to redo
        assertEquals(3, canvas.position)
        undo.performClick(); undo.performClick()
        assertEquals(1, canvas.position)
        assertEquals(enabled to enabled, tint(undo) to tint(redo))
        redo.performClick()
        assertEquals(2, canvas.position)
        undo.performClick(); undo.performClick(); undo.performClick() // stops at none
        assertEquals(0, canvas.position)
        assertEquals(disabled to enabled, tint(undo) to tint(redo))
        redo.performClick()
        stroke(40f) // a new stroke drops the two undone ones
        assertEquals(2 to 2, canvas.items.size to canvas.position)
        assertEquals(enabled to disabled, tint(undo) to tint(redo))
        service.destroy()
    }
}
