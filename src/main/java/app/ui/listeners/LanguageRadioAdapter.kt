/*
 * Shows languages as radio rows with a flag icon, keeping one chosen row in selectedPosition. A
 * tap stores the row's position, passes it to onLanguageClick and redraws every row so only the
 * chosen one stays checked with its background visible.
 */
package app.ui.listeners

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldato.screencastforandroid.databinding.ObLanguageItemBinding

class LanguageRadioAdapter(
    var languages: List<LanguageModel>,
    var onLanguageClick: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is chosen, so every row binds unchecked.
     */
    var selectedPosition = -1

    inner class LanguageRadioViewHolder(val binding: ObLanguageItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageRadioViewHolder(
            ObLanguageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as LanguageRadioViewHolder
        (combine@ run {
            (range@ run { if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < languages.size) languages[holder.layoutPosition].flag else null })?.let {
                holder.binding.flagIcon.setImageResource(
                    it
                )
            }
            // Resource 0 clears any background on the row root.
            holder.binding.root.setBackgroundResource(0)
        }).also {
            (range@ run { if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < languages.size) languages[holder.layoutPosition].name else null })?.let {
                holder.binding.languageRadioBtn.text = it
            }
        }

        if (selectedPosition == holder.bindingAdapterPosition) {
            Log.i("ADAPTER_TAG", "bind: $selectedPosition visible")


            holder.binding.languageRadioBtn.isChecked = true
            holder.binding.backgroundView.visibility = View.VISIBLE


        } else {
            Log.i("ADAPTER_TAG", "bind: $selectedPosition not visible")
            holder.binding.languageRadioBtn.isChecked = false
            holder.binding.backgroundView.visibility = View.GONE
        }

        // notifyDataSetChanged rebinds all rows so the previously chosen one unchecks.
        holder.binding.root.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition

            onLanguageClick(holder.bindingAdapterPosition)
            notifyDataSetChanged()
        }


    }

    /**
     * A distinct view type per position gives each position its own recycled pool, so holders are
     * never reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
