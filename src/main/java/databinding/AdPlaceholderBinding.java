/*
 * Wraps the ad placeholder layout, whose root FrameLayout is also the container the placeholder is
 * put into.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of ad_placeholder, the include that holds a native ad's shimmer placeholder in adContainer.
 */
public final class AdPlaceholderBinding {
    public final FrameLayout root;

    public final FrameLayout adContainer;

    public AdPlaceholderBinding(FrameLayout root) {
        this.root = root;
        // adContainer and root are the same view.
        this.adContainer = root;
    }

    public static AdPlaceholderBinding bind(View rootView) {
        // The cast throws ClassCastException if the view passed in isn't a FrameLayout.
        return new AdPlaceholderBinding((FrameLayout) rootView);
    }
}
