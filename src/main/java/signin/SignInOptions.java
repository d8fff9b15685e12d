/*
 * Sign-in options type whose equals and hashCode both throw a NullPointerException on every call.
 */
package signin;

import api.ApiContract;

public final class SignInOptions implements ApiContract.ApiOptions {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
