/*
 * Given the premium flag, forwards the tap: with five colors, positions 0–3 reach onColorSelected
 * and position 4 reaches onLastItemSelected; false does nothing.
 */
package app.ui.listeners

class ColorPickAction(
    private val position: Int,
    private val adapter: ColorPickerAdapter
) : (Boolean) -> Unit {
    override fun invoke(isPremium: Boolean) {
        if (isPremium) {
            if (position < adapter.colors.size - 1)
                adapter.listener?.onColorSelected(position)
            else
                adapter.listener?.onLastItemSelected()

        }
    }
}
