/*
 * Orders media items by name, passing each name through the same b_2.b call before
 * CompareUtils.compareValues compares the results.
 */
package app.ui.actions

import app.media.MediaItem
import app.util.CompareUtils
import com.bumptech.glide.manager.b_2

class MediaItemComparator : Comparator<MediaItem> {
    override fun compare(o1: MediaItem, o2: MediaItem): Int {
        return CompareUtils.compareValues(
            b_2.b(o1.name),
            b_2.b(o2.name)
        )
    }
}
