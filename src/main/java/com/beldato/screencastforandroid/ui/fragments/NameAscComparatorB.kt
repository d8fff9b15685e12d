/*
 * Case-insensitive ascending folderName order: both names are lowercased with Locale.getDefault()
 * before compareValues compares them.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameAscComparatorB : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.folderName.lowercase(Locale.getDefault()), o2.folderName.lowercase(Locale.getDefault()))
    }
}
