package com.beldato.screencastforandroid.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.viewpager2.widget.ViewPager2
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.fragments.FaqFragment
import com.beldato.screencastforandroid.fragments.MainFragment
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The older generation's screens: SplashActivity, InfoActivity, MainFragment and FaqFragment. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        started.forEach { it.destroy() }
        stopKoin()
    }

    private fun <T : android.app.Activity> start(cls: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().also { started += it }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun nextActivity(a: android.app.Activity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun splashSendsTheFirstRunToTheIntroAndLaterRunsToTheMainScreenAfterItsDelay() {
        val first = start(SplashActivity::class.java).get()
        idle(500)
        assertNull(nextActivity(first))
        idle(500)
        assertEquals(InfoActivity::class.java.name, nextActivity(first))
        assertTrue(first.isFinishing)

        val second = start(SplashActivity::class.java).get()
        idle(1000)
        assertEquals(MainActivity::class.java.name, nextActivity(second))
    }

    @Test
    fun introPagesThroughItsFourPagesAndDoneOpensTheMainScreen() {
        val intro = start(InfoActivity::class.java).get()
        val pager = intro.findViewById<ViewPager2>(R.id.viewpager)
        val next = intro.findViewById<TextView>(R.id.textNext)
        val previous = intro.findViewById<TextView>(R.id.textPrevious)
        val skip = intro.findViewById<TextView>(R.id.textSkip)
        repeat(3) { next.performClick(); idle(1000) }
        assertEquals(3, pager.currentItem)
        assertEquals(intro.getString(R.string.done), next.text.toString())
        assertEquals(View.INVISIBLE, skip.visibility)
        val page4 = intro.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
        assertEquals(intro.getString(R.string.intro_title_4), page4.findViewById<TextView>(R.id.introTitle).text.toString())

        previous.performClick(); idle(1000)
        assertEquals(2, pager.currentItem)
        assertEquals(intro.getString(R.string.next), next.text.toString())
        assertEquals(View.VISIBLE, skip.visibility)

        next.performClick(); idle(1000)
        assertNull(nextActivity(intro))
        next.performClick()
        assertEquals(MainActivity::class.java.name, nextActivity(intro))
        assertTrue(intro.isFinishing)
    }

    @Test
    fun mainFragmentShowsTheChosenAddressAndConnectStartsTheRtspServerWithScreenCapture() {
        val host = start(AppCompatActivity::class.java).get()
        val fragment = MainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val address = host.findViewById<TextView>(R.id.text_ip_address)

        host.findViewById<View>(R.id.btn_wifi).performClick()
        assertEquals(0, fragment.mode)
        assertEquals(fragment.rtspUrl, address.text.toString())
        assertTrue(address.text.endsWith(":" + RtspServer.DEFAULT_PORT))

        host.findViewById<View>(R.id.btn_connect).performClick()
        val capture = shadowOf(host).nextStartedActivityForResult
        assertEquals(MainFragment.projectionManager.createScreenCaptureIntent().component, capture.intent.component)
        val service = shadowOf(app).nextStartedService
        assertEquals(RtspServer::class.java.name, service.component?.className)
        assertEquals("start", service.action)
    }

    @Test
    fun faqBackReturnsToTheMainFragment() {
        val host = start(AppCompatActivity::class.java).get()
        val navHost = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        nav.graph = nav.createGraph(startDestination = R.id.mainFragment) {
            fragment<MainFragment>(R.id.mainFragment)
            fragment<FaqFragment>(R.id.faqFragment)
        }
        idle()
        nav.navigate(R.id.faqFragment); idle()
        nav.navigate(R.id.faqFragment); idle()
        host.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }
}
