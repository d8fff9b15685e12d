/*
 * Shows a drag-reorderable queue of VideoData rows with title, size, a Glide thumbnail and a
 * highlighted background for the playing item. onItemMoved reorders items in place, copies the new
 * order into VideosFragment.playlist, then notifies the RecyclerView. Row taps are wrapped in
 * QueueItemClickListener with this adapter and the bound item, and the cross icon passes the bound
 * item with its current position to VideoRemoveClickListener.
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
import app.model.VideoData
import com.bumptech.glide.Glide
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment
import java.util.Collections

/**
 * items must be mutable at runtime because onItemMoved swaps its elements through a cast.
 */
class VideoQueueAdapter(context: Context, @JvmField val items: List<VideoData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveListener {

    @JvmField val context = context

    var listener: VideoQueueListener? = null


    class VideoQueueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivMove)
        val icon2: ImageView = itemView.findViewById(R.id.ivIcon)
        val cross: ImageView = itemView.findViewById(R.id.ivCross)

        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val sizeView: TextView = itemView.findViewById(R.id.tvSize)
    }

    interface VideoQueueListener {
        fun onItemClick(item: VideoData)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        Log.i("ADAPTER_LOG", "onCreateViewHolder: ")
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_queue_item, parent, false)
        return VideoQueueViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val qh = holder as VideoQueueViewHolder

        Log.i("ADAPTER_LOG", "onBindViewHolder: ")


        val item = items[position]
        qh.titleView.text = item.title
        qh.sizeView.text = item.videoSize
        Glide.with(context)
            .load(item.videoUrl)
            .placeholder(R.drawable.videoplaceholderiv)
            .override(200, 200)
            .into(qh.icon2)

        // Both branches run because recycled rows keep the last background set on them.
        if (item.isPlaying) {
            qh.itemView.setBackgroundColor(context.getColor(R.color.selected_color))

        } else {
            qh.itemView.setBackgroundColor(context.getColor(R.color.app_color))
        }


        qh.itemView.setOnClickListener(QueueItemClickListener(this,item))

        qh.cross.setOnClickListener { v ->
            val currentPosition = qh.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                VideoRemoveClickListener(item,this,currentPosition).onClick(v)
            }
        }
            
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {


        // Moving 4 to 1 swaps (4,3), (3,2), (2,1), carrying the element down while the three it
        // passes shift up by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {

                Collections.swap(items as MutableList<*>, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {

                Collections.swap(items as MutableList<*>, i, i - 1)
            }
        }

            // Keeps the shared playlist in the queue's new order.
            VideosFragment.playlist.clear()
            VideosFragment.playlist.addAll(items)



        notifyItemMoved(fromPosition, toPosition)


    }


}
