/*
 * Holds the load state of the phone's videos: a single Loading object, and a Success carrying the
 * video list paired with the folder list.
 */
package state

import app.model.VideoData
import app.model.FolderData

/**
 * State of a load of the phone's videos: Loading while MediaStore is read, then Success with the
 * videos (first) and their folders (second).
 * Success compares by identity, so a StateFlow delivers every new one (a re-sort or a recreated
 * view redraws the list even when the content is unchanged).
 */
sealed class VideoState {
    object Loading : VideoState()

    class Success(val data: Pair<List<VideoData>, List<FolderData>>) : VideoState()
}
