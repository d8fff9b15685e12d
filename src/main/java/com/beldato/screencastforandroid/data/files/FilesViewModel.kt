/*
 * Keeps the image, video and audio lists loaded from FilesRepository and turns them into the
 * StateFlow states the screens observe. When its working list is empty, a fetch method loads
 * through a state collector that fills that list. Later fetches skip the repository and only
 * re-sort what is held. Sorting reads a key and a direction from SharedPrefUtils, replaces the
 * working lists with sorted copies and publishes them. Search filters those lists without changing
 * them. Sorts and searches publish Loading first, then Success, and all three searches share
 * filteredFolders.
 */
package com.beldato.screencastforandroid.data.files

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData
import app.connect.SharedPrefUtils
import repository.FilesRepository
import state.AudioState
import state.ImageState
import state.VideoState
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds the media lists behind three search-and-sort screens: "images" and imagesState carry
 * ImageData and ImageState, "videos" and videosState carry VideoData and VideoState.
 */
class FilesViewModel(private val repositoryImpl: FilesRepository) : ViewModel() {

    /**
     * Rebuilt from the caller's Context at the start of each filter method, and read only there
     * for the sort key and direction.
     */
    private var permissionHelper: SharedPrefUtils? = null
    /**
     * These four flows hold image and video results as the collectors received them, in repository
     * order; sorting and search never write to them.
     */
    val imagesLiveData = MutableStateFlow<List<ImageData>>(emptyList())
    val imageFoldersLiveData = MutableStateFlow<List<FolderData>>(emptyList())
    val videosLiveData = MutableStateFlow<List<VideoData>>(emptyList())
    val videoFoldersLiveData = MutableStateFlow<List<FolderData>>(emptyList())
    /**
     * Holds AudioData items: AudioStateCollector sets it from the first of the pair, and sets
     * audioLiveData, below, from the FolderData second.
     */
    val audioFoldersLiveData = MutableStateFlow<List<AudioData>>(emptyList())
    val audioLiveData = MutableStateFlow<List<FolderData>>(emptyList())
    /**
     * Working lists: collectors replace them on load, a sort replaces them with sorted copies, and
     * searches read but never change them. A non-empty list makes its fetch method skip the
     * repository.
     */
    var images: MutableList<ImageData> = arrayListOf()
    var imageFolders: MutableList<FolderData> = arrayListOf()
    var videos: MutableList<VideoData> = arrayListOf()
    var videoFolders: MutableList<FolderData> = arrayListOf()
    var audios: MutableList<AudioData> = arrayListOf()
    var audioFolders: MutableList<FolderData> = arrayListOf()
    /**
     * Latest search results. filteredFolders is shared, so it holds the folders of whichever of
     * the three searches ran last.
     */
    var filteredAudios: ArrayList<AudioData> = arrayListOf()
    var filteredImages: ArrayList<ImageData> = arrayListOf()
    var filteredVideos: ArrayList<VideoData> = arrayListOf()
    var filteredFolders: ArrayList<FolderData> = arrayListOf()
    /**
     * Each state starts as Loading until a fetch, sort or search publishes Success.
     */
    val imagesState = MutableStateFlow<ImageState>(ImageState.Loading)
    /**
     * Each alias is the same MutableStateFlow object, so a value set through either name is seen
     * through both.
     */
    val imagesStateAlias = imagesState
    val videosState = MutableStateFlow<VideoState>(VideoState.Loading)
    val videosStateAlias = videosState
    val audiosState = MutableStateFlow<AudioState>(AudioState.Loading)
    val audiosStateAlias = audiosState

    /**
     * Matching is a case-insensitive substring test on title, or on folderName for folders, so an
     * empty query matches everything. Results keep the order of audios, that is, of the last sort.
     * Example: the query "Rec" matches "my recording" but not "Re-cap".
     */
    fun searchAudios(value: CharSequence) {
        audiosState.value = AudioState.Loading

        filteredAudios = arrayListOf()
        filteredFolders = arrayListOf()

        val matchedAudios = audios.filter { audio ->
            audio.title.lowercase().contains(value.toString().lowercase())
        }
        filteredAudios = matchedAudios.toMutableList() as ArrayList<AudioData>

        val matchedFolders = audioFolders.filter { folder ->
            folder.folderName.lowercase().contains(value.toString().lowercase())
        }
        filteredFolders = matchedFolders.toMutableList() as ArrayList<FolderData>

        // Emits the filtered lists themselves; the next search builds new lists, so this state
        // keeps its own.
        audiosState.value = AudioState.Success(Pair(filteredAudios, filteredFolders))
    }

    /**
     * Same matching as searchAudios, over videos and videoFolders. filteredFolders is overwritten,
     * replacing any audio or image folder results held there.
     */
    fun searchVideos(value: CharSequence) {
        videosState.value = VideoState.Loading

        filteredVideos = arrayListOf()
        filteredFolders = arrayListOf()

        val matchedVideos = videos.filter { video ->
            video.title.lowercase().contains(value.toString().lowercase())
        }
        filteredVideos = matchedVideos.toMutableList() as ArrayList<VideoData>

        val matchedFolders = videoFolders.filter { folder ->
            folder.folderName.lowercase().contains(value.toString().lowercase())
        }
        filteredFolders = matchedFolders.toMutableList() as ArrayList<FolderData>

        videosState.value = VideoState.Success(Pair(filteredVideos, filteredFolders))
    }

    fun searchImages(value: CharSequence) {
        // Loading and Success are set within one call. StateFlow keeps only its latest value, so a
        // slower collector may see only the Success.
        imagesState.value = ImageState.Loading

        filteredImages = arrayListOf()
        filteredFolders = arrayListOf()

        val matchedImages = images.filter { image ->
            image.title.lowercase().contains(value.toString().lowercase())
        }
        filteredImages = matchedImages.toMutableList() as ArrayList<ImageData>

        val matchedFolders = imageFolders.filter { folder ->
            folder.folderName.lowercase().contains(value.toString().lowercase())
        }
        filteredFolders = matchedFolders.toMutableList() as ArrayList<FolderData>

        imagesState.value = ImageState.Success(Pair(filteredImages, filteredFolders))
    }

    /**
     * sorterValue picks the key: 1 sorts by title, 2 by parsed size and 3 by date, each with its
     * own ascending flag (sorterCheck, sorterCheck1, sorterCheck2). Folders always sort by
     * lowercased name, in that flag's direction. Any other sorterValue, or a null flag, leaves the
     * current order, and Success is still published.
     */
    fun filterAudios(context: Context) {
        audiosState.value = AudioState.Loading
        permissionHelper = SharedPrefUtils(context)
        when(permissionHelper?.sorterValue){
            1 -> {
                val ascending = permissionHelper?.sorterCheck
                if (ascending == true){
                    // Lowercased keys make the order case-blind: "beta", "Alpha", "Gamma" become
                    // "Alpha", "beta", "Gamma". sortedBy is stable, so equal keys keep their prior
                    // order.
                    audios = audios.sortedBy { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    audioFolders = audioFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    audios = audios.sortedByDescending { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    audioFolders = audioFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            2 -> {
                val ascending = permissionHelper?.sorterCheck1
                if (ascending == true){
                    // NumberFormat for the default locale reads the leading number of audioSize,
                    // so under an English locale "3.5 MB" gives 3.5 and "1,200 KB" gives 1200. A
                    // size with no leading number makes parse throw ParseException.
                    audios = audios.sortedBy { NumberFormat.getInstance().parse(it.audioSize).toDouble() }.toMutableList()
                    // Folders are still ordered by name here, in the chosen direction.
                    audioFolders = audioFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    audios = audios.sortedByDescending { NumberFormat.getInstance().parse(it.audioSize).toDouble() }.toMutableList()
                    audioFolders = audioFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            3 -> {
                val ascending = permissionHelper?.sorterCheck2
                if (ascending == true){
                    // Dates compare by their natural order.
                    audios = audios.sortedBy { it.date }.toMutableList()
                    audioFolders = audioFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    audios = audios.sortedByDescending { it.date }.toMutableList()
                    audioFolders = audioFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }            }
        }
        // Publishes the audios and audioFolders lists themselves; unlike filterVideos, it makes no
        // copy.
        audiosState.value = AudioState.Success(Pair(audios, audioFolders))
    }

    /**
     * Same key and direction rules as filterAudios, with videoSize as the size key.
     */
    fun filterVideos(context: Context) {
        videosState.value = VideoState.Loading
        permissionHelper = SharedPrefUtils(context)
        when(permissionHelper?.sorterValue){
            1 -> {
                val ascending = permissionHelper?.sorterCheck
                if (ascending == true){
                    videos = videos.sortedBy { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    videoFolders = videoFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    videos = videos.sortedByDescending { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    videoFolders = videoFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            2 -> {
                val ascending = permissionHelper?.sorterCheck1
                if (ascending == true){
                    videos = videos.sortedBy { NumberFormat.getInstance().parse(it.videoSize).toDouble() }.toMutableList()
                    videoFolders = videoFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    videos = videos.sortedByDescending { NumberFormat.getInstance().parse(it.videoSize).toDouble() }.toMutableList()
                    videoFolders = videoFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            3 -> {
                val ascending = permissionHelper?.sorterCheck2
                if (ascending == true){
                    videos = videos.sortedBy { it.date }.toMutableList()
                    videoFolders = videoFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    videos = videos.sortedByDescending { it.date }.toMutableList()
                    videoFolders = videoFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }            }
        }
        // Copies both lists, so later changes to videos or videoFolders do not reach the published
        // state.
        videosState.value = VideoState.Success(Pair(videos.toMutableList(), videoFolders.toMutableList()))

    }

    /**
     * Same rules as filterAudios over images, with imageSize as the size key.
     */
    fun filterImages(context: Context) {
        imagesState.value = ImageState.Loading
        permissionHelper = SharedPrefUtils(context)
        when(permissionHelper?.sorterValue){
            1 -> {
                val ascending = permissionHelper?.sorterCheck
                if (ascending == true){
                    images = images.sortedBy { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    imageFolders = imageFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    images = images.sortedByDescending { it.title.lowercase(Locale.getDefault()) }.toMutableList()
                    imageFolders = imageFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            2 -> {
                val ascending = permissionHelper?.sorterCheck1
                if (ascending == true){
                    images = images.sortedBy { NumberFormat.getInstance().parse(it.imageSize).toDouble() }.toMutableList()
                    imageFolders = imageFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    images = images.sortedByDescending { NumberFormat.getInstance().parse(it.imageSize).toDouble() }.toMutableList()
                    imageFolders = imageFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }
            }
            3 -> {
                val ascending = permissionHelper?.sorterCheck2
                if (ascending == true){
                    images = images.sortedBy { it.date }.toMutableList()
                    imageFolders = imageFolders.sortedBy { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()
                }else if (ascending == false){
                    images = images.sortedByDescending { it.date }.toMutableList()
                    imageFolders = imageFolders.sortedByDescending { it.folderName.lowercase(Locale.getDefault()) }.toMutableList()

                }            }
        }
        // Like filterAudios, publishes images and imageFolders without copying.
        imagesState.value = ImageState.Success(Pair(images, imageFolders))

    }
    /**
     * fetchImages works on the "images" lists with ImageStateCollector, and fetchVideos on the
     * "videos" lists with VideoStateCollector.
     */
    fun fetchImages(context: Context) {
        // Runs in viewModelScope, so collection stops when the view model is cleared. Each call
        // launches its own coroutine, so two calls made before the first load finishes both query
        // the repository.
        viewModelScope.launch {
            // A repository result with no images leaves images empty, so each later call queries
            // again.
            if (images.isNotEmpty()){
                filterImages(context)
            }else{
                // collect suspends until the repository flow completes, handing each state to the
                // collector in order.
                repositoryImpl.getImages(context)
                    .collect(ImageStateCollector(this@FilesViewModel, context))
            }
        }
    }

    fun fetchVideos(context: Context) {
        viewModelScope.launch {
            // Cached videos are only re-sorted, so a changed sort preference applies without
            // reloading.
            if (videos.isNotEmpty()){
                Log.i("LISTS_LOGS", "sortVideos: ")
                filterVideos(context)
            }else{
                Log.i("LISTS_LOGS", "fetchVideos: ")
                repositoryImpl.getVideos(context)
                    .collect(VideoStateCollector(this@FilesViewModel, context))
            }
        }
    }

    /**
     * Same cache-or-load choice as fetchImages. The cache test reads audios, which
     * AudioStateCollector fills from the AudioData half of the pair.
     */
    fun fetchAudios(context: Context) {
        viewModelScope.launch {
            if (audios.isNotEmpty()){
                filterAudios(context)
            }else{
                repositoryImpl.getAudios(context)
                    .collect(AudioStateCollector(this@FilesViewModel, context))
            }
        }
    }

}
