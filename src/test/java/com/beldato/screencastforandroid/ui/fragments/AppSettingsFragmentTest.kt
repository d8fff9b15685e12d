package com.beldato.screencastforandroid.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.SharedPrefUtils
import app.connect.ThrottledClick
import com.beldato.screencastforandroid.MyApplication
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** App settings, feedback and rating. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsFragmentTest {
    private var controller: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity get() = controller!!.get()
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    private val myPrefs get() = app.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

    @Before fun setUp() {
        // A new process: no home visit yet, no prefs helper bound to an earlier test's application.
        HomeFragmentUpdated.offerDialogShown = false
        SharedPrefUtils.instance = null
        ThrottledClick.lastClickTime = 0 // an earlier test's clock would drop these taps
    }

    @After fun tearDown() { controller?.destroy(); stopKoin(); ThrottledClick.lastClickTime = 0; AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun view(id: Int): View = activity.findViewById(id)
    /** Taps like a user: the app's click throttles need time between taps. */
    private fun tap(v: View) { idle(700); v.performClick(); idle(100) }
    private fun tap(id: Int) { idle(700); view(id).performClick(); idle(100) }

    /** From the launcher (language already chosen) through home to settings. */
    private fun openSettings(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) {
        myPrefs.edit().putBoolean("is_first_lang", false).putBoolean("is_first_in", false).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(6000)
        if (nav.currentDestination?.label == "Premium") tap(R.id.prem_close) // the first home visit's offer
        tap(R.id.btn_settings)
        assertEquals(R.id.appSettingsFragment, nav.currentDestination?.id)
    }

    @Test fun darkThemeRateFeedbackAndLanguage() {
        openSettings()
        tap(R.id.switchView)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Rate: five stars open the store listing.
        tap(R.id.fragAppRate)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        tap(sheet.findViewById<View>(R.id.dialog_rate_submit))
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(app).nextStartedActivity.data)

        tap(R.id.fragAppFeedback)
        assertEquals(R.id.feedbackFragment, nav.currentDestination?.id)
        idle(700); activity.onBackPressedDispatcher.onBackPressed(); idle(100)
        assertEquals(R.id.appSettingsFragment, nav.currentDestination?.id)

        // Language: pick Arabic, OK: the activity is started again, in Arabic.
        tap(R.id.fragAppLanguage)
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languages_recycler)
        assertEquals(25, rows.adapter!!.itemCount) // the list is not added again when the page comes back
        tap(rows.getChildAt(1).findViewById<View>(R.id.item_language))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok))
        assertTrue(activity.isFinishing)
        val restart = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        controller!!.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        idle(6000)
        assertEquals("ar", activity.resources.configuration.locales[0].language)
    }

    private fun feedbackIntent(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra(Intent.EXTRA_INTENT)

    /** A field of the mailto: address's query (mailto: URIs are opaque, so it is read through a hierarchical one). */
    private fun mailField(mail: Intent, name: String) = Uri.parse("mailto://to?" + mail.data.toString().substringAfter('?')).getQueryParameter(name)

    @Test fun feedbackMailCarriesTheTickedIssuesAndTheMessage() {
        openSettings()
        tap(R.id.fragAppFeedback)
        generateSequence { shadowOf(app).nextStartedActivity }.count()

        // Nothing ticked and a blank message: refused with a hint, no mail.
        (view(R.id.description) as EditText).setText("   ")
        tap(R.id.btn_submit_feedback)
        assertEquals(app.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast())
        assertNull(feedbackIntent())

        // A ticked issue alone is enough.
        tap(R.id.checkBox5)
        tap(R.id.btn_submit_feedback)
        val alone = feedbackIntent()!!
        assertEquals(Intent.ACTION_SENDTO, alone.action)
        assertTrue(alone.data.toString().startsWith("mailto:"))
        assertFalse(mailField(alone, "body")!!.contains("User Text feedback"))
        tap(R.id.checkBox5)

        // Two issues and a message: all three are in the body, in the layout's order.
        tap(R.id.checkBox3)
        tap(R.id.checkBox)
        (view(R.id.description) as EditText).setText("Stops after a minute")
        tap(R.id.btn_submit_feedback)
        val mail = feedbackIntent()!!
        assertEquals("Screen Mirroring Feedback", mailField(mail, "subject"))
        val body = mailField(mail, "body")!!
        val issues = "\n-" + (view(R.id.checkBox) as CheckBox).text + "\n-" + (view(R.id.checkBox3) as CheckBox).text
        assertTrue(body, body.contains("Issues marked by User:\n$issues\n\nUser Text feedback:\n\nStops after a minute"))
    }

    @Test fun darkThemeIsStoredAndAppliedAgainAtTheNextStart() {
        openSettings()
        tap(R.id.switchView)
        assertTrue(myPrefs.getBoolean("theme", false))
        controller!!.destroy(); controller = null; stopKoin()

        // A new process: night mode unset until the application reads the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        (app as MyApplication).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        HomeFragmentUpdated.offerDialogShown = false
        openSettings()
        val switch = view(R.id.switchView) as SwitchCompat
        assertTrue(switch.isChecked)

        tap(switch)
        assertFalse(myPrefs.getBoolean("theme", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
