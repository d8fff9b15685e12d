/*
 * Passing o2 before o1 sorts AudioData by descending date and puts null dates last.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.model.AudioData

class DateDescComparator : Comparator<AudioData> {
    override fun compare(o1: AudioData, o2: AudioData): Int {
        return compareValues(o2.date, o1.date)
    }
}
