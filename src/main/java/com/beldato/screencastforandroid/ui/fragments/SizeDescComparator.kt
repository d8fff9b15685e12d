/*
 * Sorts VideoData by title descending, case-insensitively, by passing the lowercased o2 title
 * first.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.VideoData

class SizeDescComparator : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o2.title.lowercase(Locale.getDefault()), o1.title.lowercase(Locale.getDefault()))
    }
}
