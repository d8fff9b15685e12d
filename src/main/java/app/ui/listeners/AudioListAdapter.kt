/*
 * Backs a RecyclerView of audio items shown either as list rows or as grid cells, picked for each
 * item from the static MainActivity.gridOrListView flag. A tap on a row or cell goes to the
 * AudioActionListener. The overflow button opens a popup menu, and handleMenuClick then opens the
 * devices dialog, adds the item to the shared AudiosFragment.selectedAudios queue, or deletes it.
 * Deletion takes one of three routes by SDK level. On Android R and above it is asynchronous, so
 * pendingAudio and pendingPosition carry the item across the system consent dialog until
 * onDeleteResult gets its result code. The adapter edits the very list passed to its constructor,
 * so the list's owner sees every removal.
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
import app.model.AudioData
import com.bumptech.glide.Glide

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment
import java.io.File

class AudioListAdapter(@JvmField val context: Context, audioUriList: MutableList<AudioData>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Same object as the constructor argument, not a copy; setAudios and every delete path mutate
     * it in place.
     */
    @JvmField val audios: MutableList<AudioData> = audioUriList

    /**
     * Item chosen for deletion, stored before the request starts so notifyAudioRemoved and
     * onDeleteResult can still reach it after the asynchronous system dialog returns.
     */
    private var pendingAudio: AudioData? = null
    /**
     * Index to remove once an R+ delete succeeds; it stays 0 until the first delete is chosen.
     */
    private var pendingPosition: Int = 0
    /**
     * Receives taps and removals; while it is null both are dropped.
     */
    @JvmField var listener: AudioActionListener? = null

    /**
     * The type depends only on the static flag, never on position or item, so all rows share one
     * type. For example gridOrListView 1 gives type 1 (list row), while 0 or any other value gives
     * type 2 (grid cell).
     */
    override fun getItemViewType(position: Int): Int {
        return if(MainActivity.gridOrListView == 1) 1 else 2
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioItemHolder) {
            val audioData = audios[position]
            holder.folderName.text = audioData.folderName
            holder.title.text = audioData.title
            // The stored size gets an MB suffix with no conversion, e.g. a value of 3.5 shows as
            // 3.5MB.
            holder.size.text = "${audioData.audioSize}MB"

            // Glide loads audioUrl at 200x200 pixels and shows the placeholder until the load
            // completes.
            Glide.with(context).load(audioData.audioUrl).placeholder(R.drawable.audioplaceholderiv)
                .override(200, 200).into(holder.icon)

            // The lambda captures this bind's audioData, so a recycled view reports the item it
            // was last bound to.
            holder.itemView.setOnClickListener { listener?.onAudioQueued(audioData) }
            // The current adapter position is read when the menu is opened, so a later menu action
            // uses the row's index at that time.
            holder.moreButton.setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showPopupMenu(holder.moreButton, audioData, currentPosition)
                }
            }
        } else if (holder is AudioGridHolder) {
            val audioData = audios[position]
            holder.title.text = audioData.title
            // Selecting the title lets a marquee ellipsize, if the layout sets one, scroll long
            // text.
            holder.title.isSelected = true
            Glide.with(context).load(audioData.audioUrl).placeholder(R.drawable.audioplaceholderiv)
                .override(200, 200).into(holder.icon)
            holder.itemView.setOnClickListener { listener?.onAudioQueued(audioData) }
            holder.moreButton.setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showPopupMenu(holder.moreButton, audioData, currentPosition)
                }
            }
        }
    }

    /**
     * Only types 1 and 2 come from getItemViewType; any other value falls back to a list row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_list_item, parent, false)
                AudioItemHolder(itemView)
            }

            2 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_grid_item, parent, false)
                AudioGridHolder(itemView)
            }

            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_list_item, parent, false)
                AudioItemHolder(itemView)
            }
        }
    }

    /**
     * Replaces the contents in place and sends no notification, so the caller must refresh the
     * RecyclerView afterwards.
     */
    fun setAudios(newList: List<AudioData>) {
        audios.clear()
        audios.addAll(newList)
    }

    override fun getItemCount(): Int {
        return audios.size
    }

    /**
     * The layout must contain all five ids, or findViewById yields null and the non-null
     * properties throw during construction.
     */
    inner class AudioItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.itemIcon)
        val title: TextView = itemView.findViewById(R.id.itemTitle)
        val folderName: TextView = itemView.findViewById(R.id.itemFolderName)
        val size: TextView = itemView.findViewById(R.id.itemSize)

        @JvmField val moreButton: ImageView = itemView.findViewById(R.id.itemMore)
    }

    /**
     * Holds only icon, title and overflow button, so folder name and size are not shown in grid
     * mode.
     */
    inner class AudioGridHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.itemIcon)
        val title: TextView = itemView.findViewById(R.id.itemTitle)

        @JvmField val moreButton: ImageView = itemView.findViewById(R.id.itemMore)
    }

    /**
     * Builds a fresh popup on every call; position is the adapter position read when the menu
     * opened and is passed to handleMenuClick unchanged.
     */
    fun showPopupMenu(
        view: View,
        audioData: AudioData,
        position: Int
    ) {
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.video_item_menu, popup.menu)

        popup.show()
        popup.setOnMenuItemClickListener { item ->
            handleMenuClick(audioData, popup, position, item)
            // Returning true marks the click as handled.
            true
        }
    }


    /**
     * A null item or an unknown id matches the empty else branch and does nothing.
     */
    private fun handleMenuClick(
        audio: AudioData,
        popup: PopupMenu,
        position: Int,
        it: MenuItem?
    ) {
        when (it?.itemId) {
            R.id.tvCastTo -> {
                // Only a MainActivity context can show the devices dialog; from any other context
                // this item just closes the popup.
                if (context is MainActivity) {
                    context.showDevicesDialog()
                }
                popup.dismiss()
            }

            R.id.tvPlayQueue -> {
                // Both branches add the item only when it is absent. An empty queue cannot hold
                // it, and otherwise contains checks AudioData equality, so choosing the same item
                // twice leaves one entry and shows the already-exists toast.
                if (AudiosFragment.selectedAudios.isEmpty()) {
                    AudiosFragment.selectedAudios.add(audio)
                    ToastHelper.showToast(
                        context,
                        R.string.audio_added_to_queue,
                        context,
                        0
                    )
                } else {
                    if (!AudiosFragment.selectedAudios.contains(audio)) {
                        AudiosFragment.selectedAudios.add(audio)
                        ToastHelper.showToast(
                            context,
                            R.string.audio_added_to_queue,
                            context,
                            0
                        )
                    } else {
                        ToastHelper.showToast(
                            context,
                            R.string.audio_already_exists_in_queue,
                            context,
                            0
                        )
                    }
                }
                popup.dismiss()
            }

            R.id.tvDelete -> {
                // Saved first so the asynchronous R+ route can find the item again in
                // onDeleteResult; the other routes use position directly.
                pendingPosition = position
                pendingAudio     = audio

                val audioUri: Uri = Uri.withAppendedPath(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audios[position].id
                )
                when {
                    // On R and above, scoped storage needs user consent to delete media, so
                    // createDeleteRequest shows a system dialog. Its outcome goes to the Activity
                    // under request code 125 rather than back here, and context must be an
                    // Activity or the cast throws.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        val ps: PendingIntent = MediaStore.createDeleteRequest(
                            context.contentResolver,
                            listOf(audioUri)
                        )
                        (context as Activity).startIntentSenderForResult(
                            ps.intentSender,
                            125, null, 0, 0, 0, null
                        )

                    }

                    // O up to Q: after the user confirms, deletes audioUrl directly as a file path
                    // and changes the list only when File.delete returns true.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                        val file = File(audios[position].audioUrl)
                        MaterialAlertDialogBuilder(context).apply {
                            setTitle(context.getString(R.string.delete_audio))
                            setMessage(audios[position].title)
                            setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                                if (file.delete()) {
                                    ToastHelper.showToast(
                                        context,
                                        R.string.audio_deleted_successfully,
                                        context,
                                        0
                                    )
                                    // Removing a row shifts later rows down, e.g. deleting index 2
                                    // of 5 moves items 3 and 4 to 2 and 3. The range change
                                    // rebinds them so their click lambdas capture the right items.
                                    audios.removeAt(position)
                                    notifyItemRemoved(position)
                                    notifyItemRangeChanged(position, audios.size)
                                } else {
                                    ToastHelper.showToast(
                                        context,
                                        R.string.audio_deletion_failed,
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
                        // Below O: deletes the MediaStore row matching _ID through the
                        // ContentResolver, with no confirmation dialog, passing the id as a bound
                        // selection argument.
                        val selection1 = MediaStore.Audio.Media._ID + " = ?"
                        val selectionArgs1 = arrayOf(audios[position].id)
                        val res = context.contentResolver.delete(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            selection1,
                            selectionArgs1
                        )
                        // delete returns the number of rows removed, so any count above zero
                        // counts as success.
                        val status = if (res > 0) {
                            ToastHelper.showToast(
                                context,
                                R.string.audio_deleted_successfully,
                                context,
                                0
                            )
                            true

                        } else {
                            ToastHelper.showToast(context, R.string.audio_deletion_failed, context, 0)
                            false
                        }

                        // notifyAudioRemoved reports pendingAudio, which was set to this item at
                        // the start of the branch.
                        audios.removeAt(position)
                        notifyAudioRemoved()
                        notifyItemRemoved(position)
                        if(status){
                            ToastHelper.showToast(context, R.string.audio_deleted_successfully, context, 0)
                        }else{
                            ToastHelper.showToast(context, R.string.audio_deletion_failed, context, 0)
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
     * pendingPosition and reports pendingAudio, while a declined or cancelled request only shows
     * the failure toast. pendingPosition must still point at the same item, so the list must not
     * change in between.
     */
    fun onDeleteResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            audios.removeAt(pendingPosition)
            notifyAudioRemoved()
            notifyItemRemoved(pendingPosition)
            ToastHelper.showToast(context, R.string.audio_deleted_successfully, context, 0)

        } else {
            ToastHelper.showToast(context, R.string.audio_deletion_failed, context, 0)
        }
    }

    fun notifyAudioRemoved() {
        // Does nothing when no delete has been started or no listener is set.
        pendingAudio?.let { listener?.onAudioRemoved(it) }
    }

    interface AudioActionListener {
        /**
         * Called with the bound item when a row or grid cell is tapped.
         */
        fun onAudioQueued(audio: AudioData)

        /** called after an audio has been removed from the list */
        fun onAudioRemoved(audio: AudioData)
    }



}
