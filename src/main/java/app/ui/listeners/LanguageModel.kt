/*
 * Holds a language's display name and the drawable resource used as its flag.
 */
package app.ui.listeners

data class LanguageModel(val name: String, val flag: Int)
