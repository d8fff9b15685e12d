package app.datastore.singleprocess

internal class ReadyStateCheck<T>(private val currentState: x_2<T>) {
    // Only a captured state without a value or failure is skipped, and only while it repeats.
    fun <T> isStale(state: x_2<T>): Boolean {
        // Identity comparison, so an equal but distinct state object counts as fresh.
        return currentState !is c_2 && currentState !is j_2 && currentState === state
    }
}
