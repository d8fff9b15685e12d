/*
 * Keeps the thumb position in fraction and its colour in color. Both change only through touch,
 * which also informs the listener. The gradient set in onSizeChanged and the blend in colorAt both
 * spread the same eight seeds evenly along the bar.
 */
package com.beldato.screencastforandroid.melraDex.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal colour bar (black, the rainbow, white); dragging along it picks the colour under
 * the finger and reports it to [OnColorChangeListener].
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnColorChangeListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Eight seeds give seven equal segments of the bar.
     */
    private val colorSeeds = intArrayOf(
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    )
    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }
    private val bar = RectF()
    private var listener: OnColorChangeListener? = null

    /** Where the thumb is, 0 (left) to 1 (right). */
    var fraction = 0f
        private set

    var color: Int = Color.BLACK
        private set

    fun setOnColorChangeListener(listener: OnColorChangeListener?) {
        this.listener = listener
    }

    /** The colour at [fraction] along the bar, blended between its two neighbouring seeds. */
    fun colorAt(fraction: Float): Int {
        // Example: fraction 0.5 gives f = 3.5, i = 3 (green) and t = 0.5. The result is halfway
        // between green and cyan: (0, 255, 127).
        val f = fraction.coerceIn(0f, 1f) * (colorSeeds.size - 1)
        // coerceAtMost keeps fraction 1 inside the last segment: f = 7 becomes i = 6 with t = 1,
        // giving white.
        val i = f.toInt().coerceAtMost(colorSeeds.size - 2)
        val t = f - i
        val a = colorSeeds[i]
        val b = colorSeeds[i + 1]
        return Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val barHeight = 6 * density
        // Insetting by half the height keeps the thumb, whose radius is a third of the height,
        // inside the view at both ends.
        val inset = h / 2f
        bar.set(inset, (h - barHeight) / 2f, w - inset, (h + barHeight) / 2f)
        // Rebuilt on each size change because its end points are in pixels; CLAMP holds the end
        // colours beyond them.
        barPaint.shader = LinearGradient(bar.left, 0f, bar.right, 0f, colorSeeds, null, Shader.TileMode.CLAMP)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to 24 dp unless the parent's spec fixes or limits it; width follows the
        // spec.
        val height = resolveSize((24 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint)
        // Maps fraction back onto the bar, so 0 sits at bar.left and 1 at bar.right.
        val cx = bar.left + fraction * bar.width()
        thumbPaint.color = color
        canvas.drawCircle(cx, height / 2f, height / 3f, thumbPaint)
        canvas.drawCircle(cx, height / 2f, height / 3f, thumbBorder)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val width = bar.width()
                // A touch left of the bar gives 0 and right of it gives 1. A zero-width bar, as
                // before the first layout, gives 0.
                fraction = if (width > 0) ((event.x - bar.left) / width).coerceIn(0f, 1f) else 0f
                color = colorAt(fraction)
                // The listener hears every DOWN, MOVE and UP, so one drag reports many colours.
                listener?.onColorChanged(color)
                invalidate()
                return true
            }
        }
        // Other actions, such as CANCEL, go to the default handling.
        return super.onTouchEvent(event)
    }
}
