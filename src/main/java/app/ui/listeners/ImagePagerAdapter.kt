/*
 * Feeds a pager-style RecyclerView with one page per ImageData, each loaded by Glide into a single
 * ImageView and center-cropped to fill it. The list is held by reference, so changes to the
 * caller's list appear once the RecyclerView is notified.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageData
import com.bumptech.glide.Glide
import com.beldato.screencastforandroid.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ImagePagerAdapter(context: Context,images: MutableList<ImageData> ):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val images: MutableList<ImageData> = images

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail, because onCreateViewHolder only creates ImagePagerHolder.
        val pagerHolder = holder as ImagePagerHolder
        val imageData = images[position]
        // applies the bitmap transformation before the placeholder is set
        Glide.with(pagerHolder.preview.context).load(imageData.imageUrl)
            .transform(CenterCrop())
            .placeholder(R.drawable.imageplaceholderiv).into(pagerHolder.preview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.image_pager_layout, parent, false)
        return ImagePagerHolder(itemView)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    private inner class ImagePagerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = itemView.findViewById(R.id.ivNew1)

    }
}
