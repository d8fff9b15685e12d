/*
 * Koin definition that resolves the Store from the scope and returns a new RepositoryImpl over it.
 * StorageModuleBuilder registers the result under SettingsViewModel.
 */
package module

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition
import repository.RepositoryImpl
import store.Store

/**
 * Creates the [RepositoryImpl] instance.
 */
internal object RepositoryDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        val d = single.get<Store>(Store::class, null, null)
        val i = RepositoryImpl(d)
        i
    }
}
