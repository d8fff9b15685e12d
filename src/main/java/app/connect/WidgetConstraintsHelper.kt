/*
 * Holds a static routine that, for each axis, reads values from the widget and the container,
 * passes them to the solver system and stores the resulting position and size on the widget. It
 * also holds a bit-mask test and a parser method that scales a value.
 */
package app.connect

// ConstraintLayout solver and Lottie parser internals that the decompiler merged into NetworkUtils;
// moved here unchanged. Library internals: not part of the build (the served libraries do this).
import q4.e0_2
import q4.o_2
import r4.c_2

class WidgetConstraintsHelper : e0_2 {

    companion object {
        val INSTANCE = WidgetConstraintsHelper()
        val DEFAULT_INSTANCE = WidgetConstraintsHelper()

        fun applyWidgetConstraints(
            container: u0.e_2, system: s0.d_2, widget: u0.d_2
        ) {
            // Both markers start at -1 and become 2 only for an axis that passes its check, so -1
            // afterwards means that axis was left alone.
            widget.o = -1
            widget.p = -1

            // Pin the horizontal anchors to the container's edges
            if (container.U[0] != 2 &&
                widget.U[0] == 4
            ) {
                val left = widget.J.g
                // Example: J.g 10, container.u() 100 and L.g 5 give left 10, right 95 and W 85.
                val right = container.u() - widget.L.g

                // Set start and end anchors and apply margins
                widget.J.i_2 = system.l(widget.J)
                widget.L.i_2 = system.l(widget.L)
                system.e(widget.J.i_2, left)
                system.e(widget.L.i_2, right)

                widget.o = 2
                widget.a0 = left
                widget.W = right - left

                // Keep the horizontal size at or above its lower bound
                if (widget.W < widget.d0) {
                    // With d0 at 90, the width of 85 above is raised to 90, although 10 plus 90
                    // then runs past right at 95.
                    widget.W = widget.d0
                }
            }

            // Pin the vertical anchors to the container's edges
            if (container.U[1] != 2 &&
                widget.U[1] == 4
            ) {
                val top = widget.K.g
                val bottom = container.n() - widget.M.g

                // Set top and bottom anchors and apply margins
                widget.K.i_2 = system.l(widget.K)
                widget.M.i_2 = system.l(widget.M)
                system.e(widget.K.i_2, top)
                system.e(widget.M.i_2, bottom)

                // Set the baseline anchor relative to the top.
                if (widget.c0 > 0 || widget.i0 == 8) {
                    widget.N.i_2 = system.l(widget.N)
                    system.e(widget.N.i_2, top + widget.c0)
                }

                widget.p = 2
                widget.b0 = top
                widget.X = bottom - top

                // Keep the vertical size at or above its lower bound
                if (widget.X < widget.e0) {
                    widget.X = widget.e0
                }
            }
        }

        var flags = BooleanArray(3)
        fun hasFlag(value: Int, flag: Int): Boolean {
            // Infix and binds tighter than ==, so every bit of flag must be set: value 6 with flag
            // 2 is true, value 6 with flag 3 is false, and flag 0 is always true.
            return value and flag == flag
        }
    }

    override fun c(reader: c_2, scale: Float): Any {
        // The number o_2.d reads from reader is returned multiplied by scale.
        return o_2.d(reader) * scale
    }
}
