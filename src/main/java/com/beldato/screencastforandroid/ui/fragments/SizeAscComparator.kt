/*
 * Sorts VideoData ascending by title, ignoring case, so "Intro" and "intro" compare as equal.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.VideoData

class SizeAscComparator : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o1.title.lowercase(Locale.getDefault()), o2.title.lowercase(Locale.getDefault()))
    }
}
