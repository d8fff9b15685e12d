/*
 * Watches the search field on the search list. On each text change, it switches the clear button
 * between a clickable cross icon and an unclickable search icon. It then runs the search that
 * matches ConnectedDeviceState.retryCount: 1 searches videos, 2 searches images and 3 searches
 * audio. Any other value runs no search. Only onTextChanged does any work.
 */
package app.ui.actions

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

internal class SearchTextWatcher(private val f: SearchListFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val searchBar = f.binding.topBarSearch
        // The icon state follows the field's current text, so clearing the field to empty turns
        // the button back into an unclickable search icon.
        if (searchBar.searchIV.text.toString().isNotEmpty()) {
            searchBar.clearButton.isClickable = true
            f.activity?.let { searchBar.clearButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.crossbutton)) }
        } else {
            searchBar.clearButton.isClickable = false
            f.activity?.let { searchBar.clearButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.searchiv)) }
        }
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                // The activity check skips the search while the fragment is detached. For example,
                // typing "a" with retryCount 2 calls searchImages("a").
                if (f.activity != null) {
                    f.filesViewModel?.searchVideos(s)
                }
            }
            2 -> {
                if (f.activity != null) {
                    f.filesViewModel?.searchImages(s)
                }
            }
            3 -> {
                if (f.activity != null) {
                    f.filesViewModel?.searchAudios(s)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
