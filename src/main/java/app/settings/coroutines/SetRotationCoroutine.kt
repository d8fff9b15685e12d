/*
 * Suspends while passing the chosen rotation to the view model's setRotation.
 */
package app.settings.coroutines

class SetRotationCoroutine(private val fragment: BrowserImageFragment, private val rotation: Int) {

    suspend operator fun invoke() { fragment.getViewModel().setRotation(rotation) }
}
