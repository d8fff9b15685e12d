/*
 * Touch events build a Path in current. ACTION_UP hands it to commit, which trims undone items,
 * appends it and moves position to the end; render then repaints the committed part. onDraw lays
 * the bitmap first and the unfinished stroke on top, so a stroke is visible before it is
 * committed. brushCallbacks is a shared static, so every canvas reports to whichever service set
 * it last.
 */
package com.beldato.screencastforandroid.melraDex.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callbacks.BrushCallbacks
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The floating brush's drawing surface. Each stroke or shape becomes one item; [position] counts
 * how many of [items] are drawn, so undo steps it back and redo forward within 0..items.size, and
 * a new stroke drops the undone items. What is drawn is kept in [bitmap].
 */
class AmbCanvasView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Static, so the service reaches it without a reference to the view. It may be null, and every
     * call uses ?. so a canvas without a listener still draws.
     */
    companion object {
        /** The brush service listening to this canvas (set by BrushService on each start). */
        @JvmField
        var brushCallbacks: BrushCallbacks? = null
    }

    /** A drawn stroke or shape with the paint it was drawn with. */
    class Item(val path: Path, val paint: Paint)

    /** "PEN" while drawing is on. */
    var toolMode: String = "PEN"

    /** What a touch draws: "PEN" (freehand), "ERASER", "RECTANGLE", "ELLIPSE", "CIRCLE" or "LINE". */
    var shapeType: String = "PEN"

    /**
     * Committed items, oldest first. Entries at and past position are the undone ones that redo
     * can bring back.
     */
    @JvmField
    val items = ArrayList<Item>()

    /**
     * Public and mutable; whoever changes it for undo or redo must invalidate, because onDraw is
     * where the bitmap is re-rendered. render clamps it to 0..items.size, so a value out of range
     * draws no extra items.
     */
    @JvmField
    var position = 0

    /**
     * Same size as the view, made in onSizeChanged. It stays null until the view has a non-zero
     * size, and render and onDraw skip it meanwhile.
     */
    var bitmap: Bitmap? = null
        private set

    /**
     * Width, colour and opacity apply only to strokes begun after they change. newPaint copies
     * them on ACTION_DOWN, and committed items keep the paint they had.
     */
    private var strokeWidth = 50f
    private var strokeColor = Color.BLACK
    private var opacity = 255
    /**
     * The stroke being drawn, not yet in items; null between strokes.
     */
    private var current: Item? = null
    /**
     * startX and startY anchor the shapes; lastX and lastY are the last freehand point that was
     * used.
     */
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f

    fun setPaintStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setPaintStrokeColor(color: Int) {
        strokeColor = color
    }

    fun setOpacity(alpha: Int) {
        opacity = alpha
    }

    /** Removes every item (nothing is left to undo or redo). */
    fun clear() {
        items.clear()
        position = 0
        // Also drops the stroke in progress, so it is never committed.
        current = null
        brushCallbacks?.updateUndoTint(false)
        brushCallbacks?.updateRedoTint(false)
        render()
        invalidate()
    }

    private fun newPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@AmbCanvasView.strokeWidth
        // The eraser paints with CLEAR, which wipes pixels already in the bitmap. Items are
        // replayed in order, so it removes only what earlier items drew.
        if (shapeType == "ERASER") {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = strokeColor
            alpha = opacity
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // A new size means a new empty bitmap. render replays the items into it, so nothing is
            // lost on resize; coordinates are kept as drawn, not scaled.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            render()
        }
    }

    /** Draws the first [position] items into the bitmap. */
    fun render() {
        val target = bitmap ?: return
        // Cleared and rebuilt from scratch every time, so the result depends only on items and
        // position.
        target.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(target)
        // Example: 5 items with position 3 draws items 0 to 2, and the last two wait for redo.
        for (i in 0 until position.coerceIn(0, items.size)) {
            canvas.drawPath(items[i].path, items[i].paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Undo and redo only move position, so the bitmap is brought up to date here.
        render()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        // The open stroke goes straight onto the view's canvas, above the bitmap, and enters the
        // bitmap only after commit.
        current?.let { canvas.drawPath(it.path, it.paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside PEN mode the touch is left unconsumed and nothing is drawn.
        if (toolMode != "PEN") return false
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                brushCallbacks?.hideOptionPanels()
                startX = x
                startY = y
                lastX = x
                lastY = y
                val path = Path()
                path.moveTo(x, y)
                current = Item(path, newPaint())
            }
            MotionEvent.ACTION_MOVE -> {
                // A MOVE or UP without a DOWN seen first (current null) is consumed and ignored.
                val item = current ?: return true
                shapePath(item.path, x, y)
            }
            MotionEvent.ACTION_UP -> {
                val item = current ?: return true
                shapePath(item.path, x, y)
                // Freehand strokes end with a straight segment to the lift point, since quadTo
                // stops at the midpoint of the last two points.
                if (shapeType == "PEN" || shapeType == "ERASER") item.path.lineTo(x, y)
                commit(item)
                current = null
            }
            // A cancelled gesture is dropped without touching items or position.
            MotionEvent.ACTION_CANCEL -> current = null
            else -> return false
        }
        invalidate()
        return true
    }

    private fun shapePath(path: Path, x: Float, y: Float) {
        // Shapes are rebuilt from the start point to the finger on every move, so only the last
        // position counts. Freehand and eraser instead extend the same path.
        when (shapeType) {
            "RECTANGLE" -> {
                path.reset()
                // min and max let the drag go in any direction. Start (100,100) to finger (40,160)
                // gives left 40, top 100, right 100, bottom 160.
                path.addRect(minOf(startX, x), minOf(startY, y), maxOf(startX, x), maxOf(startY, y), Path.Direction.CW)
            }
            "ELLIPSE" -> {
                path.reset()
                path.addOval(minOf(startX, x), minOf(startY, y), maxOf(startX, x), maxOf(startY, y), Path.Direction.CW)
            }
            "CIRCLE" -> {
                path.reset()
                // The radius is the drag length: from (0,0) to (30,40) hypot gives 50.
                path.addCircle(startX, startY, hypot(x - startX, y - startY), Path.Direction.CW)
            }
            "LINE" -> {
                path.reset()
                path.moveTo(startX, startY)
                path.lineTo(x, y)
            }
            else -> {
                // Moves under 2 px on both axes are skipped and lastX/lastY stay, so jitter adds
                // no segments. Each curve uses the last point as control and ends at the midpoint:
                // last (10,10) and new (20,30) end at (15,20).
                if (abs(x - lastX) >= 2f || abs(y - lastY) >= 2f) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    lastX = x
                    lastY = y
                }
            }
        }
    }

    /** Adds a finished item; items undone before it can no longer be redone. */
    private fun commit(item: Item) {
        // Example: 5 items with position 3 after two undos. A new stroke removes the items at 4
        // and 3, appends, and position becomes 4.
        while (items.size > position) items.removeAt(items.size - 1)
        items.add(item)
        position = items.size
        // Undo is now possible and redo is not, since nothing remains beyond position.
        brushCallbacks?.updateUndoTint(true)
        brushCallbacks?.updateRedoTint(false)
        render()
    }
}
