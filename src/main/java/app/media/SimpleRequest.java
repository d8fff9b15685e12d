/*
 * A request that hands itself to c0, then sends the parcel from B() unchanged as call 4 when W()
 * holds, and otherwise calls a0(2016). An IllegalStateException leads to p().
 */
package app.media;

public final class SimpleRequest extends ga.g_2 {

    public SimpleRequest (ka.d_2 apiClient) {
        super(apiClient);
    }

    @Override
    public final void m(ka.a_2.b_2 callbacks) {
        execute((ga.k0_2) callbacks);
    }

    public final void execute(ga.k0_2 remoteMediaClient) {
        try {
            remoteMediaClient.c0(this);
            ga.j_2 proxy = (ga.j_2) remoteMediaClient.E();
            if (remoteMediaClient.W()) {
                proxy.I2(4, proxy.B());
            } else {
                remoteMediaClient.a0(2016);
            }
        } catch (IllegalStateException e) {
            p();
        }
    }
}
