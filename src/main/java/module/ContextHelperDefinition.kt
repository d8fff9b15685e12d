package module

import android.content.Context

import assist.ContextHelper
import exceptions.MissingContextException
import kotlin.jvm.internal.Lambda
import app.params.Parameters
import scope.ScopeDefinition

internal object ContextHelperDefinition :
    Lambda<Any>(2),
    Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // Any resolution failure is replaced by a message naming androidContext(), losing the
        // cause.
        val c = try {
            single.get(Context::class, null, null) as Context
        } catch (e: Exception) {
            throw MissingContextException(
                "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
                1
            )
        }
        val h = ContextHelper(c)
        // Returned as Any to match the definition's function type.
        h as Any
    }
}
