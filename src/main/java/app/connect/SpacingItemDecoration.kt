/*
 * Gives every RecyclerView item the same margin on its left and right, so neighbours sit two
 * margins apart. The margin is read once at construction, and toInt truncates it: 12.75px becomes
 * 12.
 */
package app.connect

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldato.screencastforandroid.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val margin = context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
    }
}
