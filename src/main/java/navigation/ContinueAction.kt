/*
 * Usable wherever a () -> Unit callback is taken; invoke only forwards to proceed.
 */
package navigation

import android.content.Intent
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.onboarding.LanguageFragment

/**
 * After a new language is saved: the activity starts again, so that it attaches the saved locale, and
 * goes straight home (the "isOnBoarding" extra).
 */
class ContinueAction(private val fragment: LanguageFragment) : () -> Unit {
    override fun invoke() = proceed()

    fun proceed() {
        // A fragment that is no longer attached has no activity, and then nothing happens; finish
        // closes the old instance so Back does not return to it.
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("isOnBoarding", true))
        activity.finish()
    }
}
