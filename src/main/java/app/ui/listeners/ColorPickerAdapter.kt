/*
 * Shows color swatches in a picker whose last row is a choose entry rather than a plain color.
 * Binding sets tick marks for the other rows and, depending on PremiumState.isPremium at bind
 * time, attaches either a PagerNextClickListener or an inline handler. The inline path uses the
 * clickable flag as a one-shot gate and, for the last row, runs an interstitial through
 * InterstitialHelper before calling onLastItemSelected, dismissing dialog and reopening taps.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialHelper
import app.click.PremiumState
import app.model.SelectableItem
import com.beldato.screencastforandroid.R

class ColorPickerAdapter(var colors: List<SelectableItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ColorPickerListener? = null

    interface ColorPickerListener {
        fun onColorSelected(position: Int)
        fun onLastItemSelected()
        fun onDone()

    }

    @JvmField var dialog: AlertDialog? = null
    @JvmField var fragment: androidx.fragment.app.FragmentActivity? = null
    /**
     * Blocks repeat taps while a non-premium selection is in progress; it is reset only when the
     * ad flow has finished.
     */
    @JvmField var clickable = true

    @SuppressLint("NotifyDataSetChanged")
    fun updateColors(newList: List<SelectableItem>) {
        colors = newList
        notifyDataSetChanged()
    }

    class ColorPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: ImageFilterView = itemView.findViewById(R.id.itemColor)
        val tickView: ImageView = itemView.findViewById(R.id.tickCheck)
        val tickViewAlt: ImageView = itemView.findViewById(R.id.tickCheck1)
        val chooseView: ImageView = itemView.findViewById(R.id.chooseIV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_color_layout, parent, false)
        return ColorPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorHolder = holder as ColorPickerViewHolder
        val item = colors[position]

        if (item.isSelected) {
            Log.i("MY_OWN_TAG", "selectedPos1: $position")

        }


        val colorInt = Color.parseColor(item.name)


        colorHolder.colorView.setBackgroundColor(colorInt)

        // Ticks are handled for every row but the last; a selected swatch whose color matches
        // R.color.cp3 gets the alternate tick, others the standard one.
        if (position < itemCount - 1) {
            if (item.isSelected) {
                if (colorInt == holder.itemView.context.getColor(R.color.cp3)) {
                    colorHolder.tickView.visibility = View.GONE
                    colorHolder.tickViewAlt.visibility = View.VISIBLE
                } else {
                    colorHolder.tickView.visibility = View.VISIBLE
                    colorHolder.tickViewAlt.visibility = View.GONE
                }
            } else {
                colorHolder.tickView.visibility = View.GONE
                colorHolder.tickViewAlt.visibility = View.GONE
            }
        }


        // Only the final row shows the choose icon; its tick views are not touched here.
        colorHolder.chooseView.visibility =
            if (position == colors.size - 1) View.VISIBLE else View.GONE


        // Checked at bind time, so a change in premium status applies to a row only after it is
        // rebound.
        if (PremiumState.isPremium) {

            colorHolder.itemView.setOnClickListener(PagerNextClickListener(position, this))
        } else {

            colorHolder.itemView.setOnClickListener {
                // The flag is cleared before notifying; for positions other than the last it stays
                // false here, so later taps are ignored until something sets it back to true.
                if (clickable) {
                    clickable = false
                    listener?.onColorSelected(position)

                    if (position == colors.size - 1) {

                        // fragment is force-unwrapped and throws if null.
                        InterstitialHelper.showOrLoadInterstitial(fragment!!) {
                                // Runs after the interstitial flow, then dismisses the dialog if
                                // one is set and reopens taps.
                                listener?.onLastItemSelected()
                                dialog?.dismiss()
                                clickable = true
                            }
                    }
                }
            }
        }


    }

    override fun getItemCount() = colors.size
}
