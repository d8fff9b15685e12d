/*
 * Orders AudioData descending by audioSize text: both strings are lowercased, then compared with
 * o2 first.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.AudioData

class PathDescComparatorB : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o2.audioSize.lowercase(Locale.getDefault()), o1.audioSize.lowercase(Locale.getDefault()))
    }
}
