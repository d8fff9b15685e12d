/*
 * Copies the holder's schema string into a Bundle under "key_schema".
 */
package app.core2;

import android.os.Bundle;

public final class SchemaBundleWriter implements ParamsWriter {
    public final SchemaSignal holder;

    public SchemaBundleWriter(SchemaSignal holder) {
        this.holder = holder;
    }

    @Override
    public final void apply(Object target) {
        ((Bundle) target).putString("key_schema", this.holder.info.schema);
    }
}
