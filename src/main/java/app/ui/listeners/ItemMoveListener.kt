/*
 * Callback reporting an item's move from one index to another.
 */
package app.ui.listeners

interface ItemMoveListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
