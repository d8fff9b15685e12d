/*
 * Supplier that returns the value of FlagsHolder.INSTANCE's flags, read afresh on every get call.
 * INSTANCE and LENIENT_INSTANCE are separate objects that behave the same way.
 */
package app.util;

import app.core.SupplierHandle;
import app.core.SupplierRegistry;
import app.core.ValueSupplier;
import app.proto.FlagsHolder;

public final class TemplateProvider implements ValueSupplier {
    public static final TemplateProvider INSTANCE = new TemplateProvider();
    public static final TemplateProvider LENIENT_INSTANCE = new TemplateProvider();

    @Override
    public Object get() {
        SupplierHandle handle = SupplierRegistry.DEFAULT;
        return FlagsHolder.INSTANCE.getFlags().getValue();
    }
}
