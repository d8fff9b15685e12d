/*
 * Orders ImageData ascending by imageSize, comparing the lowercased strings in natural String
 * order, character by character.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.ImageData

class PathAscComparatorD : Comparator<ImageData> {
    override fun compare(o1: ImageData, o2: ImageData): Int {
        return compareValues(o1.imageSize.lowercase(Locale.getDefault()), o2.imageSize.lowercase(Locale.getDefault()))
    }
}
