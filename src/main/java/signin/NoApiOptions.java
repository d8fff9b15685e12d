/*
 * Options value that carries no settings. Every instance equals every other instance, all share
 * one constant hash code, and NO_OPTIONS is the shared instance.
 */
package signin;

import java.util.Arrays;

import api.ApiContract;
import common.EqualsHelper;

public final class NoApiOptions implements ApiContract.ApiOptions {

    public static final NoApiOptions NO_OPTIONS = new NoApiOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoApiOptions)) {
            return false;
        }

        // Every option of this instance is unset, so each field comparison is between nulls.
        return EqualsHelper.equal(null, null) && EqualsHelper.equal(null, null) && EqualsHelper.equal(null, null) && EqualsHelper.equal(null, null) && EqualsHelper.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed array, so every instance gets the same value, which matches equals.
        return Arrays.hashCode(new Object[] { false, false, null, false, false, null, null, null, null });
    }
}
