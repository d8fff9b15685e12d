/*
 * Sorts FolderData by folderName descending, ignoring case, by passing o2 before o1 to
 * compareValues.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameDescComparator : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.folderName.lowercase(Locale.getDefault()), o1.folderName.lowercase(Locale.getDefault()))
    }
}
