package module

import android.content.Context

import holders.ContextHolder
import kotlin.jvm.internal.Lambda
import app.params.Parameters
import scope.ScopeDefinition

/**
 * Creates the [ContextHolder] instance.
 */
internal object ContextDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // Needs an Android Context registered as a single; without one resolving it throws.
        val context = single.get(Context::class, null, null) as Context
        // Holds the resolved Context and is returned as the single instance.
        val a = ContextHolder(context)
        a
    }
}
