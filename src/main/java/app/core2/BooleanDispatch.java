/*
 * Stores a code and a flag, and on each result casts it to StateListener and calls onStateChanged
 * with both stored values.
 */
package app.core2;

public final class BooleanDispatch implements ResultHandler {
    public final int innerCode;
    public final boolean isActive;
    public BooleanDispatch(int innerCode, boolean isActive) {
        this.innerCode = innerCode; this.isActive = isActive;
    }
    @Override
    public final void handle(Object o) { ((StateListener)o).onStateChanged(innerCode, isActive); }
}
