package module

import kotlin.jvm.internal.Lambda

import reporting.ErrorReporter
import runtime.EmptyValue
import store.StoreException

/**
 * Reports the exception and returns an empty value.
 */
internal object ErrorHandler : Lambda<Any>(1), (StoreException) -> Any {
    /**
     * Reports the failure, then lets the store continue with an empty value.
     */
    override fun invoke(ex: StoreException): Any {
        ErrorReporter.report(ex)
        return EmptyValue.create()
    }
}
