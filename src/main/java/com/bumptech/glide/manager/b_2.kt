package com.bumptech.glide.manager

/**
 * Not Glide: the app's own small helpers that R8 merged under this name (the package is only
 * where R8 put them). k builds a log line "<Class> <function>: <message>"; p is listOf(x).
 */
object b_2 {
    @JvmStatic
    fun k(receiver: Any?, function: String, message: String): String {
        val name = if (receiver == null) "null" else receiver.javaClass.simpleName
        return "$name $function: $message"
    }

    @JvmStatic
    fun <T> p(element: T): List<T> = listOf(element)
}
