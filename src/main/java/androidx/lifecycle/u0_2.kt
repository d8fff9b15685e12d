/*
 * Groups static helpers on the companion that have nothing to do with one another, plus a few
 * instance methods that the companion does not call. The companion writes and reads Bundle values
 * and logs under one fixed tag. It builds signature strings from callable descriptors, copies
 * value parameters onto a new owner, and maps type parameters of one class onto those of another.
 * It also merges annotation attributes and copies bytes out of chunked input. The instance methods
 * e, f, t and x call one another to decide whether two descriptors are equivalent, recursing
 * through their owners.
 */
package androidx.lifecycle

import ad.i2_2
import android.os.Bundle
import android.util.Log
import android.view.View
import com.connectsdk.R
import hb.ga_2
import ib.e2
import ib.f2_2
import java.util.Objects
import types.i1_2
import types.w0_2
import types.x0_2
import app.core.f1_2
import app.core.h1_2
import xk.c1_2
import xk.y0
import app.core2.hj_2

class u0_2 : f1_2 {

    companion object {
        /**
         * Each field holds its own instance, so v, E and G are three distinct u0_2 objects, and w
         * through B are six distinct vh.a_2 objects, even where the constructor call is the same.
         */
        @JvmField val v = u0_2()
        @JvmField val w = vh.a_2<Any>()
        @JvmField val x = vh.a_2<Any>()
        @JvmField val y = vh.a_2<Any>()
        @JvmField val z = vh.a_2<Any>()
        @JvmField val A = vh.a_2<Any>()
        @JvmField val B = vh.a_2<Any>()
        @JvmField val C = e2()
        @JvmField val D = f2_2()
        @JvmField val E = u0_2()
        @JvmField val F = hj_2(0)
        @JvmField val G = u0_2()

        @JvmStatic
        fun A(bundle: Bundle, obj: Any) {
            // Only Double and Long keep a numeric type under the key "value"; every other type
            // falls to toString, so an Int 5 is stored as the string "5".
            when (obj) {
                is Double -> bundle.putDouble("value", obj)
                is Long -> bundle.putLong("value", obj)
                else -> bundle.putString("value", obj.toString())
            }
        }

        @JvmStatic
        fun c(exception: Throwable) {
            // Element 0 of a fresh trace is this method's own frame and element 1 the frame
            // directly above it, so the logged file and line are not taken from the exception's
            // own trace.
            val stackTraceElements = Exception().stackTrace
            Log.e("LGCAST (capture))", "Exception: ${exception.message} (${stackTraceElements[1].fileName}:${stackTraceElements[1].lineNumber})")
        }

        // Bit 1 of the mask appends the return type, bit 2 the name
        @JvmStatic
        fun k(
            function: xk.v_2,
            mask: Int
        ): String {
            // Mask 3 yields name, parenthesised parameter types and return type; mask 1 omits the
            // name; mask 0 yields only the parenthesised parameters.
            val includeReturnType = if ((mask and 1) != 0) 1 else 0
            val includeName = if ((mask and 2) != 0) 1 else 0
            val builder = StringBuilder()
            if (includeName != 0) {
                // An xk.j_2 is always written as "<init>" and, further down, always gets "V" as
                // its return.
                if (function is xk.j_2) {
                    builder.append("<init>")
                } else {
                    val asString = function.getName().g()
                    builder.append(asString)
                }
            }

            builder.append("(")
            // A receiver, when present, is written before the ordinary parameters, inside the same
            // parentheses.
            function.t0()?.let { receiver ->
                val receiverType = receiver.a()
                builder.append(r(receiverType))
            }
            for (parameter in function.l()) {
                val parameterType = parameter.a()
                builder.append(r(parameterType))
            }
            builder.append(")")
            if (includeReturnType != 0) {
                // For other callables "V" is written only when uk.f_2.P accepts the return type,
                // i1_2.g rejects it, and the function is not an xk.n0_2; otherwise r maps the
                // type; a null return type throws through the !! operator.
                val useVoid = if (function is xk.j_2) true else {
                    val returnType = function.i()!!
                    if (uk.f_2.P(returnType)) {
                        val checkedReturnType = function.i()!!
                        !(i1_2.g(checkedReturnType) || function is xk.n0_2)
                    } else false
                }
                if (useVoid) builder.append("V") else {
                    val returnType = function.i()!!
                    builder.append(r(returnType))
                }
            }
            val string = builder.toString()
            return string
        }

        @JvmStatic
        fun l(callable: xk.a_2): String? {
            // Returns null in four cases: r accepts the callable, the owner is not an xk.e_2, the
            // owner name's w flag is set, or b() is not an xk.s0_2; otherwise the owner is
            // combined with the full mask-3 signature of b().
            if (yl.f_2.r(callable)) return null
            val owner = callable.c_5() as? xk.e_2 ?: return null
            if (owner.getName().w) return null
            val original = callable.b() as? xk.s0_2 ?: return null
            return c1.d_2.G(owner, k(original, 3))
        }

        @JvmStatic
        fun n(
            collection: Collection<*>,
            oldValueParameters: Collection<*>,
            newOwner: xk.a_2
        ): List<Any> {
            collection.size
            oldValueParameters.size
            // Each pair supplies a new type in v and the old parameter in w.
            val pairs = wj.s_2.B0(collection, oldValueParameters)
            val list = ArrayList<Any>(wj.m_2.I(pairs, 10))
            for (pair in pairs) {
                val type = pair.v as mm.z_2
                val oldParameter = pair.w as c1_2
                val index = oldParameter.n()
                val annotations = oldParameter.y()
                val name = oldParameter.getName()
                val declaresDefault = oldParameter.F0()
                val isCrossinline = oldParameter.l0()
                val isNoinline = oldParameter.i0()
                // Only an old parameter whose s0() is non-null gets a vararg element type, derived
                // from the new type through newOwner; all others get null.
                val varargElementType = if (oldParameter.s0() != null) cm.a_2.j(newOwner).s().g(type) else null
                val source = oldParameter.p()
                // The copy keeps the old index, annotations, name, default and inline flags and
                // source, but takes newOwner and the paired new type.
                list.add(al.r0_2(newOwner, null, index, annotations, name, type, declaresDefault, isCrossinline, isNoinline, varargElementType, source))
            }

            return list
        }

        @JvmStatic
        fun o(from: xk.e_2, to: xk.e_2): x0_2 {
            from.C().size
            to.C().size
            val fromParameters = from.C()
            val list = ArrayList<Any>(wj.m_2.I(fromParameters, 10))
            for (parameter in fromParameters) {
                list.add(parameter.q())
            }
            val toParameters = to.C()
            val list2 = ArrayList<Any>(wj.m_2.I(toParameters, 10))
            for (parameter in toParameters) {
                val defaultType = parameter.x()
                list2.add(ei.d_2.d(defaultType))
            }
            // Keys are the q() of from's parameters and values the wrapped x() of to's parameters,
            // paired by B0; the result is a w0_2 built with false.
            val map = wj.c0_2.P(wj.s_2.B0(list, list2))
            return w0_2(map, false)
        }

        @JvmStatic
        fun <T> p(
            obj: Any,
            type: Class<T>
        ): T {
            // Holders of kh.b_2 are unwrapped recursively through c() until a kh.a_2 appears;
            // type.cast throws ClassCastException if that one is not a T.
            return when (obj) {
                is kh.a_2 -> type.cast(obj)
                is kh.b_2 -> p(obj.c(), type)
                else -> throw IllegalStateException(String.format("Given component holder %s does not implement %s or %s", obj.javaClass, kh.a_2::class.java, kh.b_2::class.java))
            }
        }

        @JvmStatic
        fun q(descriptor: xk.e_2): jl.p? {
            cm.a_2.a_5
            // Takes the first supertype not rejected by uk.f_2.z whose classifier is of kind CLASS
            // or accepted by yl.f_2.o.
            val superClass = descriptor.x().X0().n().firstNotNullOfOrNull { supertype ->
                if (uk.f_2.z(supertype)) return@firstNotNullOfOrNull null
                val classifier = supertype.X0().t()
                if (yl.f_2.q(classifier, xk.f_2.CLASS) || yl.f_2.o(classifier)) classifier as xk.e_2 else null
            }
            val scope = superClass?.c0()
            // If that class's c0() is not a jl.p, the search repeats on its own supertypes; null
            // once no qualifying supertype remains.
            return if (scope is jl.p) scope else superClass?.let { q(it) }
        }

        @JvmStatic
        fun r(type: mm.z_2): ol.h_2? {
            return i2_2.c(type, ol.q_2.k, tm.b_2.b.w) as ol.h_2?
        }

        @JvmStatic
        fun s(vararg flags: vn.f_2): Int {
            // ORs every flag's value into one mask, starting at 0, so no flags give 0 and values 1
            // and 4 give 5.
            return flags.fold(0) { acc, flag -> acc or flag.getValue() }
        }

        @JvmStatic
        fun u(
            input: ij.g_2,
            destination: ByteArray,
            length: Int
        ) {
            // Copies length bytes into destination from index 0, taking min(remaining, available)
            // from each chunk; with length 10 and chunks holding 6 and 8 bytes, it takes 6 and
            // then 4.
            var remaining = length
            val first = g8.a_2.d(input, 1)
            if (first != null) {
                var chunk: jj.a_2 = first
                var currentIndex = 0
                // The current chunk is released unless requesting the next one failed or returned none
                var release = true
                try {
                    while (true) {
                        val available = chunk.c - chunk.b
                        val count = minOf(remaining, available)
                        cb.e2.k(chunk, destination, currentIndex, count)
                        remaining -= count
                        currentIndex += count
                        if (remaining <= 0) break
                        // Set to false before asking for the next chunk, so the finally block
                        // leaves the current chunk alone if that request throws or returns null.
                        release = false
                        val next = g8.a_2.f(input, chunk) ?: break
                        chunk = next
                        release = true
                    }
                } finally {
                    if (release) g8.a_2.b(input, chunk)
                }
            }
            // Reached with bytes left when input runs out early or no first chunk exists; df.j_2.s
            // receives the shortfall before the throw, while length 0 never throws.
            if (remaining > 0) {
                df.j_2.s(remaining)
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun v(
            attributes: mm.t0_2,
            annotations: yk.h_2
        ): mm.t0_2 {
            var result = attributes
            // When the given annotations are the very object already stored, the attributes are
            // returned unchanged.
            if (mm.h_2.a(result) === annotations) return result
            // Any other stored annotations attribute is removed first, and the list is rebuilt
            // only if something was actually dropped.
            val existing = mm.h_2.b(result)
            if (existing != null) {
                val filtered = if (!result.isEmpty()) {
                    val list = ArrayList<Any?>()
                    for (element in result.v) {
                        if (element != existing) list.add(element)
                    }
                    if (list.size != result.v.g()) mm.t0_2.w.c(list) else result
                } else result
                if (filtered != null) result = filtered
            }
            // An empty annotations value leaves the result without any annotations attribute.
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) return result
            val attribute = mm.g_2(annotations)
            val companion = mm.t0_2.w
            val index = companion.b(attribute.b())
            // The new attribute is added only when its slot in v is free; an empty set gets a
            // fresh single-element mm.t0_2.
            if (result.v.get(index) == null) {
                result = if (result.isEmpty()) {
                    mm.t0_2(com.bumptech.glide.manager.b_2.p(attribute))
                } else {
                    companion.c(wj.s_2.j0(wj.s_2.v0(result), attribute))
                }
            }

            return result
        }

        @JvmStatic
        fun y(annotations: yk.h_2): mm.t0_2 {
            // Empty annotations map to the shared mm.t0_2.x; any others map to a set holding one
            // mm.g_2.
            return if (annotations.isEmpty()) {
                mm.t0_2.x
            } else mm.t0_2.w.c(com.bumptech.glide.manager.b_2.p(mm.g_2(annotations)))
        }

        @JvmStatic
        fun z(
            bundle: Bundle,
            key: String,
            type: Class<*>,
            defaultValue: Any?
        ): Any? {
            // A missing key or null value gives defaultValue; a value whose class is not a subtype
            // of type throws, so a Long checked against Integer fails but passes against Number.
            val value = bundle.get(key) ?: return defaultValue
            if (type.isAssignableFrom(value.javaClass)) return value
            throw IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), value.javaClass.getCanonicalName()))
        }

        @JvmStatic
        fun b(
            format: String,
            vararg args: Any?
        ) {
            // Uses the same tag as c, g and h; a format that does not match its args makes
            // String.format throw.
            Log.d("LGCAST (capture))", String.format(format, *args))
        }

        @JvmStatic
        fun d(
            prefix: String,
            name: String
        ): String {
            // An empty prefix returns name alone; "a" and "b" give "a.b".
            return if (prefix.length == 0) name else "$prefix.$name"
        }

        @JvmStatic
        fun g(
            format: String,
            vararg args: Any?
        ) {
            Log.e("LGCAST (capture))", String.format(format, *args))
        }

        @JvmStatic
        fun h(
            format: String,
            vararg args: Any?
        ) {
            Log.v("LGCAST (capture))", String.format(format, *args))
        }

        @JvmStatic
        fun i(
            condition: Boolean,
            message: String
        ) {
            if (!condition) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun j(obj: Any?): Any? {
            // Throws NullPointerException with this message on null; otherwise returns the same
            // reference.
            Objects.requireNonNull(obj, "Argument must not be null")
            return obj
        }

        @JvmStatic
        fun m(
            value: Int,
            flag: vn.f_2
        ): Boolean {
            val combined = s(flag)
            // True only when every bit of the flag's mask is set in value: mask 6 with value 7
            // gives true, with value 5 false; a mask of 0 always gives true.
            return (value and combined) == combined
        }

        @JvmStatic
        fun w(
            view: View, owner: ViewModelStoreOwner?
        ) {
            // Passing null stores null under this tag id.
            view.setTag(R.id.view_tree_view_model_store_owner, owner)
        }
    }

    override fun a_6(): Any {
        h1_2.b
        // The U() result is converted to Int with toInt.
        return ga_2.w.a_8().U().toInt()
    }

    fun e(
        first: xk.k_2?,
        second: xk.k_2?,
        compareSources: Boolean,
        compareModality: Boolean
    ): Boolean {
        // Classes compare by q(), type parameters go to f, xk.f0_2 values compare by e(), and
        // anything else falls back to equals.
        return when {
            first is xk.e_2 && second is xk.e_2 -> first.q() == second.q()
            first is y0 && second is y0 -> f(first, second, compareSources, yl.d_2.w)
            first is xk.a_2 && second is xk.a_2 -> {
                if (first == second) true else {
                    if (first.getName() == second.getName()
                        && (!compareModality || first !is xk.a0_2 || second !is xk.a0_2 || first.W() == second.W())
                        && (first.c_5() != second.c_5() || compareSources && x(first) == x(second))
                        && !yl.f_2.r(first) && !yl.f_2.r(second)
                    ) {
                        val firstOwner = first.c_5()
                        val secondOwner = second.c_5()
                        // Owners are compared recursively with modality always checked, and
                        // neither owner may be an xk.b_2.
                        if (firstOwner !is xk.b_2 && secondOwner !is xk.b_2 && e(firstOwner, secondOwner, compareSources, true)) {
                            val overridingUtil = yl.k_2(yl.c_2(compareSources, first, second))
                            // Both callables must match each other in both directions, each m call
                            // giving c() of 1.
                            if (overridingUtil.m(first, second, null, true).c() == 1 && overridingUtil.m(second, first, null, true).c() == 1) {
                                return true
                            }
                        }
                    }
                    false
                }
            }
            first is xk.f0_2 && second is xk.f0_2 -> first.e() == second.e()
            else -> first == second
        }
    }

    fun f(
        first: y0,
        second: y0,
        compareSources: Boolean,
        equivalentCallables: hk.p
    ): Boolean {
        if (first == second) return true
        // Distinct type parameters of one owner are never equivalent.
        if (first.c_5() == second.c_5()) return false
        if (!t(first, second, equivalentCallables, compareSources)) return false
        // After the owners match, n() on both must be equal.
        return first.n() == second.n()
    }

    fun t(
        first: xk.k_2,
        second: xk.k_2,
        equivalentCallables: hk.p,
        compareSources: Boolean
    ): Boolean {
        val firstOwner = first.c_5()
        val secondOwner = second.c_5()
        // If either owner is an xk.b_2, equivalentCallables decides, and a non-Boolean result
        // throws ClassCastException.
        return if (firstOwner !is xk.b_2 && secondOwner !is xk.b_2) e(firstOwner, secondOwner, compareSources, true) else equivalentCallables.u(firstOwner, secondOwner) as Boolean
    }

    // Follows fake overrides down to a declaration and returns its source
    fun x(descriptor: xk.a_2): xk.t0_2? {
        var current: xk.a_2 = descriptor
        // Stops at the first descriptor that is not an xk.b_2 or is not a fake override; returns
        // null if n0 gives no overridden descriptor.
        while (current is xk.b_2) {
            if (current.w() != xk.b_2.a_2.FAKE_OVERRIDE) break
            val overridden = current.f()
            current = wj.s_2.n0(overridden) as xk.b_2? ?: return null
        }
        return current.p()
    }
}
