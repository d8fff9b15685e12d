/*
 * Lists devices in a RecyclerView. Each row shows two names, an icon chosen by model name and a
 * highlight colour for connected devices. A row tap is reported to an optional listener. addItem
 * keeps one row per device and notifies only the row it touched.
 */
package app.ui.listeners

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DeviceItem
import com.beldato.screencastforandroid.R

class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Read at tap time, so a listener set after rows are bound still receives their clicks. While
     * null, taps do nothing.
     */
    var listener: OnDeviceClickListener? = null

    /**
     * Assigning or editing this list directly sends no change notice. addItem is the method here
     * that notifies the adapter.
     */
    var devices = ArrayList<DeviceItem>()

    interface OnDeviceClickListener {
        fun onDeviceClick(device: DeviceItem)
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvDeviceName)
        val modelText: TextView = itemView.findViewById(R.id.tvModelName)
        val iconView: ImageView = itemView.findViewById(R.id.deviceIV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_item_layout, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.nameText.text = device.modelName
        holder.modelText.text = device.deviceName
        // Connected devices get a fixed blue. Others get the theme's title colour, which is reset
        // on every bind so a recycled row does not keep the blue.
        if (device.isConnected) {
            holder.modelText.setTextColor(Color.parseColor("#107DB7"))
        } else {
            holder.modelText.setTextColor(holder.itemView.context.getColor(R.color.text_title))
        }
        // Model names other than the four with drawables, DLNA included, leave whatever drawable
        // the holder already shows, which may come from an earlier bound row.
        when(device.modelName) {
            "AirPlay" -> {
                holder.iconView.setImageDrawable(holder.itemView.context.getDrawable(R.drawable.appleroundiv))
            }
            "Chromecast"-> {
                holder.iconView.setImageDrawable(holder.itemView.context.getDrawable(R.drawable.screenroundiv))

            }
            "FireTV"-> {
                holder.iconView.setImageDrawable(holder.itemView.context.getDrawable(R.drawable.fireroundiv))

            }
            "DLNA"-> {
                // keeps the current icon
            }
            "Roku"-> {
                holder.iconView.setImageDrawable(holder.itemView.context.getDrawable(R.drawable.rokuroundiv))

            }
        }
        // The listener receives the device captured at bind time for this row.
        holder.itemView.setOnClickListener {
            listener?.onDeviceClick(device)
        }
    }

    override fun getItemCount(): Int = devices.size

    /**
     * Shows a found device: a device already listed is replaced by the newer item (its connected
     * mark included), any other is added at the end.
     */
    fun addItem(item: DeviceItem) {
        // The match is on the device field's equality, not the whole item. The first match wins.
        val index = devices.indexOfFirst { it.device == item.device }
        if (index >= 0) {
            devices[index] = item
            notifyItemChanged(index)
        } else {
            devices.add(item)
            // The new item sits at the end. Example: after adding to a list of 2, its size is 3
            // and index 2 is notified.
            notifyItemInserted(devices.size - 1)
        }
    }
}
