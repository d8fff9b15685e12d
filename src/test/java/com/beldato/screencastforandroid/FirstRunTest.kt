/*
 * Checks the first-run path. The splash leads to the language screen, and choosing a language
 * saves it and restarts the activity. The restarted activity lands on home with that language's
 * layout direction, and a later run with the language already chosen goes home directly. start()
 * builds MainActivity from an intent and runs 8 s of looper time so the splash's work completes.
 * Every controller is kept, so tearDown destroys all activities, including the finished first one,
 * before stopping Koin.
 */
package com.beldato.screencastforandroid

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated
import org.junit.After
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * Holds both the first activity and its restart; tearDown destroys them all.
     */
    private val controllers = ArrayList<ActivityController<MainActivity>>()

    @After
    fun tearDown() {
        controllers.forEach { it.destroy() }
        stopKoin()
    }

    private fun start(intent: Intent? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // With no intent the launcher intent is used. The restart passes in the intent the first
        // activity started.
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        controllers.add(controller)
        // the splash gathers consent and waits for its interstitial before it hands on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        return controller.get()
    }

    private fun nav(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun destination(activity: MainActivity) = nav(activity).currentDestination?.id

    /** Home is on the back stack (home itself opens the premium offer on its first visit of a process). */
    private fun reachedHome(activity: MainActivity) =
        runCatching { nav(activity).getBackStackEntry(R.id.homeFragmentUpdated) }.isSuccess &&
            runCatching { nav(activity).getBackStackEntry(R.id.languageFragment) }.isFailure

    @Test
    fun firstRunChoosesTheLanguageThenGoesHomeInIt() {
        HomeFragmentUpdated.offerDialogShown = false // a first visit in this process, whatever ran before
        val activity = start()
        assertEquals(R.id.languageFragment, destination(activity))

        // the second row is Arabic; then the continue button
        val list = activity.findViewById<RecyclerView>(R.id.rvLanguages)
        // The holder exists only for a row that is laid out, and the !! fails the test if row 1 is
        // not bound.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = activity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        // getBoolean defaults to true here, so reading false proves the first-run flag was
        // written.
        assertEquals("ar", prefs.getString("currentLanguage", null))
        assertFalse(prefs.getBoolean("is_first_lang", true))
        // The activity finishes itself so it can come back in the new locale.
        assertTrue(activity.isFinishing)

        // the activity comes back in Arabic, right to left, and goes home
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(restart.getBooleanExtra("isOnBoarding", false))
        val again = start(restart)
        assertTrue(reachedHome(again))
        // the splash under it hands on no more: home's first-visit premium offer stays on top, over one home
        assertEquals(R.id.homeFragmentUpdated, nav(again).previousBackStackEntry?.destination?.id)
        assertTrue(nav(again).currentDestination?.label.toString().startsWith("Premium"))
        // Back closes the offer and reveals home, with the splash still below it.
        again.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragmentUpdated, destination(again))
        assertEquals(R.id.splashFragment, nav(again).previousBackStackEntry?.destination?.id)
        assertEquals("ar", again.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.window.decorView.layoutDirection)
    }

    @Test
    fun laterRunsGoStraightHome() {
        // commit writes synchronously, so the saved state is in place before the activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first_lang", false).putString("currentLanguage", "en").commit()
        assertTrue(reachedHome(start()))
    }
}
