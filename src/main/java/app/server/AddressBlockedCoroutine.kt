package app.server

import app.util.i6_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun AddressBlockedCoroutine(context: dj.e_2<*, *>, advancedFragment: AdvancedFragment, httpServerFiles: HttpServerFiles) {

    val call = context.v as di.b_2

    // The blocked page is served only when blocking is enabled and the address is blocked;
    // otherwise the default message is written.
    if (advancedFragment.blockingEnabled && advancedFragment.isBlocked) {
        i6_2.L(call, httpServerFiles.addressBlockedHtml, wh.d_2.e_2.c)
    } else {
        val message: Any = wh.v_2.k

        // Outgoing content and raw bytes are sent as they are; anything else gets its response type set first
        if (message !is zh.d_2 && message !is ByteArray) {
            val type = call.h()
            // The reified type supplies both Java and Kotlin type info for the response type.
            val kType = typeOf<wh.v_2>()
            ui.e_2.a(type, androidx.activity.q_2.K(kType.javaType, wh.v_2::class, kType))
        }
        // The response is fetched again after its type is set, then its writer sends the message.
        val response = call.h()
        val write = response.c()
        write.b(call, message)
    }
}
