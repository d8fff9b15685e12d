/*
 * Logs the search tap and opens the search list from the images screen. The current-destination
 * check makes a repeated tap a no-op instead of requesting an action another screen may not own.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

@Suppress("LocalVariableName") class ImagesSearchAction(
    val this_: ImagesFragment
) : () -> Unit {
    override fun invoke() {
        this_.logEvent("images_screen_search_clk")

        if (this_.findNavController().currentDestination?.id == R.id.imagesFragment)
            this_.findNavController()
                .navigate(R.id.action_imagesFragment_to_searchListFragment)
    }
}
