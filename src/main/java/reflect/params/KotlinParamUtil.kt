/*
 * Chooses and filters Kotlin functions by checking their parameter types against two marker
 * classes, ParamMarker and SuspendMarker. combineParams sorts candidates with three selector
 * objects and takes the first. isSuspendCompatible first rules a function out by its modifiers,
 * its extension receiver and its backing Java method. It then requires every other parameter to be
 * a marker type, optional, or the instance.
 */
package reflect.params

import di.ParamMarker
import di.SuspendMarker
import java.lang.reflect.Modifier
import kotlin.Comparable
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaType

object KotlinParamUtil {

    val parameterTypes = ThreadLocal<List<String>>()
    private val continuationType = SuspendMarker::class.java
    private val parameterType = ParamMarker::class.java

    /**
     * Sorts in ascending order by whether the first parameter is a ParamMarker type (false before
     * true), then by the number of required parameters, then by the total number of parameters.
     * For example, a function with one required and one optional parameter comes before one with
     * two required parameters. An empty list makes first() throw NoSuchElementException.
     */
    inline fun <R> List<KFunction<R>>.combineParams() : KFunction<R> {
        return sortedWith(
            compareBy(
                HasContinuationParam,
                CountOptionalParams,
                CountParams
            )
        ).first()
    }

    fun KFunction<*>.isSuspendCompatible(): Boolean {
        if (isAbstract || isExternal || isInline || isInfix) {
            return false
        }
        if (isSuspend) {
            return false
        }

        // singleOrNull gives null when there is no extension receiver, so functions without one
        // skip this check.
        val receiverParam = parameters.singleOrNull { it.kind == KParameter.Kind.EXTENSION_RECEIVER }
        if (receiverParam != null && !receiverParam.hasContinuationParam() && !receiverParam.hasParamOfType(continuationType)) {
            // The extension receiver is neither a `parameterType` nor a `continuationType` parameter.
            return false
        }
        // javaMethod is null for functions that no Java method backs, such as constructors, so
        // those skip both Java checks.
        val method = javaMethod
        if (method != null) {
            if (method.isSynthetic) {
                return false
            }

            if (Modifier.isStatic(method.modifiers) && parameters.isEmpty()) {
                // Static methods without parameters
                return false
            }
        }

        return parameters.none { parameter ->
            !parameter.hasContinuationParam()
                    && !parameter.hasParamOfType(continuationType)
                    && parameter.kind != KParameter.Kind.INSTANCE
                    && !parameter.isOptional
        }
    }

    fun KParameter.hasContinuationParam(): Boolean {
        return hasParamOfType(parameterType)
    }
    fun KParameter.hasParamOfType(type: Class<*>): Boolean {
        // Only types that map to a plain Class can match; a parameterized type fails the first
        // takeIf and gives false.
        return this.type.javaType.takeIf {
            it is Class<*>
        }?.takeIf {
            type.isAssignableFrom(it as Class<*>)
        } != null
    }

    object HasContinuationParam : (KFunction<*>) -> Comparable<*>? {
        override fun invoke(function: KFunction<*>): Comparable<*>? {
            // For member functions, index 0 is the instance parameter. A function with no
            // parameters gives false.
            return function.parameters.getOrNull(0)?.hasContinuationParam() ?: false
        }
    }

    object CountOptionalParams : (KFunction<*>) -> Comparable<*>? {
        override fun invoke(function: KFunction<*>): Comparable<*>? {
            // Counts the parameters that are not optional.
            return function.parameters.filter { !it.isOptional }.size
        }
    }

    object CountParams : (KFunction<*>) -> Comparable<*>? {
        override fun invoke(function: KFunction<*>): Comparable<*>? {
            return function.parameters.size
        }
    }
}
