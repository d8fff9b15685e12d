/*
 * Declares one accessor through which implementers return a ProvidedValue.
 */
package descriptors

import app.core2.ProvidedValue

interface ValueProvider {
    fun getValue(): ProvidedValue
}
