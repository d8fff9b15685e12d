package com.beldato.screencastforandroid.ui.fragments

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.state.AudioState
import app.state.ImageState
import app.state.VideoState
import app.ui.listeners.AudioListAdapter
import app.ui.listeners.ImageListAdapter
import app.ui.listeners.VideoAdapter
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

class FilesFragment {

    class ReverseNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            // Sorts folders by name, Z to A: o2 is compared to o1, and both names are lowercased
            // in the default locale so case does not affect the order.
            return o2.folderName.lowercase(Locale.getDefault())
                .compareTo(o1.folderName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Sorts images by title, Z to A, ignoring case in the default locale.
     */
    class ReverseItemNameComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o2.title.lowercase(Locale.getDefault())
                .compareTo(o1.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Despite the name, this compares audio titles, not paths, A to Z and ignoring case.
     */
    class ItemPathComparator : Comparator<AudioData> {
        override fun compare(o1: AudioData, o2: AudioData): Int {
            return o1.title.lowercase(Locale.getDefault())
                .compareTo(o2.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Despite the name, this compares imageSize as lowercased text in reverse, so sizes sort by
     * character, not by number: "9" sorts before "10" here.
     */
    class ReverseItemPathComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            return o2.imageSize.lowercase(Locale.getDefault())
                .compareTo(o1.imageSize.lowercase(Locale.getDefault()))
        }
    }

    class ItemValueComparator : Comparator<ImageData> {
        override fun compare(o1: ImageData, o2: ImageData): Int {
            // compareValues sorts a null date before any non-null one, and orders the dates
            // ascending.
            val a = o1.date
            val b = o2.date
            return compareValues(a, b)
        }
    }

    private suspend fun loadImages() {
        // collectLatest cancels the handling of the previous state when a new one arrives, so a
        // slow Success cannot overwrite a newer one.
        viewModel.y.collectLatest { it ->
            if (it is ImageState.Loading) {
                // INVISIBLE keeps the list's layout space while the progress bar shows, so the
                // screen does not jump when loading ends.
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is ImageState.Success) {

                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE

                // The filter returns a pair: the items to list in first and the folder data in
                // second, which is passed to updateFolderList below.
                val data = filterImages(it.result.first.toMutableList(), it.result.second.toMutableList())

                val imageList2 = data.first
                // The shared imageList is refilled even when the view is gone, so it always holds
                // the latest filtered result.
                imageList.clear()
                imageList.addAll(imageList2)

                // The adapter is only set up while the view still exists
                if (_binding != null) {
                    val ctx = activity
                    if (ctx != null) {
                        // Only r0 values 1 and 2 build an adapter; with any other value the
                        // previous adapter and title stay as they were.
                        if (MainActivity.r0 != 1) {
                            if (MainActivity.r0 == 2) {
                                imageAdapter = ImageListAdapter(ctx, imageList2)
                                binding.tvTitle.setText(resources.getString(R.string.images) + " (" + imageList2.size + ")")
                                // A grid with span 1 shows one item per row, the same as a
                                // vertical list, but keeps the grid layout manager for mode 2.
                                binding.rvFiles.layoutManager = GridLayoutManager(ctx, 1)
                                binding.rvFiles.adapter = imageAdapter
                                imageAdapter?.listener = this
                            }
                        } else {
                            imageAdapter = ImageListAdapter(ctx, imageList2)
                            binding.tvTitle.setText(resources.getString(R.string.images) + " (" + imageList2.size + ")")
                            // The second argument 1 is the vertical orientation; false keeps the
                            // list unreversed.
                            binding.rvFiles.layoutManager = LinearLayoutManager(ctx, 1, false)
                            binding.rvFiles.adapter = imageAdapter
                            imageAdapter?.listener = this
                        }
                    }
                }

                // This runs even when the view or activity is gone, so the folder list stays in
                // step with the item list.
                updateFolderList(data.second)
            }
        }
    }

    /**
     * Folder names A to Z, ignoring case; the audio and image versions below compare in the same
     * way.
     */
    class VideoNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    class AudioNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    class ImageNameComparator : Comparator<FolderData> {
        override fun compare(o1: FolderData, o2: FolderData): Int {
            return o1.folderName.lowercase(Locale.getDefault())
                .compareTo(o2.folderName.lowercase(Locale.getDefault()))
        }
    }

    private suspend fun loadVideos() {
        viewModel.w.collectLatest {
            if (it is VideoState.Loading) {
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is VideoState.Success) {
                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE
                val data = filterVideos(it.result.first.toMutableList(), it.result.second.toMutableList())

                val videoData = data.first

                videoList.clear()
                videoList.addAll(videoData)

                // The adapter is only set up while the view still exists
                if (_binding != null) {
                    val context = activity
                    // Unlike the image and audio paths, videos need the host to be MainActivity
                    // before the adapter is created.
                    if (context != null && context is MainActivity) {
                        if (MainActivity.r0 != 1) {
                            if (MainActivity.r0 == 2) {
                                videoAdapter = VideoAdapter(context, videoData)
                                binding.tvTitle.setText(resources.getString(R.string.videos) + " (" + videoData.size + ")")
                                binding.rvFiles.layoutManager = GridLayoutManager(context, 1)
                                binding.rvFiles.adapter = videoAdapter
                                videoAdapter?.listener = this
                            }
                        } else {
                            videoAdapter = VideoAdapter(context, videoData)
                            binding.tvTitle.setText(resources.getString(R.string.videos) + " (" + videoData.size + ")")
                            binding.rvFiles.layoutManager = LinearLayoutManager(context, 1, false)
                            binding.rvFiles.adapter = videoAdapter
                            videoAdapter?.listener = this
                        }
                    }
                }
                updateFolderList(data.second)
            }
        }
    }

    private suspend fun loadAudios() {
        viewModel.A.collectLatest {
            if (it is AudioState.Loading) {
                binding.rvFiles.visibility = View.INVISIBLE
                binding.pbFiles.visibility = View.VISIBLE
            } else if (it is AudioState.Success) {

                binding.rvFiles.visibility = View.VISIBLE
                binding.pbFiles.visibility = View.GONE

                val data = filterAudios(it.result.first.toMutableList(), it.result.second.toMutableList())

                val audioList = data.first

                // This is qualified with the class name because the local audioList hides the
                // shared list.
                FilesFragment.audioList.clear()
                FilesFragment.audioList.addAll(audioList)

                // The adapter is only set up while the view still exists
                if (_binding != null) {
                    val context = activity
                    if (context != null) {
                        if (MainActivity.r0 != 1) {
                            if (MainActivity.r0 == 2) {
                                audioAdapter = AudioListAdapter(context, audioList)
                                // The title count comes from the filtered list, not from the raw
                                // state result.
                                binding.tvTitle.setText(resources.getString(R.string.audios) + " (" + audioList.size + ")")
                                binding.rvFiles.layoutManager = GridLayoutManager(context, 1)
                                binding.rvFiles.adapter = audioAdapter
                                audioAdapter?.listener = this
                            }
                        } else {
                            audioAdapter = AudioListAdapter(context, audioList)
                            binding.tvTitle.setText(resources.getString(R.string.audios) + " (" + audioList.size + ")")
                            binding.rvFiles.layoutManager = LinearLayoutManager(context, 1, false)
                            binding.rvFiles.adapter = audioAdapter
                            audioAdapter?.listener = this
                        }
                    }
                }

                updateFolderList(data.second)
            }
        }
    }

}
