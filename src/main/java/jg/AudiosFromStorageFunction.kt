/*
 * Reads audio files from the device's external MediaStore in two passes and emits one combined
 * result. The first query turns each row into AudioData, newest added first, but only when the row
 * has a non-empty title, path and folder. The second query walks folder names in ascending order
 * and counts, from that list, how many kept audios share each name, so it must run after the
 * first.
 */
package jg

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.model.AudioData
import app.model.FolderData
import state.AudioState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class AudiosFromStorageFunction(private val context: Context) {

    suspend operator fun invoke(collector: FlowCollector<AudioState>) {
        val audios = mutableListOf<AudioData>()
        val folders = mutableListOf<FolderData>()

        // Query the MediaStore for audios
        val audioProjection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        // DATE_ADDED is used only for ordering and is not read back from the row.
        val audioSortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC"

        // A null cursor skips this pass and leaves the list empty; use closes the cursor even if
        // reading throws.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            audioProjection,
            null,
            null,
            audioSortOrder
        )?.use { cursor ->
            val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            val parentColumn =
                cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)
            val dateModifiedColumn =
                cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)

            if (cursor.moveToFirst()) {
                do {
                    val title = cursor.getString(titleColumn)
                    val uri = cursor.getString(dataColumn)
                    val idC = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                    val folder = cursor.getString(parentColumn)
                    // Bytes become megabytes with two decimals, e.g. 5,242,880 / 1,048,576 gives
                    // "5.00"; the default locale picks the decimal separator.
                    val size = "%.2f".format((cursor.getLong(sizeColumn) / (1024.0 * 1024.0)))
                    // DATE_MODIFIED holds seconds, so it is scaled to milliseconds for Date, e.g.
                    // 1,000 s becomes 1,000,000 ms.
                    val dateModified = Date(cursor.getLong(dateModifiedColumn) * 1000)

                    Log.i("MY_FETCH_LOG", "getAudiosFromStorage: $folder")
                    if (title.isNullOrEmpty().not() && uri.isNullOrEmpty()
                            .not() && folder.isNullOrEmpty()
                            .not() && size.isNotEmpty() && dateModified.toString().isNotEmpty()
                    ) {
                        audios.add(
                            AudioData(
                                id = idC,
                                title = title,
                                audioUrl = uri,
                                folderName = folder,
                                audioSize = size,
                                date = dateModified,
                            )
                        )
                    }

                } while (cursor.moveToNext())
            }
        }

        // Query the MediaStore for folders (containing audios)
        val folderProjection = arrayOf(
            MediaStore.Audio.Media.BUCKET_DISPLAY_NAME
        )

        val folderSortOrder = MediaStore.Audio.Media.BUCKET_DISPLAY_NAME + " ASC"

        // This cursor has one row per audio file, so a folder's name repeats once per file in it.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            folderProjection,
            null,
            null,
            folderSortOrder
        )?.use { cursor ->
            val folderNameColumn =
                cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)

            if (cursor.moveToFirst()) {
                do {
                    val folderName = cursor.getString(folderNameColumn)
                    // Counts only audios kept by the first pass, so a folder whose rows were all
                    // filtered out gets 0.
                    val totalAudios = audios.count { it.folderName == folderName }

                    if (folderName.isNullOrEmpty().not() && totalAudios.toString().isNotEmpty()) {
                        val folderData = FolderData(
                            filesCount = totalAudios,
                            folderName = folderName,
                        )
                        // Repeated rows of one folder give the same name and count; whether they
                        // collapse to one entry rests on FolderData's equality.
                        if (!folders.contains(folderData)) {
                            folders.add(folderData)
                        }
                    }

                } while (cursor.moveToNext())
            }
        }

        // Emits exactly once, after both cursors are done, even when both lists are empty.
        collector.emit(AudioState.Success(Pair(audios, folders)))

    }

}
