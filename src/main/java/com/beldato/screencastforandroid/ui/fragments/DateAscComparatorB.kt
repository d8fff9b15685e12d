/*
 * Orders VideoData oldest-first by date, with any null date sorting ahead of the rest.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.model.VideoData

class DateAscComparatorB : Comparator<VideoData> {
    override fun compare(o1: VideoData, o2: VideoData): Int {
        return compareValues(o1.date, o2.date)
    }
}
