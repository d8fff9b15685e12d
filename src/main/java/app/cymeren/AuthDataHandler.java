/*
 * Implements AuthListener by keeping the Listener passed to the constructor; the nested Listener
 * interface declares no methods.
 */
package app.cymeren;

import k5.AuthListener;

public final class AuthDataHandler implements AuthListener {
    public final Listener listener;

    public interface Listener {
    }

    public AuthDataHandler(Listener listener) {
        this.listener = listener;
    }
}
