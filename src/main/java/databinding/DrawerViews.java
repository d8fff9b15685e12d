/*
 * Holds the views the older mirroring screen works with, after that screen finds them itself and
 * passes them to the constructor. The screen and its listeners then read the public fields
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * The view binding of fragment_main (the older MainFragment, RTSP mirroring). MainFragment looks
 * the views up itself and hands them in; the fragment and its listeners read the fields below.
 */
public final class DrawerViews {
    /**
     * Typed as ConstraintLayout here but returned as a plain View by getRoot.
     */
    public final ConstraintLayout root;
    public final ImageButton connectButton;
    public final ImageView copyButton;
    public final ImageButton hotspotButton;
    public final ImageButton wifiButton;
    public final TextView hotspotText;
    public final TextView ipAddressText;
    public final TextView wifiText;
    public final TextView connectText;

    /**
     * Stores the views it is given as they are, with no lookup or null check, so the caller must
     * pass each view in the matching parameter position.
     */
    public DrawerViews(ConstraintLayout root, ImageButton connectButton, ImageView copyButton,
            ImageButton hotspotButton, ImageButton wifiButton, ConstraintLayout innerLayout,
            ConstraintLayout contentLayout, Guideline guideline2, Guideline guideline3,
            TextView imageView6, TextView imageView7, TextView imageView8, ImageView bottomImage,
            ConstraintLayout mainLayout, TextView hotspotText, TextView ipAddressText, TextView wifiText,
            TextView connectText) {
        this.root = root;
        this.connectButton = connectButton;
        this.copyButton = copyButton;
        this.hotspotButton = hotspotButton;
        this.wifiButton = wifiButton;
        this.hotspotText = hotspotText;
        this.ipAddressText = ipAddressText;
        this.wifiText = wifiText;
        this.connectText = connectText;
    }

    /**
     * Gives callers the root without its layout type.
     */
    public View getRoot() {
        return root;
    }
}
