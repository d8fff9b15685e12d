/*
 * Sorts AudioData by ascending date; compareValues places a null date first.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.model.AudioData

class DateAscComparator : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o1.date, o2.date)
    }
}
