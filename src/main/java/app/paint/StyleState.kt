/*
 * Holds style flags and ranges in a small class tree whose copyFrom methods copy fields down the
 * chain. Each override calls super first, so the base flags are copied before the subclass fields.
 * A subclass copies its own fields only when the source has the same type, so copying between
 * unrelated subclasses transfers only the shared part. The extras map is fixed at construction and
 * is never copied.
 */
package app.paint

import marker.Marker

/**
 * Base state whose flags can be copied from another instance.
 */
abstract class StyleState(
    @JvmField val extras: Map<Any, Any>?,
    marker: Marker?
) {
    @JvmField
    var visible = false


    @JvmField
    var enabled = false

    @JvmField
    var flags: Byte = 0

    class FixedStyle(extras: Map<Any, Any>?) : StyleState(extras, null) {
        /**
         * FixedStyle does not override copyFrom, so mask keeps its own value when state is copied
         * into it.
         */
        @JvmField
        var mask = 511
    }

    open class RangeStyle(extras: Map<Any, Any>?) : StyleState(extras, null) {
        /**
         * Both indices start at -1 until they are set or copied from another RangeStyle.
         */
        @JvmField
        var startIndex = -1

        @JvmField
        var endIndex = -1

        override fun copyFrom(other: StyleState) {
            super.copyFrom(other)
            // If a FontStyle copies from an ItalicStyle, this branch still runs because both are
            // RangeStyles, so the indices transfer but italic and bold do not.
            if (other is RangeStyle) {
                val rs = other
                this.startIndex = rs.startIndex
                this.endIndex = rs.endIndex
            }
        }
    }

    class ItalicStyle protected constructor() : RangeStyle(null) {
        @JvmField
        var italic = false

        public override fun copyFrom(other: StyleState) {
            super.copyFrom(other)
            if (other is ItalicStyle) {
                val rs = other
                this.italic = rs.italic
            }
        }
    }

    class FontStyle protected constructor() : RangeStyle(null) {

        @JvmField
        var bold = false

        @JvmField
        var size = 0

        @JvmField
        var color: Boolean? = null

        public override fun copyFrom(other: StyleState) {
            super.copyFrom(other)
            // color is copied as is, including null.
            if (other is FontStyle) {
                val rs = other
                this.bold = rs.bold
                this.size = rs.size
                this.color = rs.color
            }
        }
    }

    /**
     * Copies only flags, visible and enabled; extras stays with this instance.
     */
    open fun copyFrom(other: StyleState) {
        this.flags = other.flags
        visible = other.visible
        enabled = other.enabled
    }
}
