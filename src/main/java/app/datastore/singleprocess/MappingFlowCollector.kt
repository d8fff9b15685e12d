/*
 * Unwraps x_2 states for a downstream collector: c_2 forwards its a, l_2 and j_2 throw their a,
 * and y_2 raises IllegalStateException through error.
 */
package app.datastore.singleprocess

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector<T : Any>(private val downstream: FlowCollector<T>) :
    FlowCollector<x_2<T>> {
    override suspend fun emit(value: x_2<T>) {
        when (value) {
            is l_2 -> throw value.a
            is j_2 -> throw value.a
            is c_2 -> downstream.emit(value.a)
            is y_2 -> {
                error(
                    "This is a bug in DataStore. Please file a bug at: " +
                        "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
        }
    }
}
