/*
 * Lists languages with a check mark on the item whose id is 1, and lets a throttled tap move that
 * mark. The stored choice comes from LanguagePrefs.getLanguageIndex, which indexes into languages,
 * while the mark itself lives in each item's id field; a tap compares the two, rewrites the ids
 * and reports the new position to the listener.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.connect.LanguagePrefs
import app.connect.ThrottledClickListener
import app.model.LanguageItem
import com.beldato.screencastforandroid.R

class LanguageAdapter(
    private val languages: ArrayList<LanguageItem>,
    private val listener: LanguageSelectListener,
    private val preferences: LanguagePrefs
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LanguageSelectListener {
        fun onLanguageSelected(position: Int)
    }

    class LanguageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws NullPointerException at row creation if item_language lacks any of these
         * ids.
         */
        val nameView: TextView = itemView.findViewById<TextView>(R.id.language_name)!!
        val itemLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.item_language)!!
        val flagCheck: ImageView = itemView.findViewById<ImageView>(R.id.ic_lang_selected)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageHolder = holder as LanguageViewHolder


        languageHolder.nameView.text = languages[position].name

        // getLanguageIndex must stay within 0 until languages.size, since it is read on every
        // bind.
        val selectedLang = languages[preferences.getLanguageIndex()]


        // Clicks within 600 ms of each other are ignored
        languageHolder.itemLayout.setOnClickListener(
            ThrottledClickListener(600L) {
                val selectedLanguage = languages[preferences.getLanguageIndex()]

                val selectedIndex = languages.indexOf(selectedLanguage)

                // Example: with saved index 2, a tap on row 4 zeroes every id, reports 4, then
                // sets id 1 on row 4; tapping row 2 changes nothing but still redraws.
                if (position != selectedIndex) {
                    for (i in languages)
                        i.id = 0
                    val selectedPosition = position
                    listener.onLanguageSelected(selectedPosition)

                    languages[position].id = 1

                }
                notifyDataSetChanged()

            }
        )

        // The image is set in both cases so recycled rows drop a stale check.
        if (languages[position].id == 1)
            languageHolder.flagCheck.setImageResource(R.drawable.ic_selected)
        else
            languageHolder.flagCheck.setImageResource(R.drawable.new_drawable_unchecked)
    }
}
