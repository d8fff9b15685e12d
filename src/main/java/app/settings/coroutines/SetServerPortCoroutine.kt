/*
 * Suspends while passing the chosen port to the view model's setServerPort.
 */
package app.settings.coroutines

class SetServerPortCoroutine(private val fragment: AdvancedFragment, private val port: Int) {

    suspend operator fun invoke() { fragment.getViewModel().setServerPort(port)

    }

}
