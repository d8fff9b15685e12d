/*
 * Builds two colour lists for the interface settings sheet and marks the entry that matches the
 * stored value. It then wires adapter listeners that keep that selection in step with the shared
 * InterfaceFragment.analyticsTag field. The stored value is read once into that companion field,
 * and every later pick writes back to it for ColorSheetSaveCoroutine to persist. Both lists and
 * their flags live here and are shared by all listeners, and each listener clears every flag in
 * both lists before setting one. A value found in neither list appears as an extra selected entry
 * in list2, and the custom picker can add more such entries.
 */
package app.settings.coroutines

import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.colorpicker.ColorPickerView
import com.google.android.material.card.MaterialCardView
import com.beldato.screencastforandroid.R
import app.settings.coroutines.InterfaceSettingsFragment as InterfaceFragment
import kotlinx.coroutines.flow.first
import app.ui.listeners.ColorAdapter
import app.ui.listeners.ColorPickerAdapter
import app.model.SelectableItem
import app.colorpicker.CardColorUpdater
import app.colorpicker.ColorChangeForwarder
import app.colorpicker.ColorPickerConfig
import model.ColorSource

class ColorSheetCoroutine(
    private val fragment: InterfaceFragment,
    private val colorRecycler: RecyclerView?,
    private val shapeRecycler: RecyclerView?
) {
    suspend operator fun invoke() {
        // Suspends until the settings store flow emits, then keeps only that first value in the
        // companion field that every listener below reads and writes.
        InterfaceFragment.analyticsTag = fragment.settingsStore.analyticsTagFlow().first()
        // iconColor and text record whether the current value matched an entry in list or list2;
        // the custom-picker listener captures both, resets them and recomputes them.
        var iconColor = false
        val list = ArrayList<SelectableItem>().apply {
            add(SelectableItem("#FFC000", false))
            add(SelectableItem("#2EA464", false))
            add(SelectableItem("#0085FF", false))
            add(SelectableItem("#DE3730", false))
            add(SelectableItem("#FFFFFF", false))
            add(SelectableItem("#FF7E35", false))
            add(SelectableItem("#C8AB61", false))
        }
        var text = false
        val list2 = ArrayList<SelectableItem>().apply {
            add(SelectableItem("#AAAFB6", false))
            add(SelectableItem("#686666", false))
            add(SelectableItem("#ff000000", false))
            add(SelectableItem("#AB27E9", false))
            add(SelectableItem("#06AACE", false))
            add(SelectableItem("#4B5AE5", false))
            add(SelectableItem("#999999", false))
        }
        // Matching is exact string equality, so it is case-sensitive: "#ffc000" would not select
        // the "#FFC000" entry. The break stops at the first hit.
        for (i in list.indices) {
            if (list[i].name == InterfaceFragment.analyticsTag) {
                list[i].isSelected = true
                iconColor = true
                break
            }
        }
        for (i in list2.indices) {
            if (list2[i].name == InterfaceFragment.analyticsTag) {
                list2[i].isSelected = true
                text = true
                break
            }
        }
        // An unmatched value is inserted already selected at index size - 1, which is index 6 of
        // the seven entries, just ahead of the final one; a null value or a missing activity adds
        // nothing.
        if (!iconColor && !text && InterfaceFragment.analyticsTag != null && fragment.activity != null) {
            list2.add(list2.size - 1, SelectableItem(InterfaceFragment.analyticsTag!!, true))
        }
        // The adapters are kept on the fragment, where every listener reads them back; a null
        // RecyclerView simply gets no adapter.
        fragment.dialogContent = ColorAdapter(list)
        fragment.sheetContent = ColorPickerAdapter(list2)
        colorRecycler?.adapter = fragment.dialogContent
        shapeRecycler?.adapter = fragment.sheetContent
        // The picker adapter receives the activity only while the fragment has one.
        fragment.activity?.let { fragment.sheetContent?.fragment = it }
        // A tap in the first list selects index value there, clears everything in list2, and then
        // redraws both adapters from the shared lists.
        fragment.dialogContent?.listener = object : ColorAdapter.ColorSelectListener {
            override fun onColorSelected(value: Int) {
                for (i in list.indices) {
                    list[i].isSelected = false
                }
                for (i in list2.indices) {
                    list2[i].isSelected = false
                }
                list[value].isSelected = true
                // The shared value is written only while the fragment has an activity; the
                // selection flags change either way.
                if (fragment.activity != null) {
                    InterfaceFragment.analyticsTag = list[value].name
                }
                fragment.dialogContent?.updateColors(list)
                fragment.sheetContent?.updateColors(list2)
            }
        }
        // Same flow as the first listener, but position indexes list2 instead of list.
        fragment.sheetContent?.listener = object : ColorPickerAdapter.ColorPickerListener {
            override fun onColorSelected(position: Int) {
                for (i in list.indices) {
                    list[i].isSelected = false
                }
                for (i in list2.indices) {
                    list2[i].isSelected = false
                }
                list2[position].isSelected = true
                if (fragment.activity != null) {
                    InterfaceFragment.analyticsTag = list2[position].name
                }
                fragment.dialogContent?.updateColors(list)
                fragment.sheetContent?.updateColors(list2)
            }

            // Done closes the bottom sheet before calling navigateToPremium.
            override fun onDone() {
                fragment.bottomSheet?.dismiss()
                fragment.navigateToPremium()
            }

            // Opens a colour picker dialog seeded with the current value; returns at once when the
            // fragment has no activity.
            override fun onLastItemSelected() {
                val context = fragment.activity ?: return
                // Results unused; only the lookups run
                context.getString(R.string.material_dialog_title)
                context.getString(R.string.material_dialog_positive_button)
                context.getString(R.string.material_dialog_negative_button)
                val titleText = fragment.getString(R.string.web_page_background_color)
                // Requires a non-null shared value; a null one throws NullPointerException here.
                val predefinedColorHex = InterfaceFragment.analyticsTag!!
                val okButtonText = fragment.getString(R.string.ok)
                val cancelButtonText = fragment.getString(R.string.cancel)
                // Acts only when the chosen hex differs from the current value, so confirming the
                // same colour leaves the lists alone. Otherwise it repeats the startup matching:
                // picking "#0085FF" selects that entry in list, while an unmatched hex is inserted
                // selected before list2's last entry.
                val colorSelectionListener = { _: Int, colorHex: String ->
                    if (InterfaceFragment.analyticsTag != colorHex) {
                        InterfaceFragment.analyticsTag = colorHex
                        iconColor = false
                        text = false
                        for (i in list.indices) {
                            list[i].isSelected = false
                        }
                        for (i in list2.indices) {
                            list2[i].isSelected = false
                        }
                        for (i in list.indices) {
                            if (list[i].name == InterfaceFragment.analyticsTag) {
                                list[i].isSelected = true
                                iconColor = true
                                break
                            }
                        }
                        for (i in list2.indices) {
                            if (list2[i].name == InterfaceFragment.analyticsTag) {
                                list2[i].isSelected = true
                                text = true
                                break
                            }
                        }
                        if (!iconColor && !text && InterfaceFragment.analyticsTag != null && fragment.activity != null) {
                            list2.add(list2.size - 1, SelectableItem(InterfaceFragment.analyticsTag!!, true))
                        }
                        fragment.dialogContent?.updateColors(list)
                        fragment.sheetContent?.updateColors(list2)
                    }
                }
                // Bundles the dialog texts, the selection lambda wrapped in ColorChangeForwarder,
                // and the starting hex; the OK button reaches the lambda through
                // config.colorListener.
                val config = ColorPickerConfig(
                    context,
                    titleText,
                    okButtonText,
                    cancelButtonText,
                    ColorChangeForwarder(colorSelectionListener),
                    predefinedColorHex,
                    ColorSource.SQAURE
                )
                val builder = AlertDialog.Builder(context)
                builder.setTitle(titleText)
                // A null listener makes Cancel just dismiss the dialog, leaving every selection
                // unchanged.
                builder.setNegativeButton(cancelButtonText, null)
                val inflater = LayoutInflater.from(context)
                val dialogView = inflater.inflate(R.layout.dialog_color_picker, null)
                builder.setView(dialogView)
                val colorPickerView = dialogView.findViewById<ColorPickerView>(R.id.colorPicker)
                val colorView = dialogView.findViewById<MaterialCardView>(R.id.colorView)
                // A blank value falls back to the grey_500 colour resource; a non-blank string
                // that Color.parseColor cannot read throws IllegalArgumentException.
                val initialColor = if (predefinedColorHex.isNotBlank()) Color.parseColor(predefinedColorHex)
                else ContextCompat.getColor(context, R.color.grey_500)
                // The card and the picker start on the same colour so that they agree before the
                // user changes anything.
                colorView.setCardBackgroundColor(initialColor)
                colorPickerView.setColor(initialColor)
                colorPickerView.setColorListener(CardColorUpdater(colorView))
                // OK hands the picker's colour to the selection listener above.
                builder.setPositiveButton(
                    okButtonText
                ) { _, _ -> config.colorListener.onColorChanged(colorPickerView.getColor(), colorPickerView.getColorHex()) }
                val dialog = builder.create()
                dialog.show()
                // Button colours are set after show() because AlertDialog creates its buttons only
                // then, and getButton returns null before that.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                    ContextCompat.getColor(dialog.context, R.color.positiveButtonTextColor)
                )
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                    ContextCompat.getColor(dialog.context, R.color.negativeButtonTextColor)
                )
            }
        }
    }
}
