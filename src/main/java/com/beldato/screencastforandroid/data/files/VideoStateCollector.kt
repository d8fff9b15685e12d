package com.beldato.screencastforandroid.data.files

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import state.VideoState

/**
 * Feeds VideoState results from getVideos into the "videos" lists, then re-sorts them through
 * filterVideos.
 */
class VideoStateCollector(
    private val model: FilesViewModel,
    private val context: Context
) : FlowCollector<VideoState> {
    override suspend fun emit(value: VideoState) {
        when (value) {
            is VideoState.Loading -> {
                model.videosState.value = VideoState.Loading
            }

            is VideoState.Success -> {
                // videosLiveData gets the items, first of the pair; videoFoldersLiveData gets the
                // folders.
                model.videosLiveData.value = value.data.first
                model.videoFoldersLiveData.value = value.data.second

                model.videos = value.data.first.toMutableList()
                model.videoFolders = value.data.second.toMutableList()

                // Sorting runs after the lists are stored, since filterVideos reads them and emits
                // the final Success.
                model.filterVideos(context)
            }
        }
    }
}
