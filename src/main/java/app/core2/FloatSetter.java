/*
 * Passes the float captured at construction to the FloatListener given to accept; the argument
 * must be a FloatListener.
 */
package app.core2;

public final class FloatSetter implements EventCallback {
    public final float v;

    public FloatSetter(final float v) {
        this.v = v;
    }

    @Override
    public final void accept(final Object o) {
        float v = this.v;
        FloatListener listener = (FloatListener) o;
        int eventCode = PlaybackEngine.EVENT_CODE;
        listener.onValue(v);
    }
}
