/*
 * Reads the RequestContext stored in a ValueHolder at call time, not at construction, so the
 * holder can be filled in later. get and getReference perform the same read and the same
 * checkNotNull.
 */
package app.core2;

import app.util.SmartTvNavigator;
import holders.ValueHolder;

public final class LazyReferenceProvider implements ObjectSupplier {
    public final ValueHolder holder;

    public LazyReferenceProvider(final ValueHolder holder) {
        this.holder = holder;
    }

    public final RequestContext getReference() {
        RequestContext reference = (RequestContext) this.holder.value;
        SmartTvNavigator.checkNotNull(reference);
        return reference;
    }

    @Override
    public final Object get() {
        RequestContext reference = (RequestContext) holder.value;
        SmartTvNavigator.checkNotNull(reference);
        return reference;
    }
}
