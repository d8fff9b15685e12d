/*
 * Holds the load state of the phone's images: a single Loading object, and a Success carrying the
 * image list paired with the folder list.
 */
package state

import app.model.ImageData
import app.model.FolderData

/**
 * State of a load of the phone's images: Loading while MediaStore is read, then Success with the
 * images (first) and their folders (second).
 * Success compares by identity, so a StateFlow delivers every new one (a re-sort or a recreated
 * view redraws the list even when the content is unchanged).
 */
sealed class ImageState {
    object Loading : ImageState()

    class Success(val data: Pair<List<ImageData>, List<FolderData>>) : ImageState()
}
