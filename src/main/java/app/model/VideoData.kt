/*
 * Describes one video entry by id, title, URL, folder, size text and date, with mutable selected
 * and playing flags that both start false.
 */
package app.model

import java.util.Date

data class VideoData(
    val id: String,
    val title: String,
    val videoUrl: String,
    val folderName: String,
    var isSelected: Boolean = false,
    var videoSize: String,
    var date: Date,
    var isPlaying: Boolean = false
)
