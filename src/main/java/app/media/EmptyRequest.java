/*
 * A request that, when run, calls V on the client with an empty string and itself, and calls p if
 * that throws IllegalStateException.
 */
package app.media;

public final class EmptyRequest extends ga.g_2 {

    public EmptyRequest (ka.d_2 apiClient) {
        super(apiClient);
    }

    @Override
    public final void m(ka.a_2.b_2 callbacks) {
        execute((ga.k0_2) callbacks);
    }

    public final void execute(ga.k0_2 remoteMediaClient) {
        try {
            remoteMediaClient.V("", this);
        } catch (IllegalStateException e) {
            p();
        }
    }
}
