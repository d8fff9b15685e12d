/*
 * Builds the HTML for the stream page, the PIN form and the blocked page. Each passes its body
 * through page, which adds the shared head and a body styled with the background colour. The PIN
 * form submits by GET to "/", so the entered PIN arrives as the pin query parameter that
 * HttpServer checks.
 */
package app.server

import android.text.Html

/** The pages the browser stream serves. */
class HttpServerFiles {

    /** The page shown to an address that gave a wrong PIN too often. */
    val addressBlockedHtml: String = page(
        "#000000",
        "<p>Too many wrong PINs: this address is blocked until the stream is restarted on the phone.</p>"
    )

    /**
     * The stream page: the phone's screen as JPEG frames, on [backColor]. [pin] goes along with
     * every frame request when the stream has a PIN.
     */
    fun indexHtml(backColor: String, pin: String?, pressStart: Boolean): String = page(
        backColor,
        (if (pressStart) "<p id=\"wait\">If no picture shows, start the screen capture on the phone.</p>" else "") +
            "<img id=\"stream\" src=\"$STREAM_PATH" + (if (pin != null) "?pin=" + Html.escapeHtml(pin) else "") +
            "\" alt=\"Screen\" style=\"max-width:100%;max-height:100vh\" onload=\"var w=document.getElementById('wait');if(w)w.remove()\">"
    )

    /** The PIN form; [wrongPin] adds the notice that the last PIN was wrong. */
    fun pinRequestHtml(backColor: String, wrongPin: Boolean): String = page(
        backColor,
        (if (wrongPin) "<p>Wrong PIN.</p>" else "") +
            "<form method=\"get\" action=\"/\"><label>PIN <input name=\"pin\" type=\"password\" inputmode=\"numeric\" autofocus></label> " +
            "<button type=\"submit\">Open</button></form>"
    )

    /**
     * backColor goes straight into the style attribute and body is inserted as given, so callers
     * pass ready-made HTML. Only the PIN in indexHtml is escaped.
     */
    private fun page(backColor: String, body: String): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<title>Screen Cast</title></head><body style=\"margin:0;background:$backColor;color:#FFFFFF;text-align:center;font-family:sans-serif\">" +
            body + "</body></html>"

    companion object {
        /**
         * HttpServer's stream route uses the same constant, so the page's image and the served
         * stream always share one path.
         */
        const val STREAM_PATH = "/stream.mjpeg"
    }
}
