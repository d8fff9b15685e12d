/*
 * Z-to-A folder order: "apple" against "Zeta" compares "zeta" with "apple", positive, so Zeta
 * comes first.
 */
package com.beldato.screencastforandroid.ui.fragments

import java.util.Locale
import app.model.FolderData

class NameDescComparatorB : Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.folderName.lowercase(Locale.getDefault()), o1.folderName.lowercase(Locale.getDefault()))
    }
}
