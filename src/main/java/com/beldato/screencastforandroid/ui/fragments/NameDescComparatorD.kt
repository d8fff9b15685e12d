/*
 * Reverses natural order of lowercased folderName, so folders run Z to A and case-only differences
 * tie.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameDescComparatorD : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.folderName.lowercase(Locale.getDefault()), o1.folderName.lowercase(Locale.getDefault()))
    }
}
