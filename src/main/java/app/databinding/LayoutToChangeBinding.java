/*
 * Holds an already-inflated view as a NativeAdView root, with no child lookups.
 */
package app.databinding;

import android.view.View;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of layout_to_change, the include that holds a native ad's shimmer placeholder.
 */
public final class LayoutToChangeBinding {
    public final NativeAdView root;

    public LayoutToChangeBinding(NativeAdView root) {
        this.root = root;
    }

    public static LayoutToChangeBinding bind(View rootView) {
        // The cast throws ClassCastException if rootView is not a NativeAdView; nothing else is
        // checked.
        return new LayoutToChangeBinding((NativeAdView) rootView);
    }
}
