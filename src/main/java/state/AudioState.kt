package state

import app.model.AudioData
import app.model.FolderData

/**
 * State of a load of the phone's audios: Loading while MediaStore is read, then Success with the
 * audios (first) and their folders (second).
 */
sealed class AudioState {
    object Loading : AudioState()

    data class Success(val data: Pair<List<AudioData>, List<FolderData>>) : AudioState()
}
