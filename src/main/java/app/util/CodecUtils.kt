package app.util

import app.util.z1_2
import app.core2.eh2
import app.core2.qh2
import java.io.EOFException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CodecUtils : qh2 {
    override fun e(codecInfo: Any?): kotlin.Int {
        val codec = codecInfo as eh2
        return when {
            // Codecs whose name starts with "OMX.google" score 1, all others 0.
            codec.a.startsWith("OMX.google") -> 1
            else -> 0
        }
    }

    companion object {
        val INSTANCE = CodecUtils()
        val SECOND_INSTANCE = CodecUtils()

        /**
         * Returns [contentType] with a charset parameter for [charset],
         * unless an equal one is already present.
         */
        fun withCharset(contentType: wh.d_2, charset: Charset): wh.d_2 {
            val newValue = charset.name()
            // An existing charset parameter with a different value does not prevent adding another
            // one.
            if (contentType.b.none { it.a.equals("charset", ignoreCase = true) && it.b.equals(newValue, ignoreCase = true)}) {
                return wh.d_2(
                    contentType.c,
                    contentType.d,
                    contentType.a,
                    contentType.b + wh.l_2("charset", newValue)
                )
            }
            return contentType
        }


        inline fun <T> Set<T>.hashCodeOfSet(): Int {
            var result = 0
            for (element in this) {
                // Summing element hashes makes the result independent of iteration order; null
                // elements count as 0.
                result += element?.hashCode() ?: 0
            }
            return result
        }


        // Appends the 0x80 marker and zero-pads to a 16-byte block.
        fun padToBlock(x: ByteArray): ByteArray {
            // Input of 16 bytes or more is rejected, because the 0x80 marker needs a free byte
            // within the block.
            require(x.size < 16) {
                "x must be smaller than a block."
            }
            // copyOf zero-fills the tail, so only the marker byte needs setting; an empty input
            // gives 0x80 followed by 15 zeros.
            val result = Arrays.copyOf(x, 16)
            result[x.size] = 0b10000000.toByte()
            return result
        }


        // Doubles a 16-byte block: shift left by one bit, reducing with 0x87 on carry.
        fun gfDouble(value: ByteArray): ByteArray {
            require(value.size == 16) {
                "value must be a block."
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // The 0xfe mask clears the low bit, which is then filled by the carry from the
                // next byte.
                result[i] = ((value[i] + value[i]) and 0xfe).toByte()
                if (i < 15) {
                    val next = value[i + 1].toInt()
                    result[i] = (result[i].toInt() or ((next shr 7) and 0x01)).toByte()
                }
            }
            // When the top bit of byte 0 is set, shr 7 on the signed value gives -1, so the mask
            // yields 0x87 for the reduction; otherwise it yields 0.
            result[15] = (
                    (result[15].toInt() xor ((value[0].toInt() shr 7) and 0x87)).toByte()
                    )
            return result
        }


        fun vl.c_2.child(name: String): vl.c_2 = c(vl.e_2.p(name))
        infix fun vl.d_2.childToSafe(name: String): vl.c_2 = c(vl.e_2.p(name)).i()


        fun getParameterCount(descriptor: sk.e_2): Int = descriptor.b().size


        /**
         * Copies [size] bytes from [source] into [array] starting at [offset].
         */
        fun copyBytesTo(source: ij.a_2, array: ByteArray, offset: Int, size: Int) {
            with (source) {
                val mem = a
                val idx = b
                // Fails before copying anything when fewer than size bytes remain.
                if (c - idx < size) {
                    throw EOFException("Not enough bytes to read a byte array of size $size.")
                }
                // Read-only buffers do not expose their array, so they are read through a
                // duplicate, which leaves the source position unchanged.
                if (mem.hasArray() && !mem.isReadOnly) {
                    val stackBase = mem.arrayOffset()
                    val memArray = mem.array()
                    System.arraycopy(memArray, stackBase + idx, array, offset, size)
                } else {
                    val duplicate = mem.duplicate()
                    duplicate.position(idx)
                    duplicate.get(array, offset, size)
                }
                // The read index advances only after the copy has succeeded.
                c(size)
            }
        }

        /**
         * Upper-cases the first character when it is an ASCII lowercase letter.
         */
        fun capitalizeFirst(name: kotlin.String): kotlin.String {
            if (name.length == 0) {  // test emptiness
                return name
            }
            val c = name[0]
            // Only ASCII lowercase is changed; other first characters return the string unchanged.
            return if (c in 'a'..'z') {
                buildString(name.length) {
                    append(c.uppercaseChar())
                    append(name, 1, name.length)
                }
            } else name
        }


        /**
         * Returns the charset named by the "charset" parameter, or null when it is missing or unsupported.
         */
        fun charsetOf(header: wh.m_2): Charset? {
            val name = header.a("charset") ?: return null
            return try {
                Charset.forName(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        }


        /**
         * Suspends for [timeMillis]; non-positive values return at once and
         * Long.MAX_VALUE suspends without scheduling a resume.
         */
        suspend fun delayMillis(timeMillis: Long) {
            if (timeMillis <= 0L) return
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val cancellable = xm.i<Unit>(z1_2.r(continuation), 1)
                cancellable.u()
                // Long.MAX_VALUE means no resume is scheduled, so only cancellation can resume.
                if (timeMillis < Long.MAX_VALUE) {
                    delayOf(cancellable.context).m(timeMillis, cancellable)
                }
                cancellable.t()
            }
        }


        fun delayOf(context: CoroutineContext): xm.i0_2 {
            val element = context[ContinuationInterceptor]
            // Falls back to the default instance when the interceptor does not provide delays.
            return element as? xm.i0_2 ?: xm.g0_2.a
        }


        /**
         * Returns the first attribute value of type mi.b_2, or the default instance.
         */
        fun findAttributeInstance(owner: di.a_2): mi.b_2 {
            for (key in di.f_2.b(owner).e()) {
                @Suppress("UNCHECKED_CAST")
                val value = di.f_2.b(owner).a(key as wi.a_2<Any>)
                if (value is mi.b_2) return value
            }
            return mi.a_2.a
        }
    }
}


/**
 * Whether the character at [idx] is an ASCII uppercase letter.
 */
fun isUpperAsciiAt(text: String, idx: Int): Boolean {
    val char = text[idx]

    return char in ('A'..'Z')
}


/**
 * Lower-cases ASCII letters only.
 */
inline fun String.toLowerAsciiString(): String {
    return buildString(length) {
        this@toLowerAsciiString.forEach {
            // Non-ASCII characters pass through unchanged, so the result does not depend on the
            // locale.
            val ch = if (it in 'A'..'Z') it.lowercaseChar() else it
            append(ch)
        }
    }
}


fun richlyUnmodifiableSet(xs: Set<Any>): Set<Any> {
    return Collections.unmodifiableSet(xs)
}
