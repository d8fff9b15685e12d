/*
 * A plain class, not a data class, so two instances are equal only when they are the same object.
 */
package app.model

class SelectableItem(val name: String, var isSelected: Boolean)
