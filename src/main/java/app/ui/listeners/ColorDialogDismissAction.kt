/*
 * Callable that reports true to the callback, then clears the picker adapter's clickable flag.
 */
package app.ui.listeners

class ColorDialogDismissAction(
    private val callback: (Boolean) -> Unit,
    private val adapter: ColorPickerAdapter
) : () -> Unit {
    override fun invoke() {
        callback(true)
        adapter.clickable = false
    }
}
