package app.connect

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2
import app.ui.listeners.ItemMoveListener

class SwipeCallback(private val listener: ItemMoveListener) : r_2.d_2() {

    override fun e(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2) {

    }

    override fun h(recyclerView: RecyclerView, source: RecyclerView.b0_2, target: RecyclerView.b0_2) {
        val sourcePosition = source.g()
        val targetPosition = target.g()

        listener.onItemMoved(sourcePosition, targetPosition)
    }

    override fun i() {

    }

    override fun j(viewHolder: RecyclerView.b0_2) {
    }
}
