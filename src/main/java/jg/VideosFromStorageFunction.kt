/*
 * Collects video files from external MediaStore storage and emits them with their folders in a
 * single Success. The first cursor, sorted by DATE_ADDED descending, is read into VideoData,
 * keeping only rows with a non-empty title, path and folder. The second cursor returns bucket
 * names ascending; each name's file count is taken from the kept videos, which is why the video
 * pass comes first.
 */
package jg

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.model.FolderData
import app.model.VideoData
import state.VideoState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class VideosFromStorageFunction(private val context: Context) {

    /**
     * Both queries run synchronously on the calling thread; the only suspending call is the final
     * emit.
     */
    suspend operator fun invoke(collector: FlowCollector<VideoState>) {
        val videos = mutableListOf<VideoData>()
        val folders = mutableListOf<FolderData>()

        // Query the MediaStore for videos
        val videoProjection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED
        )

        val videoSortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"

        // A null result skips the pass, leaving videos empty; use closes the cursor when the block
        // ends or throws.
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            videoProjection,
            null,
            null,
            videoSortOrder
        )?.use { cursor ->
            val titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
            val dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val bucketNameColumn =
                cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
            val dateModifiedColumn =
                cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)

            if (cursor.moveToFirst()) {
                do {
                    val title = cursor.getString(titleColumn)
                    val uri = cursor.getString(dataColumn)
                    val folder = cursor.getString(bucketNameColumn)
                    val idC = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                    // Bytes to megabytes, two decimals: 10,485,760 / 1,048,576 = 10, shown as
                    // "10.00" in the default locale.
                    val size = "%.2f".format((cursor.getLong(sizeColumn) / (1024.0 * 1024.0)))
                    // Seconds since the epoch times 1000 gives the milliseconds Date expects.
                    val dateModified = Date(cursor.getLong(dateModifiedColumn) * 1000)

                    // Logs the title of every row, before the filter, so skipped videos show up
                    // too.
                    Log.i("MY_FETCH_LOG", "getVideosFromStorage: $title")
                    if (title.isNullOrEmpty().not() && uri.isNullOrEmpty()
                            .not() && folder.isNullOrEmpty()
                            .not() && size.isNotEmpty() && dateModified.toString().isNotEmpty()
                    ) {
                        videos.add(
                            VideoData(
                                id = idC,
                                title = title,
                                videoUrl = uri,
                                folderName = folder,
                                videoSize = size,
                                date = dateModified
                            ),
                        )
                    }

                } while (cursor.moveToNext())
            }
        }

        // Query the MediaStore for folders (containing videos)
        val folderProjection = arrayOf(
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )

        val folderSortOrder = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC"

        // One row per video, so a folder's name repeats once per video it holds.
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            folderProjection,
            null,
            null,
            folderSortOrder
        )?.use { cursor ->
            val folderNameColumn =
                cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)

            if (cursor.moveToFirst()) {
                do {
                    val folderName = cursor.getString(folderNameColumn)
                    // Counts kept videos with this folder name; with three such videos every one
                    // of its rows yields 3.
                    val totalVideos = videos.count { it.folderName == folderName }

                    if (folderName.isNullOrEmpty().not() && totalVideos.toString()
                            .isNotEmpty()
                    ) {
                        // The video count goes into the filesCount field.
                        val folderData = FolderData(
                            filesCount = totalVideos,
                            folderName = folderName,
                        )
                        // Repeats of one folder carry equal name and count, so FolderData's
                        // equality decides if they are stored once.
                        if (!folders.contains(folderData)) {
                            folders.add(folderData)
                        }
                    }

                } while (cursor.moveToNext())
            }
        }

        // Emits once after both cursors close, with empty lists if nothing was found.
        collector.emit(VideoState.Success(Pair(videos, folders)))
    }

}
