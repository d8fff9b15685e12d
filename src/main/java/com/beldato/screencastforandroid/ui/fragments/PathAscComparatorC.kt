/*
 * Sorts ImageData ascending by title, ignoring case, so "beach" precedes "Sunset" in the list.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.ImageData

class PathAscComparatorC : Comparator<ImageData> {
    override fun compare(o1: ImageData, o2: ImageData): Int {
        return compareValues(o1.title.lowercase(Locale.getDefault()), o2.title.lowercase(Locale.getDefault()))
    }
}
