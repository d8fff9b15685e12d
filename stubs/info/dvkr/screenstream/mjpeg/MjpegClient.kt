// Stands in for ScreenStream's MJPEG statistics type info.dvkr.screenstream.mjpeg.MjpegClient (not served):
// one browser connected to the app's web stream, as the stream screen lists it.
package info.dvkr.screenstream.mjpeg

data class MjpegClient(
    val id: Long,
    val clientAddress: String,
    val isSlowConnection: Boolean,
    val isDisconnected: Boolean,
    val isBlocked: Boolean,
    val sendBytes: Long,
) {
    /** A client that has gone (disconnected or blocked) but is still listed. */
    val isCanceled: Boolean get() = isDisconnected || isBlocked
}
