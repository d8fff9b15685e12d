/*
 * Holder.INSTANCE is created on first use of Holder, and every get() call returns a new
 * Dependency.
 */
package provider;

public final class DefaultDependencyProvider implements oj.a_2 {

    public static final class Holder {
        public static final DefaultDependencyProvider INSTANCE = new DefaultDependencyProvider();
    }

    @Override
    public final Object get() {
        return new Dependency();
    }
}
