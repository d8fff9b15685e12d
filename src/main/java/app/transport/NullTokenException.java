/*
 * Signals a null token-check result with a fixed message.
 */
package app.transport;

import app.errors.CommunicationException;

public final class NullTokenException extends CommunicationException {
    public NullTokenException() {
        super("checkToken returns null result");
    }
}
