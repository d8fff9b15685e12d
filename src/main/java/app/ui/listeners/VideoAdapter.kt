/*
 * Shows VideoData items as list or grid rows with Glide thumbnails, and gives each row a menu to
 * cast, add to the shared play queue or delete the video. Row taps and selection changes go out
 * through VideoActionListener. Deletion takes one of three routes by API level. From R the system
 * consent dialog is launched and the item is removed later in onDeleteConfirmed. From O to Q the
 * file is deleted after an in-app confirmation, and below O the MediaStore row is deleted
 * directly.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.model.VideoData
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.VideosFragment
import java.io.File

class VideoAdapter(@JvmField val context: Context, videoUriList: MutableList<VideoData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val videos: MutableList<VideoData> = videoUriList
    @JvmField var listener: VideoActionListener? = null
    /**
     * Both are recorded when Delete is chosen. onDeleteConfirmed removes at selectedPosition and
     * notifySelectedChanged reports selectedVideo, so both must be set before either of those
     * runs.
     */
    private var selectedVideo: VideoData? = null
    private var selectedPosition: Int = 0

    interface VideoActionListener {
        fun onItemClick(video: VideoData)
        fun onSelectionChanged(video: VideoData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is the list layout, 2 the grid layout
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.video_list_item, parent, false)
                VideoListViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.video_grid_item, parent, false)
                VideoGridViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.video_list_item, parent, false)
                VideoListViewHolder(view)
            }
        }
    }

    /**
     * Any flag value other than 1 gives grid type 2, and every position gets the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (MainActivity.gridOrListView != 1) {
            2
        } else
            1
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoListViewHolder) {
            val video = videos[position]
            holder.folderNameView.text = video.folderName
            holder.titleView.text = video.title
            // videoSize is text here, so this only appends the unit; for example "12.5" becomes
            // "12.5MB".
            holder.sizeView.text = video.videoSize + "MB"

            // Decodes the thumbnail at 200 by 200 pixels instead of full frame size, and shows the
            // placeholder drawable until the load finishes.
            Glide.with(context)
                .load(video.videoUrl)
                .placeholder(R.drawable.videoplaceholderiv)
                .override(200, 200)
                .into(holder.thumbnailView)
            holder.itemView.setOnClickListener {
                listener?.onItemClick(video)
            }
            holder.moreView.setOnClickListener {
                // The current adapter position is read here. Every delete path below uses it as the
                // index into videos.
                val currentPosition = holder.adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or has not been
                // laid out yet, so a tap then opens no menu.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showPopupMenu(holder.itemView, video, currentPosition)
                }
            }
        } else if (holder is VideoGridViewHolder) {
            val video = videos[position]
            holder.titleView.text = video.title
            // A TextView with marquee ellipsizing scrolls only while it is selected, which lets
            // long titles move inside the grid cell.
            holder.titleView.isSelected = true
            Glide.with(context)
                .load(video.videoUrl)
                .placeholder(R.drawable.videoplaceholderiv)
                .override(200, 200)
                .into(holder.thumbnailView)


            holder.itemView.setOnClickListener {
                listener?.onItemClick(video)
            }
            holder.moreView.setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showPopupMenu(holder.itemView, video, currentPosition)
                }
            }
        }
    }

    fun showPopupMenu(view: View, video: VideoData, position: Int) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.menuInflater.inflate(R.menu.video_item_menu, popupMenu.menu)

        // The listener is set right after show() on the same thread, so it is in place before any
        // menu tap can be delivered.
        popupMenu.show()


        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.tvCastTo -> {
                    // Only a MainActivity context opens the device dialog; with any other context
                    // this item just closes the menu.
                    if (context is MainActivity) {
                        context.showDevicesDialog()
                    }
                    popupMenu.dismiss()
                    true
                }

                R.id.tvPlayQueue -> {
                    // Duplicates are judged by VideoData equality through contains. An empty queue
                    // takes the first video without that check and shows the same toast.
                    if (VideosFragment.playlist.isEmpty()) {
                        VideosFragment.playlist.add(video)
                        ToastHelper.showToast(
                            context,
                            R.string.video_added_to_queue,
                            context,
                            0
                        )
                    } else if (!VideosFragment.playlist.contains(video)) {
                        VideosFragment.playlist.add(video)
                        ToastHelper.showToast(
                            context,
                            R.string.video_added_to_queue,
                            context,
                            0
                        )
                    } else {
                        ToastHelper.showToast(
                            context,
                            R.string.video_already_exists_in_queue,
                            context,
                            0
                        )
                    }

                    popupMenu.dismiss()
                    true
                }

                R.id.tvDelete -> {
                    var deleted = true
                    // Recorded for the R route, whose result comes back later through
                    // onDeleteConfirmed.
                    selectedPosition = position
                    selectedVideo = video
                    // Appends the item's id to the external video collection URI to name its
                    // single MediaStore row; for example, id 42 gives that collection's URI ending
                    // in /42.
                    val deleteUri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videos[position].id
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Nothing is removed here. The system shows its own consent dialog, and
                        // the list changes only when onDeleteConfirmed gets RESULT_OK.
                        requestDeleteR(listOf(deleteUri))
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // The file path comes from videoUrl, and the index is the position
                        // captured when the menu was opened.
                        val video1: File = File(videos[position].videoUrl)
                        MaterialAlertDialogBuilder(context)
                            .setTitle(context.getString(R.string.delete_video))
                            .setMessage(videos[position].title)
                            .setPositiveButton(context.getString(R.string.yes)) { dialog, which ->
                                val canDelete = video1.delete()
                                if (canDelete) {
                                    videos.removeAt(position)
                                    // The listener hears of the change after the item has left
                                    // videos but before RecyclerView is told of the removal.
                                    notifySelectedChanged()
                                    notifyItemRemoved(position)

                                    ToastHelper.showToast(
                                        context,
                                        R.string.video_deleted_successfully,
                                        context,
                                        0
                                    )

                                } else {
                                    ToastHelper.showToast(
                                        context,
                                        R.string.video_deletion_failed,
                                        context,
                                        0
                                    )

                                }
                            }
                            .setNegativeButton(context.getString(R.string.no)) { _, _ ->

                            }
                            .show()


                    } else {
                        // Below API O the row is deleted by its MediaStore id. The item is removed
                        // from the list whether or not any row was deleted.
                        Log.i("HERE_LOG", "requestDeleteR: ")
                        // The id is passed through selectionArgs to fill the placeholder, so the
                        // resolver binds it as a value instead of building it into the selection
                        // text.
                        val selection = MediaStore.Video.Media._ID + " = ?"
                        val selectionArgs = arrayOf(videos[position].id)
                        val rowsDeleted = context.contentResolver.delete(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            selection,
                            selectionArgs
                        )

                        if (rowsDeleted > 0) {
                            ToastHelper.showToast(
                                context,
                                R.string.video_deleted_successfully,
                                context,
                                0
                            )
                        } else {
                            ToastHelper.showToast(
                                context,
                                R.string.video_deletion_failed,
                                context,
                                0
                            )
                            deleted = false
                        }
                        videos.removeAt(position)
                        notifySelectedChanged()
                        notifyItemRemoved(position)

                        if (deleted) {
                            ToastHelper.showToast(
                                context,
                                R.string.video_deleted_successfully,
                                context,
                                0
                            )

                        } else {
                            ToastHelper.showToast(
                                context,
                                R.string.video_deletion_failed,
                                context,
                                0
                            )

                        }
                    }




                    popupMenu.dismiss()
                    true
                }

                else -> false
            }
        }


    }


    @RequiresApi(Build.VERSION_CODES.R)
    private fun requestDeleteR(uriList: List<Uri>) {
        // createDeleteRequest returns a PendingIntent that asks the user to allow deleting all the
        // given URIs at once. The following cast requires context to be an Activity, or it throws
        // ClassCastException.
        val pi = MediaStore.createDeleteRequest(context.contentResolver, uriList)
        (context as Activity).startIntentSenderForResult(
            pi.intentSender,
            123,
            null,
            0,
            0,
            0,
            null
        )
    }

    /**
     * Takes the result code of the delete request. Only RESULT_OK removes the item at
     * selectedPosition; any other code keeps the list and shows the failure toast. Nothing checks
     * the index again, so selectedPosition must still point at the same item when this runs.
     */
    fun onDeleteConfirmed(result: Int) {
        if (result == Activity.RESULT_OK) {
            videos.removeAt(selectedPosition)
            notifySelectedChanged()
            notifyItemRemoved(selectedPosition)

            ToastHelper.showToast(
                context, R.string.video_deleted_successfully
                , context, 0
            )


        } else {
            ToastHelper.showToast(context, R.string.video_deletion_failed, context, 0)

        }
    }

    /**
     * Does nothing until a delete has been started, because selectedVideo starts as null.
     */
    fun notifySelectedChanged() {
        selectedVideo?.also {
            listener?.onSelectionChanged(it)
        }
    }

    inner class VideoListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: ImageView = itemView.findViewById(R.id.itemIcon)
        val titleView: TextView = itemView.findViewById(R.id.itemTitle)
        val folderNameView: TextView = itemView.findViewById(R.id.itemFolderName)
        val sizeView: TextView = itemView.findViewById(R.id.itemSize)
        @JvmField val moreView: ImageView = itemView.findViewById(R.id.itemMore)
    }

    inner class VideoGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: ImageView = itemView.findViewById(R.id.itemIcon)
        val titleView: TextView = itemView.findViewById(R.id.itemTitle)
        @JvmField val moreView: ImageView = itemView.findViewById(R.id.itemMore)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * Replaces the contents in place without any notify call, so the caller has to refresh the
     * RecyclerView. Passing videos itself clears it before the copy and leaves it empty.
     */
    fun updateVideos(videos: List<VideoData>) {
        this.videos.clear()
        this.videos.addAll(videos)
    }
}
