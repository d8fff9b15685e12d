/*
 * Koin definition that resolves the Store and wraps it in a ServiceImpl. StorageModuleBuilder
 * registers the result under AnalyticsTracker.
 */
package module

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition
import service.ServiceImpl
import store.Store

internal object ServiceDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        val c = single.get<Store>(Store::class, null, null)
        val impl = ServiceImpl(c)
        impl
    }
}
