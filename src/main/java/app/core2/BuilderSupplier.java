/*
 * Supplies a new ViewBindings instance on every get() call.
 */
package app.core2;

import views.ViewBindings;

public final class BuilderSupplier implements ProviderFactory {

    @Override
    public final Object get() {
        return new ViewBindings();
    }
}
