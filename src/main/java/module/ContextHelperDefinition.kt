/*
 * Koin definition that resolves the Context from the calling scope and returns a new ContextHelper
 * built on it. The parameters argument is not used.
 */
package module

import android.content.Context

import assist.ContextHelper
import org.koin.android.error.MissingAndroidContextException as MissingContextException
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition

internal object ContextHelperDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // Any exception from the lookup, whatever its type, is replaced by
        // MissingAndroidContextException telling the caller to configure androidContext().
        val c = try {
            single.get<Context>(Context::class, null, null)
        } catch (e: Exception) {
            throw MissingContextException(
                "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
            )
        }
        val h = ContextHelper(c)
        h as Any
    }
}
