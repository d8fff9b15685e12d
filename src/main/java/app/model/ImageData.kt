/*
 * Describes one image entry by id, title, URL, folder, size text and date, with mutable selected
 * and playing flags that both start false.
 */
package app.model

import java.util.Date

data class ImageData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val folderName: String,
    var isSelected: Boolean = false,
    var imageSize: String,
    var date: Date,
    var isPlaying: Boolean = false

)
