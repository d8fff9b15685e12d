/*
 * Shows a dialog that loads the saved resize switch, width and height from SettingsViewModel into
 * its fields, and on OK writes all three back in one setResize call.
 */
package app.settings.coroutines

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import settings.SettingsViewModel

/** Asks for the size the streamed image is resized to (or automatic). */
class ResizeImageFragment : DialogFragment() {

    private val settings: SettingsViewModel by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_resize_image, null)
        val enabled = view.findViewById<CheckBox>(R.id.dialog_resize_enabled)!!
        val width = view.findViewById<EditText>(R.id.dialog_resize_width)!!
        val height = view.findViewById<EditText>(R.id.dialog_resize_height)!!
        lifecycleScope.launch {
            enabled.isChecked = settings.resizeEnabled().first()
            // A stored size of zero or less leaves the field blank instead of showing 0.
            settings.resizeWidth().first().takeIf { it > 0 }?.let { width.setText(it.toString()) }
            settings.resizeHeight().first().takeIf { it > 0 }?.let { height.setText(it.toString()) }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.set_resize)
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                val w = width.text.toString().toIntOrNull() ?: 0
                // Blank or non-numeric text counts as 0; e.g. width 1280 with an empty height
                // gives on = false, yet 1280 and 0 are still saved.
                val h = height.text.toString().toIntOrNull() ?: 0
                // A size needs both sides; without them the image keeps its own size.
                val on = enabled.isChecked && w > 0 && h > 0
                // Runs in the parent's scope because this dialog is dismissed after the click; if
                // there is no parent fragment, nothing is saved.
                parentFragment?.lifecycleScope?.launch { settings.setResize(on, w, h) }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
