package app.core2;

/**
 * Cache key compared by its string: equal strings give equal keys and equal hash codes, as
 * hash-based maps require.
 */
public final class StringKey implements CacheKey {

    public final String value;
    public StringKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        // Null and any object that is not a StringKey compare unequal.
        if (!(object instanceof StringKey)) {
            return false;
        }
        StringKey other = (StringKey) object;
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
