/*
 * Sorts FolderData by folderName ascending, lowercased in the default locale so "Beta" follows
 * "alpha" despite capitalization.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameAscComparator : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.folderName.lowercase(Locale.getDefault()), o2.folderName.lowercase(Locale.getDefault()))
    }
}
