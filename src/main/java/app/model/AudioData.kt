/*
 * Describes one audio entry by id, title, URL, folder, size text and date, with mutable selected
 * and playing flags that both start false.
 */
package app.model

import java.util.Date

data class AudioData(
    val id: String,
    val title: String,
    val audioUrl: String,
    val folderName: String,
    var isSelected: Boolean = false,
    var audioSize: String,
    var date: Date,
    var isPlaying: Boolean = false
)
