/*
 * Shows a drag-reorderable queue of AudioData rows with title, size, a Glide thumbnail and a
 * highlighted background for the playing item. Reordering happens in place on items through
 * onItemMoved, which copies the new order into AudiosFragment.selectedAudios before notifying the
 * RecyclerView. Row taps go to the optional listener, and the cross icon passes the item at the
 * row's current position to AudioRemoveClickListener.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AudioData
import com.bumptech.glide.Glide
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment
import java.util.Collections

class AudioQueueAdapter(
    context: Context,
    @JvmField val items: List<AudioData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveListener {

    @JvmField val context = context

    var listener: AudioQueueListener? = null


    class AudioQueueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivMove)
        val icon2: ImageView = itemView.findViewById(R.id.ivIcon)
        val cross: ImageView = itemView.findViewById(R.id.ivCross)

        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val sizeView: TextView = itemView.findViewById(R.id.tvSize)
    }

    interface AudioQueueListener {
        fun onItemClick(item: AudioData)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        Log.i("ADAPTER_LOG", "onCreateViewHolder: ")
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_queue_item, parent, false)
        return AudioQueueViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val qh = holder as AudioQueueViewHolder

        Log.i("ADAPTER_LOG", "onBindViewHolder: ")


        val item = items[position]
        qh.titleView.text = item.title
        qh.sizeView.text = item.audioSize
        Glide.with(context)
            .load(item.audioUrl)
            .placeholder(R.drawable.videoplaceholderiv)
            .override(200, 200)
            .into(qh.icon2)

        // Both branches set a color because recycled rows keep the background of the item they
        // last showed.
        if (item.isPlaying) {
            qh.itemView.setBackgroundColor(context.getColor(R.color.selected_color))

        } else {
            qh.itemView.setBackgroundColor(context.getColor(R.color.app_color))
        }


        qh.itemView.setOnClickListener {
            listener?.onItemClick(item)
        }

        qh.cross.setOnClickListener { v ->
            val currentPosition = qh.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                AudioRemoveClickListener(items[currentPosition], this, currentPosition).onClick(v)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {


        // Adjacent swaps walk the element to its target: moving 1 to 3 swaps (1,2) then (2,3), and
        // the two elements it passes each shift up by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {

                Collections.swap(items as MutableList<*>, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {

                Collections.swap(items as MutableList<*>, i, i - 1)
            }
        }
        // Replaces the shared selection with the reordered list so it holds the same order as the
        // queue.
        AudiosFragment.selectedAudios.clear()
        AudiosFragment.selectedAudios.addAll(items)
        notifyItemMoved(fromPosition, toPosition)


    }


}
