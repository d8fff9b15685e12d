package app.ui.actions

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.util.PathHolder
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the fragment's position and the shared current path in step with the pager.
 */
class ImagePagerPageListener(
    private val fragment: ImagePlayerFragmentNew
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Update selectedPosition when user swipes ViewPager
        fragment.selectedPosition = position
        // Position comes from the pager, so it is expected to be a valid index in imageList.
        val imageFile = fragment.imageList[position]
        PathHolder.path = imageFile.imageUrl

        // Each page change casts the newly shown image; quick swipes start one launch per page,
        // and those still pending when the view goes are cancelled with it.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            ImagePlayerPlayImageRoutine(fragment, imageFile).invokeSuspend()
        }
    }
}
