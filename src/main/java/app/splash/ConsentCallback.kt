/*
 * Handles two unrelated callbacks through one class. When consent finishes, it records consent,
 * starts loading ads and schedules the splash screen's next step. When a surface tag is created,
 * it stores the completer in the captured AtomicReference and returns a name derived from the
 * captured string. Each method casts the two captured values to the types it needs, so a
 * mismatched pairing throws ClassCastException.
 */
package app.splash

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper
import app.ads.NativeAdManager
import app.click.PremiumState
import app.connect.ConsentManager
import com.google.android.ump.FormError
import app.futures.FutureAdapter
import app.ui.actions.NoOpBooleanAction
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.SplashFragment
import java.util.concurrent.atomic.AtomicReference

// Shared callback: what the two captured values hold depends on the method being called
class ConsentCallback(@JvmField val splashFragment: Any, @JvmField val activity: Any) : ConsentManager.ConsentCallback, FutureAdapter.Resolver {
    override fun onConsentResult(error: FormError?) {
        val splashFragment = this.splashFragment as SplashFragment
        val activity = this.activity as FragmentActivity
        // The error message is logged but not otherwise checked, so consent is recorded and ads
        // load even when the form reports an error.
        Log.i("CONSENT_TAG", "onViewCreated: ${error?.message}")
        splashFragment.sharedPrefUtils?.prefs?.edit()?.putBoolean("consentGiven", true)?.apply()

        MainActivity.consentGiven = true

        InterstitialHelper.loadInterstitial(
            activity,
            splashFragment.resources.getString(R.string.splash_interstitial), NoOpBooleanAction
        )

        if (!PremiumState.isPremium) {
            // The !! throws if preferencesValue is null. Either branch uses the same native_home
            // ad unit string.
            if (splashFragment.preferencesValue!!.getIsFirst("is_first_lang")) {
                NativeAdManager(activity).loadLanguageAd(
                    null,
                    null,
                    splashFragment.resources.getString(R.string.native_home)
                )
            } else {
                NativeAdManager(activity).loadHomeAd(
                    null,
                    null,
                    splashFragment.resources.getString(R.string.native_home)
                )
            }
        }

        // The progress value is read again for the assignment, with !!, after the null check.
        if (splashFragment.progress != null) {
            splashFragment.binding.progressBar.progress = splashFragment.progress!!
        }

        // The runnable is kept on the fragment as pendingRunnable before posting, so the fragment
        // holds the exact instance that the handler runs after the 1 ms delay.
        splashFragment.pendingRunnable = Runnable {
            splashFragment.binding.progressBar.visibility = View.GONE

            splashFragment.checkAdLoadingAndDecideAction()
        }
        splashFragment.handler.postDelayed(splashFragment.pendingRunnable!!, 1)
    }

    /**
     * Returns the captured name with "-Surface" appended. For example, "cast" gives
     * "cast-Surface".
     */
    override fun createSurfaceTag(secureSurface: FutureAdapter.Completer): Any {
        val surfaceReference = splashFragment as AtomicReference<Any?>
        val name = activity as String
        surfaceReference.set(secureSurface)
        return name + "-Surface"
    }

}
