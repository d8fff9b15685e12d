/*
 * Keeps the root of the indicator block and its four dot images for a caller that recolours them.
 */
package bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view binding of the intro pager's dots (the "tabs" block of activity_info): one image per
 * page, recoloured by InfoActivity.highlightIndicator.
 */
public final class TabIndicatorViews {
    public final ConstraintLayout root;
    /**
     * pos1Selected through pos4Selected match pages one to four, in that order.
     */
    public final ImageView pos1Selected;
    public final ImageView pos2Selected;
    public final ImageView pos3Selected;
    public final ImageView pos4Selected;

    public TabIndicatorViews(ConstraintLayout root, ImageView pos1Selected, ImageView pos2Selected,
            ImageView pos3Selected, ImageView pos4Selected, ConstraintLayout tabs) {
        this.root = root;
        this.pos1Selected = pos1Selected;
        this.pos2Selected = pos2Selected;
        this.pos3Selected = pos3Selected;
        this.pos4Selected = pos4Selected;
    }
}
