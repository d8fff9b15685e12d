/*
 * Sorts VideoData ascending by videoSize, comparing the lowercased strings in natural String order
 * after default-locale lowercasing.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.VideoData

class PathAscComparatorB : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o1.videoSize.lowercase(Locale.getDefault()), o2.videoSize.lowercase(Locale.getDefault()))

    }
}
