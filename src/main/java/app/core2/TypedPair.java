/*
 * An immutable pair whose equality, hash and text form all depend on the order of its two
 * elements.
 */
package app.core2;

import text.TextJoiner;

// Two-element tagged value pair.
public final class TypedPair {

    public final ImageCropCoroutine first;
    public final ImageCropCoroutine second;

    public TypedPair(ImageCropCoroutine a, ImageCropCoroutine b) {
        first = a;
        second = b;
    }

    /**
     * Both elements must be non-null, because equals, hashCode and toString call methods on them
     * directly. Instances of subclasses never match, since the exact classes are compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TypedPair pair = (TypedPair) obj;
        return (first.equals(pair.first) && second.equals(pair.second));
    }

    @Override
    public final int hashCode() {
        // Computes 31 × hash(first) + hash(second), so swapping the elements usually changes the
        // hash, which matches the order-sensitive equals.
        return (31 * first.hashCode()) + second.hashCode();
    }

    @Override
    public final String toString() {
        // When the two elements are equal, an empty string replaces the separator and the second
        // element, so only the first element is shown.
        return TextJoiner.join("[", first.toString(), first.equals(second) ? "" : ", ".concat(second.toString()), "]");
    }
}
