/*
 * Swapped compareValues arguments on lowercased folder names yield a descending, case-insensitive
 * ordering of FolderData entries.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameDescComparatorF : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.folderName.lowercase(Locale.getDefault()), o1.folderName.lowercase(Locale.getDefault()))
    }
}
