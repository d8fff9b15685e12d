/*
 * Lets users reorder a RecyclerView list by long-pressing an item and dragging it up or down;
 * swiping is turned off with zero swipe flags, so onSwiped is not reached. Each step of a drag
 * reports the two binding-adapter positions to the listener and returns true, leaving the actual
 * move in the adapter to the listener.
 */
package app.connect

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.listeners.ItemMoveListener

class SwipeCallback(private val listener: ItemMoveListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourcePosition = source.bindingAdapterPosition
        val targetPosition = target.bindingAdapterPosition

        listener.onItemMoved(sourcePosition, targetPosition)
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
