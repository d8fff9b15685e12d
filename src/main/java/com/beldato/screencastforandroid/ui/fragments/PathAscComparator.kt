/*
 * Sorts AudioData ascending by audioSize, lowercasing both strings with the default locale, then
 * comparing them character by character.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.AudioData

class PathAscComparator : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o1.audioSize.lowercase(Locale.getDefault()), o2.audioSize.lowercase(Locale.getDefault()))
    }
}
