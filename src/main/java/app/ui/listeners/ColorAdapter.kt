/*
 * Lists selectable colors as swatches, ticking each selected one, and reports taps by position to
 * an optional ColorSelectListener. The list is replaced as a whole through updateColors, which
 * redraws every row.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.model.SelectableItem
import com.beldato.screencastforandroid.R

class ColorAdapter(private var colors: List<SelectableItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ColorSelectListener? = null


    /**
     * Swaps the list reference and redraws all rows, since no per-item difference is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateColors(newList: List<SelectableItem>) {
        colors = newList
        notifyDataSetChanged()
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: ImageFilterView = itemView.findViewById(R.id.itemColor)
        val tickView: ImageView = itemView.findViewById(R.id.tickCheck)
        val tickViewAlt: ImageView = itemView.findViewById(R.id.tickCheck1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_color_layout, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorHolder = holder as ColorViewHolder
        val item = colors[position]

        if(item.isSelected){
            Log.i("MY_OWN_TAG", "selectedPos: $position")

        }
        // name must be a color string that Color.parseColor accepts, such as #RRGGBB; any other
        // value throws IllegalArgumentException.
        val colorInt = Color.parseColor(item.name)


        colorHolder.colorView.setBackgroundColor(colorInt)
        // Set on every bind so recycled rows do not keep a tick from a previously selected color.
        colorHolder.tickView.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        colorHolder.itemView.setOnClickListener {
            // Passes the position captured at bind time; the adapter itself never changes
            // isSelected.
            listener?.onColorSelected(position)
        }


    }

    override fun getItemCount() = colors.size

    interface ColorSelectListener {
        fun onColorSelected(position: Int)

    }


}
