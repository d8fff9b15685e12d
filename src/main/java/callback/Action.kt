/*
 * Generic command object that is run through a single no-argument execute method.
 */
package callback

interface Action<IT, SL> {
    fun execute()
}
