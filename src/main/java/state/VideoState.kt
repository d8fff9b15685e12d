package state

import app.model.VideoData
import app.model.FolderData

/**
 * State of a load of the phone's videos: Loading while MediaStore is read, then Success with the
 * videos (first) and their folders (second).
 */
sealed class VideoState {
    object Loading : VideoState()

    data class Success(val data: Pair<List<VideoData>, List<FolderData>>) : VideoState()
}
