/*
 * Collects the state of one line in a flex layout: sizes, flex totals, the range of item indexes
 * and the bounding box of its views including margins and extra borders.
 */
package app.layout;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int mMainSize;
    public int mCrossSize;
    public float mTotalFlexGrow;
    public float mTotalFlexShrink;
    public int mGapCount;
    /**
     * The bounds start at the integer extremes so that the first extendBounds call replaces them
     * with that view's edges.
     */
    public int mLeft = Integer.MAX_VALUE;
    public int mTop = Integer.MAX_VALUE;
    public int mRight = Integer.MIN_VALUE;
    public int mBottom = Integer.MIN_VALUE;
    public int mFirstIndex;
    public int mLastIndex;
    public boolean hasWrap;
    public int maxSize;
    public int dividerHeight;
    public int itemCount;
    public int sumMainSize;
    public boolean isExpanded;
    public ArrayList mItems = new ArrayList();

    public FlexLine() {
    }

    /**
     * Only ever grows the box outward; a view with left 10, left margin 4 and border 2 brings
     * mLeft down to at most 4. The view's layout params must implement FlexItem, or the cast
     * throws.
     */
    public final void extendBounds(View view, int leftBorder, int topBorder, int rightBorder, int bottomBorder) {
        FlexItem flexItem = (FlexItem)view.getLayoutParams();
        this.mLeft = Math.min(this.mLeft, view.getLeft() - flexItem.getMarginLeft() - leftBorder);
        this.mTop = Math.min(this.mTop, view.getTop() - flexItem.getMarginTop() - topBorder);
        this.mRight = Math.max(this.mRight, view.getRight() + flexItem.getMarginRight() + rightBorder);
        this.mBottom = Math.max(this.mBottom, view.getBottom() + flexItem.getMarginBottom() + bottomBorder);
    }
}
