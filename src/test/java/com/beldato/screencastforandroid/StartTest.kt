/*
 * Launches MainActivity from the launcher intent and checks what startup leaves in place: the
 * splash as the first destination, a SettingsViewModel resolvable from Koin, night mode off, and
 * something on the loopback at port 1026 answering 404 for an unknown path.
 */
package com.beldato.screencastforandroid

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsViewModel
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherShowsTheSplashWithTheApplicationStarted() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        // GlobalContext holds the Koin app started during the launch, and tearDown's stopKoin ends
        // it.
        assertNotNull(GlobalContext.get().get<SettingsViewModel>())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        val connection = URL("http://127.0.0.1:1026/none").openConnection() as HttpURLConnection
        // A 404, rather than a refused connection, proves a server was started and is listening.
        assertEquals(404, connection.responseCode)
        // Destroyed here, because this test keeps no controller for tearDown to destroy.
        controller.destroy()
    }
}
