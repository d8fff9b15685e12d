/*
 * Shows a list of FolderData entries as list or grid rows, each with the folder name and a file
 * count labelled by media kind, and reports taps through FolderClickListener. getItemViewType
 * reads the shared MainActivity.gridOrListView flag, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills whichever holder type it receives. The label word comes from
 * ConnectedDeviceState.retryCount at bind time, so rows bound before and after that value changes
 * can carry different labels.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connect.ConnectedDeviceState
import app.model.FolderData
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity

class FolderAdapter(context: Context, videosList: MutableList<FolderData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the constructor's list object itself, not a copy, so changes made to it on either
     * side show up on the other.
     */
    private val folders: MutableList<FolderData> = videosList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is the list layout, 2 the grid layout
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_list_item, parent, false)
                FolderListViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_grid_item, parent, false)
                FolderGridViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_list_item, parent, false)
                FolderListViewHolder(view)
            }
        }
    }

    /**
     * Any flag value other than 1 picks the grid, so 0 and 2 both give view type 2. Every position
     * gets the same type, so a layout switch only shows once the adapter is told to rebind its
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (MainActivity.gridOrListView != 1) {
            2
        } else
            1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderListViewHolder) {
            val folderName = folders[position].folderName
            val videoSize = folders[position].filesCount
            Log.i("FOLDERS_COUNT", "onBindViewHolder: $videoSize")
            holder.folderNameView.text = folderName
            // 1 = videos, 2 = images, 3 = audios
            when (ConnectedDeviceState.retryCount) {
                1 -> {
                    holder.folderFilesView.text =
                        videoSize.toString() + " " + holder.itemView.context.getString(R.string.videos)
                }

                2 -> {
                    holder.folderFilesView.text = videoSize.toString() + " " + holder.itemView.context.getString(R.string.images)
                }

                3 -> {
                    holder.folderFilesView.text = videoSize.toString() + " " + holder.itemView.context.getString(R.string.audios)
                }
            }

            // The index comes from holder.adapterPosition when the tap happens, not from position,
            // so a row that has moved since binding still reports its current folder.
            holder.itemView.setOnClickListener {
                folderClickListener?.onFolderSelected(folders[holder.adapterPosition].folderName)
            }
        }
        if (holder is FolderGridViewHolder) {


            val folderName = folders[position].folderName
            val videoSize = folders[position].filesCount
            holder.folderNameView.text = folderName
            when (ConnectedDeviceState.retryCount) {
                1 -> {
                    holder.folderFilesView.text =
                        videoSize.toString() + " " + holder.itemView.context.getString(R.string.videos)
                }

                2 -> {
                    holder.folderFilesView.text = videoSize.toString() + " " + holder.itemView.context.getString(R.string.images)
                }

                3 -> {
                    holder.folderFilesView.text = videoSize.toString() + " " + holder.itemView.context.getString(R.string.audios)
                }
            }




            holder.itemView.setOnClickListener {
                folderClickListener?.onFolderSelected(folders[holder.adapterPosition].folderName)
            }
        }

    }

    override fun getItemCount(): Int {
        return folders.size
    }

    class FolderListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val folderNameView: TextView = itemView.findViewById(R.id.folderName)
        val folderFilesView: TextView = itemView.findViewById(R.id.folderFiles)
    }

    class FolderGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val folderNameView: TextView = itemView.findViewById(R.id.folderName)
        val folderFilesView: TextView = itemView.findViewById(R.id.folderFiles)
    }

    /**
     * Replaces the contents in place without notifying RecyclerView, so the caller has to trigger
     * a refresh afterwards. Passing this adapter's own list clears it before the copy and leaves
     * it empty.
     */
    fun updateFolders(folders: List<FolderData>) {
        this.folders.clear()
        this.folders.addAll(folders)
    }

    /**
     * Null until the owner sets it; taps on rows do nothing while it is null.
     */
    @JvmField var folderClickListener: FolderClickListener? = null

    interface FolderClickListener {
        fun onFolderSelected(folderName: String)
    }
}
