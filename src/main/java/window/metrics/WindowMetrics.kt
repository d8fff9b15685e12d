package window.metrics

import android.graphics.Rect
import core.WindowBounds

/**
 * Metrics of a window, holding its bounds.
 */
class WindowMetrics {

    private val bounds: WindowBounds

    /**
     * Constructs the WindowMetrics with the given [Rect] as the bounds of the window.
     *
     * @param bounds The bounds of the window
     */
    constructor(bounds: Rect) {
        this.bounds = WindowBounds(bounds)
    }

    /**
     * Equality and hashCode depend only on bounds, so two instances with equal bounds are
     * interchangeable as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as WindowMetrics

        return bounds == that.bounds
    }

    override fun toString(): String {
        // The fields are rebuilt into a Rect so the output uses Rect's own string format.
        return "WindowMetrics" + " { " + "bounds: " + Rect(
            bounds.left, bounds.top, bounds.right, bounds.bottom) + " }"
    }

    override fun hashCode(): Int {
        return bounds.hashCode()
    }
}
