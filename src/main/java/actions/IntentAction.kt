/*
 * Maps an incoming intent to an action: fromIntent returns Launch for the two launch actions and
 * null for anything else, and Launch.handle does nothing.
 */
package actions

import android.app.Activity
import android.content.Intent

/**
 * The intents MainActivity is started with. Only a launch (the launcher's MAIN intent, or the guide's
 * "come_from_bg" restart) is one; anything else maps to none.
 */
sealed class IntentAction {
    object Launch : IntentAction() {
        /** A launch shows the nav graph's start destination, which the activity already does: nothing to route. */
        fun handle(activity: Activity) {}

        override fun toString() = "Launch"
    }

    companion object {
        /**
         * A null intent, or one without an action, gives null.
         */
        fun fromIntent(intent: Intent?): IntentAction? = when (intent?.action) {
            Intent.ACTION_MAIN, "come_from_bg" -> Launch
            else -> null
        }
    }
}
