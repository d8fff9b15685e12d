/*
 * Each emission of the flow collected by fetchImages lands here in order. Loading is mirrored
 * straight into imagesState. Success first publishes the raw pair on imagesLiveData and
 * imageFoldersLiveData, so those two flows keep repository order.
 */
package com.beldato.screencastforandroid.data.files

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import state.ImageState

/**
 * Feeds ImageState results from getImages into the "images" lists, then re-sorts them through
 * filterImages.
 */
class ImageStateCollector(
    private val model: FilesViewModel,
    private val context: Context
) : FlowCollector<ImageState> {
    override suspend fun emit(value: ImageState) {
        when (value) {
            is ImageState.Loading -> {
                model.imagesState.value = ImageState.Loading
            }

            is ImageState.Success -> {
                model.imagesLiveData.value = value.data.first
                model.imageFoldersLiveData.value = value.data.second

                // These are mutable copies, separate from the lists just put in the flows.
                model.images = value.data.first.toMutableList()
                model.imageFolders = value.data.second.toMutableList()

                model.filterImages(context)
            }
        }
    }
}
