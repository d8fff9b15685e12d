/*
 * Wraps a view's click listener so that each click briefly shrinks a target view, which may differ
 * from the clicked view, and runs an action.
 */
package animation

import android.view.View

/** A click that first shrinks the pressed view a little and then runs the action. */
class ClickEffect private constructor(private val target: View) {

    fun onClick(view: View, action: () -> Unit) {
        view.setOnClickListener {
            target.animate().scaleX(0.95f).scaleY(0.95f).setDuration(60).withEndAction {
                target.animate().scaleX(1f).scaleY(1f).setDuration(60).start()
            }.start()
            // Runs at once, while the 120 ms shrink and grow are still playing.
            action()
        }
    }

    companion object {
        fun with(target: View) = ClickEffect(target)
    }
}
