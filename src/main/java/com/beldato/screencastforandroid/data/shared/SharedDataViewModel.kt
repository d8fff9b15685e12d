/*
 * Holds four lists of image, video, audio and folder items, plus four pending lists, in one view
 * model so every screen that gets the same instance reads and changes the same lists.
 */
package com.beldato.screencastforandroid.data.shared

import androidx.lifecycle.ViewModel
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData

class SharedDataViewModel : ViewModel() {

    /**
     * Each list is a var, so a caller may swap in a new list as well as change it in place.
     */
    var deviceItems: MutableList<ImageData> = mutableListOf()
    var sessionItems: MutableList<VideoData> = mutableListOf()
    var mediaItems: MutableList<AudioData> = mutableListOf()
    var filterItems: MutableList<FolderData> = mutableListOf()

    var pendingDeviceItems: MutableList <ImageData>  = mutableListOf()
    var pendingSessionItems: MutableList <VideoData>  = mutableListOf()
    var pendingMediaItems: MutableList <AudioData>  = mutableListOf()
    var pendingFilterItems: MutableList<ImageData> = mutableListOf()
}
