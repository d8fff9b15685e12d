package state

import app.model.ImageData
import app.model.FolderData

/**
 * State of a load of the phone's images: Loading while MediaStore is read, then Success with the
 * images (first) and their folders (second).
 */
sealed class ImageState {
    object Loading : ImageState()

    data class Success(val data: Pair<List<ImageData>, List<FolderData>>) : ImageState()
}
