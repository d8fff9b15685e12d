/*
 * Drives MainActivity through the guide by tapping views and pressing back, and checks the
 * navigation destination after each step. First, each device choice must open
 * phoneToOptionFragment with only its own panel visible and its title in valueText. Next, every
 * card of every panel must open its page, and back must return to the panel. Last, pages opened
 * from streamFragment must pop back to it. Each tap and back press waits 700 ms of looper time
 * first, and the click clock and cached singletons are reset around the test.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.connect.SharedPrefUtils
import app.connect.ThrottledClick
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The guide: home → guide → PC / phone / TV, each to its panel of options, each option to its guide page, and back. */
@RunWith(RobolectricTestRunner::class)
class WelcomeFragmentTest {
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Read anew through controller on each use, so it throws until the test has built the
     * activity.
     */
    private val activity get() = controller!!.get()
    /**
     * Looked up on each use, because the NavHostFragment exists only once the activity is set up.
     */
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Before fun setUp() {
        HomeFragmentUpdated.offerDialogShown = true // no first-visit premium screen in the way
        // Clears the static instance so that one built in an earlier test is not carried over.
        SharedPrefUtils.instance = null
        ThrottledClick.lastClickTime = 0 // an earlier test's clock would drop these taps
    }

    @After fun tearDown() { controller?.destroy(); stopKoin(); ThrottledClick.lastClickTime = 0 }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun view(id: Int): View = activity.findViewById(id)
    /**
     * 700 ms of looper time pass before each tap, so that it is not taken as a repeat of the
     * previous tap; the 100 ms after it let the navigation it posts run.
     */
    private fun tap(id: Int) { idle(700); view(id).performClick(); idle(100) }
    /**
     * Back goes through the dispatcher, so callbacks that fragments registered get it before the
     * NavController pops.
     */
    private fun back() { idle(700); activity.onBackPressedDispatcher.onBackPressed(); idle(100) }

    @Test fun eachChoiceOpensItsOptionsAndBackReturns() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so both flags are stored before setup reads them; with
        // both false, the launch must reach home, where guide_btn is tapped next.
        app.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("is_first_lang", false).putBoolean("is_first_in", false).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // 6000 ms covers the splash's delay before home is shown.
        idle(6000)
        tap(R.id.guide_btn)
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)

        // Each triple holds the choice to tap, the one panel that must be visible, and the title
        // string that valueText must show.
        for ((choice, panel, title) in listOf(
            Triple(R.id.fragWelPc, R.id.pcLayout, R.string.pc_laptops),
            Triple(R.id.fragWelPhone, R.id.phoneLayout, R.string.smart_phone),
            Triple(R.id.fragWelTv, R.id.tvLayout, R.string.smart_tv),
        )) {
            tap(choice)
            assertEquals(R.id.phoneToOptionFragment, nav.currentDestination?.id)
            for (p in listOf(R.id.pcLayout, R.id.phoneLayout, R.id.tvLayout)) {
                // For each panel, being visible must equal being the chosen one; for fragWelPc,
                // pcLayout must be VISIBLE while phoneLayout and tvLayout must not.
                assertEquals(p == panel, view(p).visibility == View.VISIBLE)
            }
            assertEquals(activity.getString(title), (view(R.id.valueText) as TextView).text.toString())
            back()
            assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
        }

        // each option card opens its guide page, and back returns to the cards
        for ((choice, cards) in listOf(
            R.id.fragWelPc to listOf(R.id.pPcCardTv to R.id.tvFragment, R.id.pPcCardHttp to R.id.browserFragment,
                R.id.pPcCardPlayer to R.id.playerFragment, R.id.pPcViewList to R.id.supportedDevicesFragment),
            R.id.fragWelPhone to listOf(R.id.pPHttp to R.id.browserFragment, R.id.pPPlayer to R.id.playerFragment,
                R.id.pPhoneViewList to R.id.supportedDevicesFragment),
            R.id.fragWelTv to listOf(R.id.pTvCardTv to R.id.tvFragment, R.id.pTvCardHttp to R.id.browserFragment,
                R.id.pTvCardPlayer to R.id.playerFragment, R.id.pHttpViewList to R.id.supportedDevicesFragment,
                R.id.pTvViewList to R.id.supportedDevicesFragment),
        )) {
            tap(choice)
            for ((card, page) in cards) {
                tap(card)
                assertEquals(page, nav.currentDestination?.id)
                back()
                assertEquals(R.id.phoneToOptionFragment, nav.currentDestination?.id)
            }
            // The on-screen back icon leaves the panel, so the next loop round taps its choice
            // from the welcome screen.
            tap(R.id.backIcon)
        }
        // Back from the welcome screen returns home, where the stream part below starts.
        back()
        assertEquals(R.id.homeFragmentUpdated, nav.currentDestination?.id)

        // the stream screen's guide pages take their back handlers with them: back on the stream screen leaves it
        nav.navigate(R.id.streamFragment)
        for (page in listOf(R.id.action_streamFragment_to_browserFragment, R.id.action_streamFragment_to_supportedDevicesFragment,
                R.id.action_streamFragment_to_settingsFragment, R.id.action_streamFragment_to_appSettingsFragment)) {
            // Same spacing as tap(), around a navigation action instead of a click.
            idle(700); nav.navigate(page); idle(100)
            back()
            // Back must pop only the guide page; a leftover handler from it would pop further or
            // do nothing.
            assertEquals(R.id.streamFragment, nav.currentDestination?.id)
        }
        back()
        assertEquals(R.id.homeFragmentUpdated, nav.currentDestination?.id)
    }
}
