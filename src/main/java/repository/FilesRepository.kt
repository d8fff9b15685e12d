/*
 * Each call returns a cold flow that builds the storage function for the given context and lets it
 * emit into the flow's collector. flowOn moves that work to the IO dispatcher while collection
 * stays in the caller's context. Nothing runs until the flow is collected, and every new
 * collection queries storage again.
 */
package repository

import android.content.Context
import jg.AudiosFromStorageFunction
import jg.ImagesFromStorageFunction
import jg.VideosFromStorageFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import state.AudioState
import state.ImageState
import state.VideoState

/**
 * Reads the phone's media from MediaStore. Each flow emits one Success with the files and their
 * folders; the queries run off the main thread.
 */
class FilesRepository {

    fun getVideos(context: Context): Flow<VideoState> =
        flow { VideosFromStorageFunction(context).invoke(this) }.flowOn(Dispatchers.IO)

    fun getImages(context: Context): Flow<ImageState> =
        flow { ImagesFromStorageFunction(context).invoke(this) }.flowOn(Dispatchers.IO)

    fun getAudios(context: Context): Flow<AudioState> =
        flow { AudiosFromStorageFunction(context).invoke(this) }.flowOn(Dispatchers.IO)
}
