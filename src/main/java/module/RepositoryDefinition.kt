package module

import kotlin.jvm.internal.Lambda

import app.params.Parameters
import repository.RepositoryImpl
import scope.ScopeDefinition
import store.Store

/**
 * Creates the [RepositoryImpl] instance.
 */
internal object RepositoryDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // Needs a Store registered in this scope; the cast fails if another type is returned.
        val d = single.get(Store::class, null, null) as Store
        // Wraps the resolved Store in the repository returned as the single instance.
        val i = RepositoryImpl(d)
        i
    }
}
