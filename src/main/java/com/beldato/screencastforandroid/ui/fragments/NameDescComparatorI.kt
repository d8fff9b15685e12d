/*
 * Sorts FolderData in reverse alphabetical order of lowercased folderName, returning zero for
 * names equal apart from case.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameDescComparatorI : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.folderName.lowercase(Locale.getDefault()), o1.folderName.lowercase(Locale.getDefault()))
    }
}
