package com.beldato.screencastforandroid.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** A line of the stream's traffic over time (time stamp, Mbit/s). */
class TrafficGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var points: List<Pair<Long, Number>> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * resources.displayMetrics.density
        color = Color.parseColor("#0085FF")
    }
    private val path = Path()

    fun setDataPoints(points: List<Pair<Long, Number>>) {
        this.points = points
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.size < 2) return
        val minX = points.first().first
        val spanX = (points.last().first - minX).coerceAtLeast(1L).toFloat()
        val maxY = points.maxOf { it.second.toDouble() }.coerceAtLeast(0.01).toFloat()
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        path.reset()
        points.forEachIndexed { index, (x, y) ->
            val px = paddingLeft + (x - minX) / spanX * w
            val py = paddingTop + h - y.toFloat() / maxY * h
            if (index == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        canvas.drawPath(path, paint)
    }
}
