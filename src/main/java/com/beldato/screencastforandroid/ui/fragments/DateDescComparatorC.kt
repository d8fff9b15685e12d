/*
 * Sorts VideoData newest date first by swapping arguments; equal dates return zero and nulls go
 * last.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.model.VideoData

class DateDescComparatorC : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o2.date, o1.date)
    }
}
