/*
 * Extends ValueProvider so implementers also expose a ScopeDefinition.
 */
package descriptors

import definitions.ScopeDefinition

interface DetailedProvider : ValueProvider {

    fun getDetails(): ScopeDefinition

}
