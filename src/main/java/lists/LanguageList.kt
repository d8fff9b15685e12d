/*
 * Appends one LanguageItem per call to the caller's list; duplicates stay as separate entries and
 * nothing is sorted.
 */
package lists

import app.model.LanguageItem

/**
 * Builds the settings screen's language list: each name becomes one entry, in call order, so the
 * list position is the language index the preferences store.
 */
object LanguageList {
    @JvmStatic
    fun add(name: String, languages: ArrayList<LanguageItem>) {
        languages.add(LanguageItem(name))
    }
}
