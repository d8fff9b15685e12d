/*
 * Communication error built around another throwable.
 */
package app.transport;

import app.errors.CommunicationException;

public final class WrappedException extends CommunicationException {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
