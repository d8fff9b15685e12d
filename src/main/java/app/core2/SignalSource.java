/*
 * Interface exposing a SignalSet together with an untyped payload object.
 */
package app.core2;

public interface SignalSource {
    SignalSet getSignals();

    Object getPayload();
}
