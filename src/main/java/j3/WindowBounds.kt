/*
 * Captures a Rect's four edges as a value with field-wise equality, a matching hash and a
 * bracketed text form.
 */
package j3

import android.graphics.Rect

class WindowBounds(rect: Rect) {
    /**
     * Edges are copied as Ints when built, so later changes to the Rect don't show here.
     */
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain one.
        if (other == null || javaClass != other.javaClass) return false
        other as WindowBounds
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        return true
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return WindowBounds::class.java.simpleName.toString() +
            " { [$left,$top,$right," + "${bottom}]" + " }"
    }
}
