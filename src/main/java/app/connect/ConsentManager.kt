/*
 * Wraps the User Messaging Platform consent flow behind one lazily built instance. Callers get it
 * through factory.getInstance, then call gatherConsent with an Activity. The consent information
 * is updated first, and only if that succeeds is the form loaded and shown when required. A failed
 * update goes straight to the callback with its error.
 */
package app.connect

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    interface ConsentListener

    /** Told once consent gathering ends; error is null when it ended without one. */
    interface ConsentCallback {
        fun onConsentResult(error: FormError?)
    }

    /** Updates the consent information, then shows the consent form if one is required. */
    fun gatherConsent(activity: Activity, callback: ConsentCallback) {
        // The success branch hands the callback to app.connect.ConsentListener, the package-level
        // class, not the empty nested interface of the same name.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, app.connect.ConsentListener(callback)) },
            { requestConsentError -> callback.onConsentResult(requestConsentError) }
        )
    }

    class Provider2{
        fun getInstance(context: Context): ConsentManager {
            // Double-checked locking on the volatile instance: the first caller's context builds
            // it, and the context of any later call is ignored.
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }
    }
    companion object {
        fun getConsentInformation(context: Context): ConsentInformation =
            UserMessagingPlatform.getConsentInformation(context)

        val factory = Provider2()
        @Volatile
        private var instance: ConsentManager? = null
    }
}
