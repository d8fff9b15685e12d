/*
 * Layout-parameter contract that a child view's params must implement so flex layout code can read
 * the child's sizing, flexing and margin settings and adjust its minimum size; FlexLine casts a
 * view's params to this type.
 */
package app.layout;

import android.os.Parcelable;

public interface FlexItem
        extends Parcelable {
    public int getWidth();

    public int getHeight();

    public int getOrder();

    public float getFlexGrow();

    public float getFlexShrink();

    public int getAlignSelf();

    public void setMinWidth(int minWidth);

    public void setMinHeight(int minHeight);

    public int getMinWidth();

    public int getMaxWidth();

    public int getMinHeight();

    public int getMaxHeight();

    public int getMarginLeft();

    public int getMarginTop();

    public int getMarginRight();

    public int getMarginBottom();

    public boolean isWrapBefore();

    public float getFlexBasisPercent();
}
