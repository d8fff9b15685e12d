// Stands in for ScreenStream's MJPEG statistics type info.dvkr.screenstream.mjpeg.MjpegTrafficPoint (not served):
// the bytes the app's web stream sent in one second.
package info.dvkr.screenstream.mjpeg

data class MjpegTrafficPoint(val timestamp: Long, val bytesPerSecond: Double)
