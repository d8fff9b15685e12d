/*
 * Case-insensitive A-to-Z folder ordering: "b" against "A" becomes "b" against "a", which returns
 * a positive result.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameAscComparatorI : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.folderName.lowercase(Locale.getDefault()), o2.folderName.lowercase(Locale.getDefault()))
    }
}
