/*
 * Descending AudioData date order: arguments are swapped, so a null date compares greater and
 * lands last.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.model.AudioData

class DateDescComparatorB : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o2.date, o1.date)
    }
}
