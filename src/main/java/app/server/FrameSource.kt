/*
 * Mirrors the display into an ImageReader on a dedicated handler thread and re-encodes the
 * pictures as JPEG. start wires together the projection, the reader, a virtual display that draws
 * into the reader, and a projection stop callback. Each new image goes through onImage, which
 * applies the frame-rate limit and copies the pixels, and then through toJpeg, which crops,
 * rotates, scales, greys and compresses. Options is read from the settings in the coroutine scope
 * and replaced as a whole. stop tears everything down and clears the latest frame.
 */
package app.server

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settings.SettingsViewModel
import java.io.ByteArrayOutputStream

/**
 * Captures the screen through a [MediaProjection] and turns each picture into a JPEG as the image
 * settings say (crop, VR half, grayscale, rotation, resize, quality, frame limit). [frames] holds
 * the latest JPEG, or null while nothing is captured.
 */
class FrameSource(private val context: Context, private val settings: SettingsViewModel, private val scope: CoroutineScope) {

    /**
     * As a StateFlow it keeps only the newest JPEG, so a collector that falls behind skips frames
     * instead of queueing them.
     */
    private val _frames = MutableStateFlow<ByteArray?>(null)
    val frames: StateFlow<ByteArray?> = _frames

    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var thread: HandlerThread? = null
    /**
     * Written from coroutines in scope and read on the handler thread. Because Options is replaced
     * as a whole, one frame never mixes old and new settings.
     */
    @Volatile
    private var options = Options()
    /**
     * Used only in onImage on the handler thread. Starting at 0 lets the first image through.
     */
    private var lastFrameAt = 0L

    /** The image settings a frame is made with. */
    private data class Options(
        val quality: Int = 80,
        val maxFps: Int = 30,
        val rotation: Int = 0,
        val grayscale: Boolean = false,
        val crop: Boolean = false,
        val cropLeft: Int = 0,
        val cropTop: Int = 0,
        val cropRight: Int = 0,
        val cropBottom: Int = 0,
        val vrMode: Int = 0,
        val resize: Boolean = false,
        val width: Int = 0,
        val height: Int = 0,
    )

    val isCapturing: Boolean get() = projection != null

    fun start(mediaProjection: MediaProjection) {
        // Stopping first releases any earlier capture, so only one projection feeds this source.
        stop()
        projection = mediaProjection
        // The settings are read asynchronously, so the first frames may still use the previous
        // Options or the defaults.
        scope.launch { options = readOptions() }
        val metrics = DisplayMetrics()
        // Real metrics include the system bar areas, so the mirror matches the full physical
        // screen size.
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        val handlerThread = HandlerThread("FrameSource").also { it.start() }
        thread = handlerThread
        val handler = Handler(handlerThread.looper)
        // Two images in flight are enough because onImage always takes the latest one and closes
        // it.
        val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2)
        imageReader = reader
        reader.setOnImageAvailableListener({ onImage(it) }, handler)
        // When the projection ends, onStop runs stop on the handler thread. stop clears projection
        // before calling p.stop(), so a repeated onStop finds nothing left to stop.
        mediaProjection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                stop()
            }
        }, handler)
        // The virtual display draws into the reader's surface at the screen's size and density, so
        // each screen update arrives as an image in onImage.
        virtualDisplay = mediaProjection.createVirtualDisplay(
            "BrowserStream", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
        )
    }

    /** Reads the image settings again (they changed). */
    fun refresh() {
        // Does nothing while not capturing; start reads the settings itself.
        if (isCapturing) scope.launch { options = readOptions() }
    }

    fun stop() {
        // The display is released first, so it stops drawing before its target surface is closed.
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        // Clearing the field before p.stop() makes a re-entrant stop from the projection callback
        // skip this step.
        projection?.let { p -> projection = null; p.stop() }
        // quitSafely lets messages already queued on the thread run before it ends.
        thread?.quitSafely()
        thread = null
        // Null means there is no current frame. HttpServer's stream skips nulls and waits for the
        // next JPEG.
        _frames.value = null
    }

    /**
     * Suspends on each settings flow in turn and takes its current value, so the result reflects
     * the settings at the time of reading.
     */
    private suspend fun readOptions() = Options(
        quality = settings.jpegQuality().first(),
        maxFps = settings.fpsValue().first(),
        rotation = settings.rotation().first(),
        grayscale = settings.grayscaleImage().first(),
        crop = settings.cropImage().first(),
        cropLeft = settings.getCropLeft().first(),
        cropTop = settings.getCropTop().first(),
        cropRight = settings.getCropRight().first(),
        cropBottom = settings.getCropBottom().first(),
        vrMode = settings.fpsOptions().first(),
        resize = settings.resizeEnabled().first(),
        width = settings.resizeWidth().first(),
        height = settings.resizeHeight().first(),
    )

    private fun onImage(reader: ImageReader) {
        // A closed reader, or no image waiting, ends the call without a frame. acquireLatestImage
        // also discards older queued images.
        val image = try { reader.acquireLatestImage() } catch (e: IllegalStateException) { null } ?: return
        // The finally block closes the image on every path, including a frame skipped by the rate
        // limit, so the reader's slots are freed.
        try {
            val o = options
            val now = SystemClock.elapsedRealtime()
            // Limits output to maxFps, clamped to the range 1 to 60. At 30 the minimum gap is 1000
            // / 30 = 33 ms, so an image arriving 20 ms after the last accepted frame is dropped.
            if (now - lastFrameAt < 1000L / o.maxFps.coerceIn(1, 60)) return
            lastFrameAt = now
            val plane = image.planes[0]
            // Rows may carry padding, so the bitmap is as wide as a whole row. For example, a
            // rowStride of 4352 with a pixelStride of 4 gives 1088 pixels for a 1080-pixel image,
            // and toJpeg later keeps only the first image.width columns.
            val rowPixels = plane.rowStride / plane.pixelStride
            val full = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
            full.copyPixelsFromBuffer(plane.buffer)
            _frames.value = toJpeg(full, image.width, image.height, o)
        } finally {
            image.close()
        }
    }

    /**
     * Works on the region left..right by top..bottom of the padded bitmap, which starts as the
     * whole visible image.
     */
    private fun toJpeg(full: Bitmap, width: Int, height: Int, o: Options): ByteArray {
        var left = 0
        var top = 0
        var right = width
        var bottom = height
        // VR mode 1 keeps the left half and mode 2 the right half. With a width of 1080, mode 1
        // keeps 0..540 and mode 2 keeps 540..1080.
        if (o.vrMode == 1) right = width / 2
        if (o.vrMode == 2) left = width / 2
        // The crop is applied only when the margins leave at least one pixel each way; otherwise
        // it is skipped entirely. On a 540-wide half, a left margin of 300 plus a right margin of
        // 300 is 600, which is not under 540, so nothing is cropped.
        if (o.crop && o.cropLeft + o.cropRight < right - left && o.cropTop + o.cropBottom < bottom - top) {
            left += o.cropLeft; right -= o.cropRight; top += o.cropTop; bottom -= o.cropBottom
        }
        val matrix = Matrix()
        // rotation counts quarter turns, so a value of 1 rotates by 90 degrees.
        matrix.postRotate(o.rotation * 90f)
        if (o.resize && o.width > 0 && o.height > 0) {
            // The scale is applied after the rotation, so it targets the rotated size. A 1080 by
            // 2400 region at rotation 1 becomes 2400 by 1080, and a target of 1280 by 720 gives
            // scales of 1280/2400 and 720/1080.
            val w = if (o.rotation % 2 == 0) right - left else bottom - top
            val h = if (o.rotation % 2 == 0) bottom - top else right - left
            matrix.postScale(o.width.toFloat() / w, o.height.toFloat() / h)
        }
        // One createBitmap call crops, rotates and scales at once. Passing true for filtering
        // smooths the scaled pixels.
        var bitmap = Bitmap.createBitmap(full, left, top, right - left, bottom - top, matrix, true)
        if (o.grayscale) {
            val gray = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            // A saturation of 0 removes colour and keeps brightness, and drawing through this
            // filter fills the new grey bitmap.
            val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
            Canvas(gray).drawBitmap(bitmap, 0f, 0f, paint)
            bitmap = gray
        }
        val out = ByteArrayOutputStream()
        // Quality is clamped to the range 10 to 100, so 0 becomes 10 and 150 becomes 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, o.quality.coerceIn(10, 100), out)
        return out.toByteArray()
    }
}
