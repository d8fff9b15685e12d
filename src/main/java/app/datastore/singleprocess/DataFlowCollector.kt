package app.datastore.singleprocess

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T : Any> SingleProcessDataStore<T>.collectDataFlow(
    collector: FlowCollector<T>
) {
    // Request a read unless the current state already holds a value.
    var currentState = h.value

    if (currentState !is c_2) {
        j.a(SingleProcessDataStore.b_2.a_2(currentState))
    }

    // Built from the state captured before the read request, so that exact object is skipped until
    // the flow produces a different one.
    val readyStateCheck = ReadyStateCheck(currentState)
    val mappingCollector = MappingFlowCollector(collector)

    // Skip states while they are stale; once one passes, forward it and everything after it.
    var matched = false
    h.collect { currentState ->
        if (matched) {
            mappingCollector.emit(currentState)
        } else if (!readyStateCheck.isStale(currentState)) {
            matched = true
            mappingCollector.emit(currentState)
        }
    }
}
