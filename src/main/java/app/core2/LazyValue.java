/*
 * Wraps a ValueProvider so that once get has stored a result, later calls return it without
 * touching the wrapped provider, which is then dropped. The sentinel UNINITIALIZED marks "no value
 * yet", which lets a null result be cached too.
 */
package app.core2;

/**
 * Caches the first value returned by the wrapped provider.
 */
public final class LazyValue implements ValueProvider {
    public volatile ValueProvider provider;
    public volatile Object cachedValue = UNINITIALIZED;
    public static final Object UNINITIALIZED = new Object();

    public static ValueProvider wrap(final ValueProvider provider) {
        // Providers that already cache are returned as they are, avoiding a second caching layer.
        return provider instanceof LazyValue ? provider : (provider instanceof CachingProvider ? provider : new LazyValue(provider));
    }

    public LazyValue(final ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object value = this.cachedValue;
        if (value == LazyValue.UNINITIALIZED) {
            ValueProvider provider = this.provider;
            // A null provider means another call has already stored the value, so the field is
            // read again.
            if (provider == null) {
                value = this.cachedValue;
            } else {
                value = provider.get();
                this.cachedValue = value;
                // The provider is cleared only after the value is stored. Because both fields are
                // volatile, a thread that sees a null provider then finds the stored value.
                this.provider = null;
            }
        }
        return value;
    }
}
