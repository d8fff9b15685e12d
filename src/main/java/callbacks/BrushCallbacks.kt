/*
 * Implemented by the brush service; AmbCanvasView calls it through its static brushCallbacks
 * field.
 */
package callbacks

/**
 * What the brush canvas tells its service: whether undo / redo are possible now (the buttons'
 * tints), and that a stroke began, so the option panels close.
 */
interface BrushCallbacks {
    fun updateUndoTint(add: Boolean)
    fun updateRedoTint(add: Boolean)
    fun hideOptionPanels()
}
