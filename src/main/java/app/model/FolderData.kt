/*
 * Pairs a folder name with a file count and a mutable selection flag, unselected by default.
 */
package app.model

data class FolderData(val folderName: String, val filesCount: Int, var isSelected: Boolean = false)
