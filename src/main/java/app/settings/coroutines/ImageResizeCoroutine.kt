/*
 * Hands the size given at construction to the fragment view model's setImageSize on each invoke.
 */
package app.settings.coroutines

import com.beldato.screencastforandroid.ui.fragments.setting.ImageFragment

class ImageResizeCoroutine(
    private val fragment: ImageFragment,
    private val size: Int
) {
    suspend operator fun invoke() {
        fragment.getViewModel().setImageSize(size)
    }
}
