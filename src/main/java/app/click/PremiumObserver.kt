/*
 * Hides the home screen's banner ad once the observed premium flag turns true.
 */
package app.click

import android.view.View
import androidx.lifecycle.Observer
import com.beldato.screencastforandroid.ui.fragments.HomeFragment

/**
 * Observer of the premium state; kind picks the screen, and target must be that screen's fragment.
 */
class PremiumObserver(private val target: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Kinds other than 2 ignore every change.
        when (kind) {
            // The tabbed home: once premium, the banner and its loading label go away.
            2 -> {
                val fragment = target as HomeFragment
                // A false value does nothing, so the banner does not come back if premium is later
                // lost.
                if (value) {
                    fragment.adView?.destroy()
                    fragment.binding.loadingBannerTv.visibility = View.GONE
                    fragment.binding.adContainerView.visibility = View.GONE
                }
            }
        }
    }
}
