/*
 * Orders VideoData descending by videoSize text: both values are lowercased, then compared with o2
 * as the first argument.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.VideoData

class PathDescComparatorC : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o2.videoSize.lowercase(Locale.getDefault()), o1.videoSize.lowercase(Locale.getDefault()))
    }
}
