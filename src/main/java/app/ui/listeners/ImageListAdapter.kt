/*
 * Backs a RecyclerView of images shown as list rows or as grid cells, picked for each item from
 * the static MainActivity.gridOrListView flag. Only list rows get the overflow menu. From it,
 * handleMenuClick opens the devices dialog, adds the image to the shared
 * ImagesFragment.pendingImages queue, or deletes it. Grid cells show just the picture and report
 * taps. Deletion follows one of three paths by SDK level. On Android R and above the system
 * consent dialog makes it asynchronous, and onDeleteResult later finishes it using pendingPosition
 * and pendingImage. Every change is made to the list object the constructor received, so its owner
 * sees removals too.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageData
import com.bumptech.glide.Glide

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment
import java.io.File

class ImageListAdapter(@JvmField val context: Context, imageUriList: MutableList<ImageData>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the constructor argument itself rather than a copy; setImages and the delete paths
     * mutate it in place.
     */
    @JvmField val images: MutableList<ImageData> = imageUriList

    /**
     * Image chosen for deletion; notifyImageRemoved reports this one, so the delete branch sets it
     * before any removal.
     */
    private var pendingImage: ImageData? = null
    /**
     * Index to remove once an R+ delete succeeds; it stays 0 until the first delete is chosen.
     */
    private var pendingPosition: Int = 0
    /** notified of item clicks and removals */
    @JvmField var listener: ImageActionListener? = null

    /**
     * Depends only on the static flag, never on position, so every row has the same type: 1 maps
     * to the list row, and any other value such as 0 maps to type 2, the grid cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if(MainActivity.gridOrListView == 1) 1 else 2
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageItemHolder) {
            val imageData = images[position]
            holder.folderName.text = imageData.folderName
            holder.title.text = imageData.title
            // Appends MB to the stored size without converting it, e.g. 1.2 shows as 1.2MB.
            holder.size.text = "${imageData.imageSize}MB"

            // Glide decodes imageUrl at 200x200 pixels so the thumbnail stays small, with the
            // placeholder shown while loading.
            Glide.with(context).load(imageData.imageUrl).placeholder(R.drawable.imageplaceholderiv)
                .override(200, 200).into(holder.icon)

            // Captures this bind's imageData, so a tap reports whatever item the recycled view was
            // last bound to.
            holder.itemView.setOnClickListener { listener?.onImageQueued(imageData) }
            holder.moreButton.setOnClickListener {
                // The position is read at tap time, so it reflects removals made since the bind;
                // NO_POSITION means the row is going away and the tap is ignored.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showPopupMenu(holder.moreButton, imageData, currentPosition)
                }
            }
        } else if (holder is ImageGridHolder) {
            val imageData = images[position]
            holder.title.text = imageData.title
            holder.title.isSelected = true
            // Title and overflow button are hidden, so grid cells offer no popup menu and only
            // taps reach the listener.
            holder.title.visibility = View.GONE
            holder.moreButton.visibility = View.GONE
            Glide.with(context).load(imageData.imageUrl).placeholder(R.drawable.imageplaceholderiv)
                .override(200, 200).into(holder.icon)
            holder.itemView.setOnClickListener { listener?.onImageQueued(imageData) }
        }


    }
    /**
     * Only types 1 and 2 come from getItemViewType; the else branch falls back to a list row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_list_item, parent, false)
                ImageItemHolder(itemView)
            }

            2 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_grid_item, parent, false)
                ImageGridHolder(itemView)
            }

            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_list_item, parent, false)
                ImageItemHolder(itemView)
            }
        }
    }

    /**
     * Refills the existing list in place and sends no notification, so the caller must refresh the
     * RecyclerView.
     */
    fun setImages(newList: List<ImageData>) {
        images.clear()
        images.addAll(newList)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    inner class ImageItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.itemIcon)
        val title: TextView = itemView.findViewById(R.id.itemTitle)
        val folderName: TextView = itemView.findViewById(R.id.itemFolderName)
        val size: TextView = itemView.findViewById(R.id.itemSize)

        @JvmField val moreButton: ImageView = itemView.findViewById(R.id.itemMore)
    }

    /**
     * Looks up title and moreButton even though onBindViewHolder hides both, so the grid layout
     * must still contain those ids or construction throws.
     */
    inner class ImageGridHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.itemIcon)
        val title: TextView = itemView.findViewById(R.id.itemTitle)

        @JvmField val moreButton: ImageView = itemView.findViewById(R.id.itemMore)
    }

    /**
     * position is the adapter position at menu-open time and is passed to handleMenuClick
     * unchanged.
     */
    fun showPopupMenu(
        view: View,
        imageData: ImageData,
        position: Int
    ) {
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.video_item_menu, popup.menu)

        popup.show()
        popup.setOnMenuItemClickListener { item ->
            handleMenuClick(imageData, popup, position, item)
            // true tells PopupMenu the click was handled.
            true
        }
    }


    /**
     * A null item or an unrecognised id matches the empty else branch and does nothing.
     */
    fun handleMenuClick(
        image: ImageData,
        popup: PopupMenu,
        position: Int,
        it: MenuItem?
    ) {
        when (it?.itemId) {
            R.id.tvCastTo -> {
                // Showing the devices dialog needs a MainActivity context; otherwise this item
                // only dismisses the popup.
                if (context is MainActivity) {
                    context.showDevicesDialog()
                }
                popup.dismiss()
            }

            R.id.tvPlayQueue -> {
                // The image is added only when absent; contains uses ImageData equality, so
                // choosing the same image twice leaves one entry and shows the already-in-queue
                // toast.
                if (ImagesFragment.pendingImages.isEmpty()) {
                    ImagesFragment.pendingImages.add(image)
                    ToastHelper.showToast(
                        context,
                        R.string.image_added_to_queue,
                        context,
                        0
                    )
                } else {
                    if (!ImagesFragment.pendingImages.contains(image)) {
                        ImagesFragment.pendingImages.add(image)
                        ToastHelper.showToast(
                            context,
                            R.string.image_added_to_queue,
                            context,
                            0
                        )
                    } else {
                        ToastHelper.showToast(
                            context,
                            R.string.image_already_exists_in_queue,
                            context,
                            0
                        )
                    }
                }
                popup.dismiss()
            }

            // Deletes by one of three SDK-dependent routes; only the first finishes later, in
            // onDeleteResult.
            R.id.tvDelete -> {
                // remembered for the result of the delete request
                pendingPosition = position
                pendingImage     = image

                val imageUri: Uri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    images[position].id
                )
                when {
                    // On R and above the system shows its own consent dialog. The result returns
                    // to the Activity under request code 124, and context must be an Activity or
                    // the cast throws.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        val ps: PendingIntent = MediaStore.createDeleteRequest(
                            context.contentResolver,
                            listOf(imageUri)
                        )
                        (context as Activity).startIntentSenderForResult(
                            ps.intentSender,
                            124, null, 0, 0, 0, null
                        )

                    }

                    // O up to Q: after the user confirms, deletes imageUrl directly as a file path
                    // and updates the list only when File.delete returns true.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                        val file = File(images[position].imageUrl)
                        MaterialAlertDialogBuilder(context).apply {
                            setTitle(context.getString(R.string.delete_image))
                            setMessage(images[position].title)
                            setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                                if (file.delete()) {
                                    ToastHelper.showToast(
                                        context,
                                        R.string.image_deleted_successfully,
                                        context,
                                        0
                                    )
                                    // After removal, later rows shift down by one, e.g. deleting
                                    // index 1 of 4 moves items 2 and 3 to 1 and 2. They are
                                    // rebound so their click lambdas capture the new items.
                                    images.removeAt(position)
                                    notifyItemRemoved(position)
                                    notifyItemRangeChanged(position, images.size)
                                } else {
                                    ToastHelper.showToast(
                                        context,
                                        R.string.image_deletion_failed,
                                        context,
                                        0
                                    )
                                }
                            }
                            setNegativeButton(context.getString(R.string.no)) { dialog, i ->
                                dialog.dismiss()
                            }
                            create().show()
                        }
                    }

                    else -> {
                        Log.i("HERE_LOG", "requestDeleteR: ")
                        // Below O: deletes the MediaStore row matching _ID, passing the id as a
                        // bound selection argument rather than splicing it into the query.
                        val selection1 = MediaStore.Images.Media._ID + " = ?"
                        val selectionArgs1 = arrayOf(images[position].id)
                        val res = context.contentResolver.delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            selection1,
                            selectionArgs1
                        )
                        // res is the count of deleted rows; any positive value means success.
                        val status = if (res > 0) {
                            ToastHelper.showToast(
                                context,
                                R.string.image_deleted_successfully,
                                context,
                                0
                            )
                            true



                        } else {
                            ToastHelper.showToast(context, R.string.image_deletion_failed, context, 0)
                            false
                        }

                        images.removeAt(position)
                        notifyImageRemoved()
                        notifyItemRemoved(position)
                        if(status){
                            ToastHelper.showToast(context, R.string.image_deleted_successfully, context, 0)
                        }else{
                            ToastHelper.showToast(context, R.string.image_deletion_failed, context, 0)
                        }
                    }

                }

                popup.dismiss()
            }
            else -> {

            }
        }
    }

    /**
     * Finishes an R+ delete once given the consent result. RESULT_OK removes the row at
     * pendingPosition and reports pendingImage, while a declined or cancelled request only shows
     * the failure toast. pendingPosition must still point at the same image, so the list should
     * not change in between.
     */
    fun onDeleteResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            images.removeAt(pendingPosition)
            notifyImageRemoved()
            notifyItemRemoved(pendingPosition)
            ToastHelper.showToast(context, R.string.image_deleted_successfully, context, 0)

        } else {
            ToastHelper.showToast(context, R.string.image_deletion_failed, context, 0)
        }
    }

    fun notifyImageRemoved() {
        // Does nothing if no image is pending or no listener is attached.
        pendingImage?.let { listener?.onImageRemoved(it) }
    }

    interface ImageActionListener {
        /**
         * Called with the bound item when a list row or grid cell is tapped.
         */
        fun onImageQueued(image: ImageData)

        /** called after an image has been removed from the list */
        fun onImageRemoved(image: ImageData)
    }
}
