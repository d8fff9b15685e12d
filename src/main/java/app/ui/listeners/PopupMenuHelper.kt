/*
 * Turns a fixed list of strings into RecyclerView rows holding one label each. A tapped row is
 * reported by its position to an optional listener.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldato.screencastforandroid.R

class PopupMenuHelper(val items: List<String>) : RecyclerView.Adapter<PopupMenuHelper.SpinnerViewHolder>() {
    /**
     * While null, row taps are ignored.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class SpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.spinnerText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_spinner_item, parent, false)
        return SpinnerViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
        // Positions run from 0 to items.size - 1, matching getItemCount.
        holder.label.text = items[position]
        // The bound position is captured per row and the listener is read at tap time. A listener
        // set after binding still gets the tap with that row's index.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
