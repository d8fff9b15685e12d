/*
 * Koin definition that resolves the Context from the calling scope and returns it wrapped in a new
 * BillingRepository. The parameters argument is not used.
 */
package module

import android.content.Context

import billing.BillingRepository as ContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition

/**
 * Creates the [ContextHolder] instance.
 */
internal object ContextDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // The two nulls pass no qualifier and no parameters, so the unqualified Context binding is
        // used.
        val context = single.get<Context>(Context::class, null, null)
        val a = ContextHolder(context)
        a
    }
}
