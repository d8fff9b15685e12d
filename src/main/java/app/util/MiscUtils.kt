package app.util

import app.util.i2_2
import app.core2.f62
import app.core2.jh2
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.typeOf

/** Named marker symbols. */
val COMPLETING_ALREADY = cn.s_2("COMPLETING_ALREADY")
val COMPLETING_WAITING_CHILDREN = cn.s_2("COMPLETING_WAITING_CHILDREN")
val COMPLETING_RETRY = cn.s_2("COMPLETING_RETRY")
val TOO_LATE_TO_CANCEL = cn.s_2("TOO_LATE_TO_CANCEL")
val SEALED = cn.s_2("SEALED")

/**
 * Shared instances created with false and true.
 */
val FALSE_RESULT = xm.q0_2(false)
val TRUE_RESULT = xm.q0_2(true)


class MiscUtils : jh2 {
    companion object {
        val INSTANCE = MiscUtils()
        val SECOND_INSTANCE = MiscUtils()

        /**
         * With no pending throwable a close failure propagates; with one, the close failure is
         * attached to it instead of replacing it.
         */
        fun closeSuppressed(closeable: Closeable?, throwable: Throwable?) {
            when (closeable) {
                // A null closeable is a no-op.
                null -> {}
                else -> {
                    if (throwable == null) {
                        closeable.close()
                        return
                    }

                    try {
                        closeable.close()
                    } catch (t: Throwable) {
                        x0.d_2.c(throwable, t)
                    }
                }
            }
        }

        /**
         * Get creation extras, from an owner of a View Model Store
         *
         * @param owner in a view model store
         */
        fun getViewModelCreationExtras(owner: androidx.lifecycle.t0_2): i2.a_2 {
            return when (owner) {
                is androidx.lifecycle.j_2 -> owner.i()
                else -> i2.a_2.a_3.b
            }
        }

        /**
         * Returns whether any predicate in [list] accepts [header].
         */
        fun anyMatches(header: String, list: List<(String) -> Boolean>): Boolean {
            return list.isNotEmpty() && list.any { it(header) }
        }

        /**
         * Checks whether the class of [throwable] or one of its superclasses is
         * com.intellij.openapi.progress.ProcessCanceledException.
         */
        fun isProcessCanceled(throwable: Throwable): Boolean {
            // Matching by canonical name avoids loading that class; the walk up superclasses also
            // catches subclasses.
            var currentClass: Class<*>? = throwable::class.java
            var isProcessCancelled = false

            while (currentClass != null) {
                if (currentClass.canonicalName ==
                    "com.intellij.openapi.progress.ProcessCanceledException"
                ) {
                    isProcessCancelled = true
                    break
                }

                currentClass = currentClass.superclass
            }

            return isProcessCancelled
        }


        fun normalizeOrigin(origin: String, ignorePorts: wm.i): String {
            // The literal origins "null" and "*" are returned untouched, without any port
            // handling.
            if (origin == "null" || origin == "*") return origin

            return buildString(origin.length) {
                append(origin)

                val port = wm.s_2.i0(origin, ":", 6).let { if (it == -1) "" else origin.substring(it + 1) }
                // A default port is appended only when the predicate rejects the port text; "http"
                // gets ":80" and "https" gets ":443", any other scheme gets nothing.
                if (!ignorePorts.a(port)) {
                    when (wm.s_2.A0(origin, ':')) {
                        "http" -> ":80"
                        "https" -> ":443"
                        else -> null
                    }?.let { portSuffix -> append(portSuffix) }
                }
            }
        }


        suspend fun sendPayload(call: di.b_2) {
            val value: Any = wh.v_2.j

            // Raw byte arrays and values of that content type skip the typed-response step and are
            // sent as they are.
            if (value !is zh.d_2 && value !is ByteArray) {
                val response = call.h()
                val responseType = typeOf<wh.v_2>()
                ui.e_2.a(response, androidx.activity.q_2.K(ok.s_2.d(responseType), wh.v_2::class, responseType))
            }

            call.h().c().b(call, value)
        }


        fun resolveDescriptor(descriptor: xk.f1_2): xk.r_2 {
            // A cached deserializer for the descriptor is preferred; otherwise one is built from
            // the descriptor.
            val deserializer = fl.u_2.d.get(descriptor) as xk.r_2?
            if (deserializer != null) return deserializer
            return xk.q_2.h(descriptor)
        }


        /**
         * Calls [block] with [value] in [context], restoring the previous state afterwards.
         */
        suspend fun <V, T> runWithThreadLocals(
            context: CoroutineContext,
            value: V,
            countOrElement: Any?,
            block: suspend (V) -> T
        ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
            val previous = cn.u_2.c(context, countOrElement)
            // The previous state is restored in finally, so it is put back even when the block
            // throws or suspends at once.
            try {
                block.startCoroutineUninterceptedOrReturn(value, bn.u_2(continuation, context))
            } finally {
                cn.u_2.a(context, previous)
            }
        }


        fun decodeFourByteUtf8(
            b0: Byte,
            b1: Byte,
            b2: Byte,
            b3: Byte,
            chars: CharArray,
            writeIndex: Int
        ) {
            // Any malformed continuation byte or out-of-range lead combination aborts before
            // anything is written.
            if (b1.isMalformedContinuation() ||

                // Rejects lead and second byte combinations outside the four-byte range.
                ((b1 + 0x70 + (b0.toInt() shl 28)) shr 30) != 0 ||

                b2.isMalformedContinuation() || b3.isMalformedContinuation()
            ) {
                throw f62.d()
            }


            /*
             * Split the code point into a UTF-16 surrogate pair.
             */
            val utf32Char = ((b0.toInt() and 7) shl 18) or
                    ((b1.toInt() and 0x3F) shl 12) or
                    ((b2.toInt() and 0x3F) shl 6) or
                    (b3.toInt() and 0x3F)

            // The high surrogate is (cp >> 10) + 0xD7C0, which equals 0xD800 + ((cp - 0x10000) >>
            // 10); for U+1F600 it gives 0xD83D.
            chars[writeIndex] = ((utf32Char ushr 10) + 0xD7C0).toChar()
            // The low surrogate keeps the bottom ten bits; for U+1F600 it gives 0xDE00. Two slots
            // are written, so chars needs room at writeIndex + 1.
            chars[writeIndex + 1] = ((utf32Char and 0x3FF) + 0xDC00).toChar()
        }


        /**
         * Decode 3-bytes utf-8 char
         */
        fun decodeThreeByteUtf8(b0: Byte, b1: Byte, b2: Byte, chars: CharArray, index: Int) {
            // Besides bad continuation bytes, this rejects overlong forms after 0xE0 and surrogate
            // code points U+D800..U+DFFF after 0xED.
            if (b1.isMalformedContinuation() ||
                b0 == 0xE0.toByte() && b1 < 0xA0.toByte() ||  // overlong encoding
                b0 == 0xED.toByte() && b1.toInt() and 0xA0 == 0xA0 ||  // decoded surrogate codepoint
                b2.isMalformedContinuation()
            ) {
                throw f62.d()
            }
            chars[index] = (((b0.toInt() and 0xF) shl 12) or ((b1.toInt() and 0x3F) shl 6) or (b2.toInt() and 0x3F)).toChar()
        }


        fun decodeTwoByteUtf8(b0: Byte, b1: Byte, chars: CharArray, index: Int) {
            /*
             * Lead bytes below 0xC2 are either continuation bytes or overlong encodings.
             */
            if (b0 < 0xC2.toByte() /* b0 < 0b11000010 */ || b1.isMalformedContinuation()) {
                throw f62.d()
            }
            chars[index] = (((b0.toInt() and 0x1F) shl 6) or (b1.toInt() and 0x3F)).toChar()
        }


        /**
         * Utility function for reading 2 bytes from a [ByteArray] starting
         * at the given [offset] in little-endian order.
         */
        fun readShortLe(array: ByteArray, offset: Int): Int {
            // Each byte is masked with 0xff so sign extension does not set the high bits.
            val short = (array[offset].toInt() and 0xff) or (
                    (array[offset + 1].toInt() and 0xff) shl 8
                    )
            return short
        }


        /**
         * Utility function for reading 4 bytes from a [ByteArray] starting
         * at the given [offset] in little-endian order.
         */
        fun readIntLe(array: ByteArray, offset: Int): Long {
            val int = readShortLe(array, offset).toLong() or (
                    readShortLe(array, offset + 2).toLong() shl 16
                    )
            // The mask keeps the result in 0..4294967295, for example bytes FF FF FF FF give
            // 4294967295.
            return int and 0xFFFF_FFFFL
        }


        /**
         * True when the byte is not a UTF-8 continuation byte (0x80..0xBF).
         */
        fun Byte.isMalformedContinuation(): Boolean = this > -65


        fun appendAllowCredentials(call: di.b_2, allowCredentials: Boolean) {
            if (allowCredentials) {
                i2_2.m(call.h(), "Access-Control-Allow-Credentials", "true")
            }
        }


        fun appendAllowOrigin(call: di.b_2, origin: String, allowsAnyHost: Boolean, allowCredentials: Boolean) {
            // A "*" origin is sent only when credentials are off, since a wildcard may not be
            // combined with credentials; otherwise the request origin is echoed.
            val value = if (allowsAnyHost && !allowCredentials) "*" else origin
            i2_2.m(call.h(), "Access-Control-Allow-Origin", value)
        }


        /**
         * Returns the wrapped state of a boxed value when present, else the value itself.
         */
        fun unwrapState(state: Any?): Any? = (state as? xm.y0)?.a ?: state
    }
}
