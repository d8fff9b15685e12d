/*
 * A request that sends its label and a null detail, with a new RequestOptions, as call 14 on the
 * client's proxy when W() holds. Otherwise it calls S(2016), and an IllegalStateException from any
 * step leads to p().
 */
package app.media;

import android.os.Parcel;

public final class LabeledRequest extends PendingRequest {
    public final String label;
    public final String detail;

    public LabeledRequest(ka.d_2 apiClient, String label) {
        super(apiClient);
        this.label = label;
        // detail is always null, since this is the only constructor.
        this.detail = null;
    }

    @Override
    public final void m(ka.a_2.b_2 callbacks) {
        execute((ga.k0_2) callbacks);
    }

    public final void execute(ga.k0_2 remoteMediaClient) {
        try {
            String label = this.label;
            String detail = this.detail;
            // b0 receives this request before W() is checked, so it runs on both paths.
            remoteMediaClient.b0(this);
            RequestOptions options = new RequestOptions();
            ga.j_2 castDeviceControllerProxy = (ga.j_2) remoteMediaClient.E();
            if (remoteMediaClient.W()) {
                Parcel parcel = castDeviceControllerProxy.B();
                parcel.writeString(label);
                parcel.writeString(detail);
                cb.x_2.c(parcel, options);
                castDeviceControllerProxy.I2(14, parcel);
                return;
            }
            remoteMediaClient.S(2016);
        } catch (IllegalStateException e) {
            p();
        }
    }
}
