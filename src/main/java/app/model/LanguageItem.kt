/*
 * Holds a mutable name and an integer id, with the id defaulting to zero.
 */
package app.model

data class LanguageItem(var name: String, var id: Int = 0)
