/*
 * Ascending folderName comparator: lowercasing first makes "Docs" and "docs" tie, and a negative
 * result puts o1 first.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameAscComparatorG : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.folderName.lowercase(Locale.getDefault()), o2.folderName.lowercase(Locale.getDefault()))
    }
}
