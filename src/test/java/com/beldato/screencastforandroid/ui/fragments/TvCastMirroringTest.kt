/*
 * Checks, under Robolectric, the screen-mirroring page that home's tile opens. Tapping its connect
 * button must start an activity with the cast-settings action. Adding or removing a presentation
 * display must flip MainActivity.isCastSessionActive and swap which of the two ripple views is
 * visible. Both tests reach the page through startAtHome and openScreenMirroring, which move the
 * paused main looper's clock so that delayed work runs. Static state (two media-router singletons,
 * the click clock, the cast flag) and the Koin context outlive a test, so they are reset around
 * each one.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Looper
import android.view.Display
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.connect.LanguagePrefs
import app.connect.ThrottledClick
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Home's screen-mirroring tile: the connect button opens the system's cast settings, and the media-router callback follows mirroring. */
@RunWith(RobolectricTestRunner::class)
class TvCastMirroringTest {
    /**
     * Set by startAtHome; stays null if a test fails before launching, which is why tearDown uses
     * a safe call.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun freshProcess() { // no media routers or tap times left from an earlier test
        // Nulling these private statics by reflection makes the next router use build a new one,
        // instead of reusing one bound to an earlier test's activity.
        ReflectionHelpers.setStaticField(androidx.mediarouter.media.MediaRouter::class.java, "sGlobal", null)
        ReflectionHelpers.setStaticField(android.media.MediaRouter::class.java, "sStatic", null)
        ThrottledClick.lastClickTime = 0
    }

    @After
    fun tearDown() {
        // The activity is destroyed while Koin still runs; stopKoin then clears Koin's global
        // context, which otherwise outlives the test.
        controller?.destroy()
        stopKoin()
        // A static that the display test sets to true; resetting it keeps the next test from
        // starting with a session.
        MainActivity.isCastSessionActive = false
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything due by then; ms 0 runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A later launch (language chosen): the splash goes home, where the premium offer opens first and is closed. */
    private fun startAtHome(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        LanguagePrefs(app).remove("is_first_lang")
        // The launcher intent starts the activity as the home screen would; setup() carries it
        // through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // 5000 ms of looper time lets the splash's delayed move to home happen before the offer is
        // looked for.
        idle(5000)
        val activity = controller!!.get()
        // findViewById gives null when no offer is on screen, and ?. then skips the tap.
        activity.findViewById<View>(R.id.prem_close)?.performClick()
        idle(1000)
        return activity
    }

    /**
     * Null while the graph has no current destination, so assertEquals then fails instead of
     * throwing.
     */
    private fun destination(a: MainActivity) =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun openScreenMirroring(): MainActivity {
        val activity = startAtHome()
        activity.findViewById<View>(R.id.screenMirrorIFV).performClick()
        idle(1000)
        // Checked here so every test stops early if the tile no longer reaches tvCastFragment.
        assertEquals(R.id.tvCastFragment, destination(activity))
        return activity
    }

    @Test
    fun connectOpensTheCastSettings() {
        val activity = openScreenMirroring()
        activity.findViewById<View>(R.id.btnConnect).performClick()
        idle(1000)
        // nextStartedActivity takes the oldest started intent not yet read; if nothing started, ?.
        // gives null and the assertion fails.
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun aRouteWithAPresentationDisplayMeansCasting() {
        val activity = openScreenMirroring()
        // a display joins (wired or wireless): the system route gets it as its presentation display
        val display = ShadowDisplayManager.addDisplay("w1280dp-h720dp", Display.TYPE_EXTERNAL)
        // The presentation flag is set after the display is added; the following idle lets display
        // listeners see the change.
        shadowOf(activity.getSystemService(android.hardware.display.DisplayManager::class.java).getDisplay(display)).setFlags(Display.FLAG_PRESENTATION)
        idle(1000)
        // While casting, fragTvRipple1 shows and fragTvRipple is gone; after the display leaves,
        // the two swap back.
        assertTrue(MainActivity.isCastSessionActive)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragTvRipple1).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragTvRipple).visibility)
        // it leaves: the route has no presentation display any more
        ShadowDisplayManager.removeDisplay(display)
        idle(1000)
        assertFalse(MainActivity.isCastSessionActive)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragTvRipple).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragTvRipple1).visibility)
    }
}
