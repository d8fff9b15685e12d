/*
 * Returns, on each get, the is_gbid boolean from the extras of the held request.
 */
package app.core2;

public final class GbidProvider implements ValueFactory {

    public final RequestModule holder;

    public GbidProvider(RequestModule holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return ((AdRequestInfo) holder.request).extras.getBoolean("is_gbid");
    }
}
