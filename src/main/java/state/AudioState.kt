/*
 * Holds the load state of the phone's audio: a single Loading object, and a Success carrying the
 * audio list paired with the folder list.
 */
package state

import app.model.AudioData
import app.model.FolderData

/**
 * State of a load of the phone's audios: Loading while MediaStore is read, then Success with the
 * audios (first) and their folders (second).
 * Success compares by identity, so a StateFlow delivers every new one (a re-sort or a recreated
 * view redraws the list even when the content is unchanged).
 */
sealed class AudioState {
    object Loading : AudioState()

    class Success(val data: Pair<List<AudioData>, List<FolderData>>) : AudioState()
}
