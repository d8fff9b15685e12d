/*
 * Base fragment that sets up analytics and language preferences when its view is created, and logs
 * one splash event per process. Every event name passes through a sanitizer before it is sent.
 * Nothing is logged until onViewCreated has run with an attached activity, because analytics stays
 * null until then. Visibility callbacks from StateChangeListener are forwarded to onPageVisible
 * for subclasses.
 */
package app.ui.actions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.connect.LanguagePrefs
import app.listeners.StateChangeListener
import app.connect.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldato.screencastforandroid.ui.activity.MainActivity

abstract class BaseAnalyticsFragment : Fragment(), StateChangeListener {
    var analytics: FirebaseAnalytics? = null
    var preferencesValue: LanguagePrefs? = null

    // Event names are limited to 40 characters
    private fun sanitizeEventName(input: String): String {
        val maxLength = 40
        var sanitizedName = input.replace(" ", "_")

        if (sanitizedName.length > maxLength) {
            sanitizedName = sanitizedName.replace("_", "")
            if (sanitizedName.length > maxLength) {
                sanitizedName = sanitizedName.substring(0, minOf(sanitizedName.length, maxLength))
            }
        }

        return sanitizedName.lowercase()
    }

    fun logEvent(eventName: String) {
        val bundle = Bundle()
        val sanitizedName = sanitizeEventName(eventName)
        // The sanitized name is used as both the parameter key and its value.
        bundle.putString(sanitizedName, sanitizedName)
        analytics?.logEvent(sanitizedName, bundle)
    }

    fun logScreenView(eventName: String) {
        try {
            val bundle = Bundle()
            val sanitizedName = sanitizeEventName(eventName)
            // The screen name sent is the raw eventName, and any exception while logging is
            // swallowed.
            bundle.putString("screen_name", eventName)
            analytics?.logEvent("screen_view", bundle)
        } catch (exception: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            preferencesValue = LanguagePrefs(it)
            analytics = FirebaseAnalytics.getInstance(it)
        }

        // screenViewTracked lives in the companion, so this block runs once per process across all
        // subclass instances. It dereferences preferencesValue with !!, so the first call needs an
        // attached activity.
        if (!screenViewTracked) {
            if (preferencesValue!!.getIsFirst("is_first_in")) {
                activity?.let {
                    if (it is MainActivity && NetworkUtils.isNetworkAvailable(it)) {
                        logEvent("internet_available")
                    }
                }

                logEvent("first_time_user_splash")
            } else {
                logEvent("normal_user_splash")
            }
            screenViewTracked = true
        }
    }

    /**
     * Final so that subclasses react through onPageVisible, which is called whatever the state
     * value is.
     */
    final override fun onStateChanged(state: Boolean) = onPageVisible()
    open fun onPageVisible() {}

    companion object {
        var screenViewTracked = false
    }
}
