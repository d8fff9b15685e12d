/*
 * Exposes two boolean settings from the shared store as flows that read false when unset and emit
 * only when their own value changes.
 */
package service

import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import store.Store

/** [AnalyticsTracker] over the settings [Store]. */
class ServiceImpl(private val store: Store) : AnalyticsTracker {

    override fun keepAwakeFlow(): Flow<Boolean> =
        store.data.map { it[AnalyticsTracker.BoolKeys.enabled] ?: false }.distinctUntilChanged()

    override fun stopOnSleepFlow(): Flow<Boolean> =
        store.data.map { it[AnalyticsTracker.BoolKeys.optIn] ?: false }.distinctUntilChanged()
}
