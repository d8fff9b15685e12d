package com.beldato.screencastforandroid.data.files

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import state.ImageState

/**
 * Feeds ImageState results from getImages into the "videos" lists, then re-sorts them through
 * filterVideos.
 */
class VideoStateCollector(
    private val model: FilesViewModel,
    private val context: Context
) : FlowCollector<ImageState> {
    override suspend fun emit(value: ImageState) {
        when (value) {
            is ImageState.Loading -> {
                model.videosState.value = ImageState.Loading
            }

            is ImageState.Success -> {
                // imageFolderLiveData gets the items, first of the pair; imageFoldersLiveDataAlt
                // gets the folders.
                model.imageFolderLiveData.value = value.data.first
                model.imageFoldersLiveDataAlt.value = value.data.second

                model.videos = value.data.first.toMutableList()
                model.videoFolders = value.data.second.toMutableList()

                // Sorting runs after the lists are stored, since filterVideos reads them and emits
                // the final Success.
                model.filterVideos(context)
            }
        }
    }
}
