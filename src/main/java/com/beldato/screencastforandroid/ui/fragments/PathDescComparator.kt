/*
 * Sorts AudioData by title descending, ignoring case; swapping o1 and o2 reverses the natural
 * order.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.AudioData

class PathDescComparator : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o2.title.lowercase(Locale.getDefault()), o1.title.lowercase(Locale.getDefault()))
    }
}
