/*
 * Logs the refresh tap and has filesViewModel fetch images again; without an activity or a view
 * model, nothing is fetched.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

@Suppress("LocalVariableName") class ImagesRefreshAction(
    val this_: ImagesFragment
) : () -> Unit {
    override fun invoke() {
        this_.logEvent("images_screen_refresh_btn_clk")

        this_.activity?.let {
            this_.filesViewModel?.fetchImages(it)

        }

    }
}
