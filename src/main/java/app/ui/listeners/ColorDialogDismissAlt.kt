/*
 * Calls the callback with true, then sets the picker adapter's clickable to false.
 */
package app.ui.listeners

class ColorDialogDismissAlt(
    private val callback: (Boolean) -> Unit,
    private val adapter: ColorPickerAdapter
) : () -> Unit {
    override fun invoke() {
        callback(true)
        adapter.clickable = false
    }
}
