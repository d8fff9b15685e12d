/*
 * Lists images from external MediaStore storage and emits them with per-folder counts in one
 * Success. A first query, ordered newest added first, builds ImageData from rows whose title, path
 * and folder are all non-empty. A second query reads only bucket names in ascending order and, for
 * each, counts matching entries in the image list, so it depends on the first query having
 * finished.
 */
package jg

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.model.FolderData
import app.model.ImageData
import state.ImageState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class ImagesFromStorageFunction(private val context: Context) {

    suspend operator fun invoke(collector: FlowCollector<ImageState>) {
        val images = mutableListOf<ImageData>()
        val folders = mutableListOf<FolderData>()

        // Query the MediaStore for images
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED
        )

        // Rows are ordered newest added first; DATE_ADDED is sorted on but never read.
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"

        // If the resolver returns null this block is skipped and images stays empty; use always
        // closes the cursor.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )?.use { cursor ->
            val titleColumn = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
            val dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val bucketNameColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
            val dateModifiedColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)

            if (cursor.moveToFirst()) {
                do {

                    val title = cursor.getString(titleColumn)
                    val uri = cursor.getString(dataColumn)
                    val folder = cursor.getString(bucketNameColumn)
                    // Size is shown in megabytes to two places, e.g. 1,572,864 bytes / 1,048,576 =
                    // 1.5, formatted "1.50" with the default locale's separator.
                    val size = "%.2f".format((cursor.getLong(sizeColumn) / (1024.0 * 1024.0)))
                    val idC = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    // The column is in seconds, hence the * 1000, e.g. 60 s becomes 60,000 ms
                    // after the epoch.
                    val dateModified = Date(cursor.getLong(dateModifiedColumn) * 1000)

                    // Logged for every row, including ones the check below drops.
                    Log.i("MY_FETCH_LOG", "getImagesFromStorage: $folder")
                    if (title.isNullOrEmpty().not() && uri.isNullOrEmpty()
                            .not() && folder.isNullOrEmpty()
                            .not() && size.isNotEmpty() && dateModified.toString().isNotEmpty()
                    ) {
                        images.add(
                            ImageData(
                                id = idC,
                                title = title,
                                imageUrl = uri,
                                folderName = folder,
                                imageSize = size,
                                date = dateModified
                            ),
                        )
                    }

                } while (cursor.moveToNext())
            }
        }

        // Query the MediaStore for folders (containing images)
        val folderProjection = arrayOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        val folderSortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC"

        // Each image row yields one bucket name, so the same folder appears as many times as it
        // has images.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            folderProjection,
            null,
            null,
            folderSortOrder
        )?.use { cursor ->
            val folderNameColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

            if (cursor.moveToFirst()) {
                do {
                    val folderName = cursor.getString(folderNameColumn)
                    // A folder whose images were all skipped above gets a count of 0 but is still
                    // added.
                    val totalImages = images.count { it.folderName == folderName }

                    if (folderName.isNullOrEmpty().not() && totalImages.toString()
                            .isNotEmpty()
                    ) {
                        // The image count goes into the filesCount field.
                        val folderData = FolderData(
                            filesCount = totalImages,
                            folderName = folderName,
                        )
                        // Same folder gives the same name and count, so only FolderData's equality
                        // decides whether repeats are dropped.
                        if (!folders.contains(folderData)) {
                            folders.add(folderData)
                        }
                    }

                } while (cursor.moveToNext())
            }
        }

        // One emission carries both lists, whether or not either query returned rows.
        collector.emit(ImageState.Success(Pair(images, folders)))

    }

}
