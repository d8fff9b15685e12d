package app.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext

/** Whether blocking is on and whether the requesting address is blocked. */
class BlockedAddress(val blockingEnabled: Boolean, val isBlocked: Boolean)

suspend fun AddressBlockedCoroutine(context: PipelineContext<Unit, ApplicationCall>, advancedFragment: BlockedAddress, httpServerFiles: HttpServerFiles) {

    val call = context.context

    // The blocked page is served only when blocking is enabled and the address is blocked;
    // otherwise the request is refused with no page.
    if (advancedFragment.blockingEnabled && advancedFragment.isBlocked) {
        call.respondText(httpServerFiles.addressBlockedHtml, ContentType.Text.Html, HttpStatusCode.Forbidden)
    } else {
        call.respond(HttpStatusCode.Forbidden)
    }
}
