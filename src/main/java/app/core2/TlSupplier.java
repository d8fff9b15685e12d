/*
 * Supplies the NativeComponent in holder.second after NullChecks.checkProvided; load and get do
 * the same, differing only in declared return type.
 */
package app.core2;

import checks.NullChecks;
import pairs.ValuePair;

public final class TlSupplier implements ObjectSupplier {
    public final ValuePair holder;

    public TlSupplier(ValuePair holder) {
        this.holder = holder;
    }

    public final NativeComponent load() {
        NativeComponent result = (NativeComponent) this.holder.second;
        NullChecks.checkProvided(result);
        return result;
    }

    @Override
    public final Object get() {
        NativeComponent result = (NativeComponent) this.holder.second;
        NullChecks.checkProvided(result);
        return result;
    }
}
