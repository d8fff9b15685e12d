/*
 * Holder.INSTANCE is created on first use of Holder, and every get() call returns a new Component.
 */
package provider;

public final class DefaultComponentProvider implements oj.a_2 {

    public static final class Holder {
        public static final DefaultComponentProvider INSTANCE = new DefaultComponentProvider();
    }

    @Override
    public final Object get() {
        return new Component();
    }
}
