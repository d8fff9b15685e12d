/*
 * Fetches conditional user properties for an origin and app id from the ServiceClient's remote
 * service and passes the converted list to a callback. When the service is absent or the remote
 * call fails, the error is logged with the origin and app id. The callback still receives a list,
 * empty in that case.
 */
package app.core;

import android.os.RemoteException;

import java.util.ArrayList;

public final class ConditionalPropertiesFetchTask implements Runnable {
    public final hb.x0_2 callback;
    public final ServiceClient owner;
    public final String appId;
    public final RequestFilter filter;
    public final String origin;

    public ConditionalPropertiesFetchTask(ServiceClient owner, String origin, String appId, RequestFilter filter, hb.x0_2 callback) {
        this.owner = owner;
        this.origin = origin;
        this.appId = appId;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ServiceClient client = this.owner;
        // The list starts empty so that the finally block has something to deliver on every
        // failure path, including exceptions other than RemoteException.
        ArrayList arrayList = new ArrayList();
        try {
            RemoteService service = client.service;
            if (service == null) {
                client.host.getLog().error.log("Failed to get conditional properties; not connected to service", this.origin, this.appId);
            } else {
                na.m_2.i(this.filter);
                arrayList = PropertyConverter.toList(service.getConditionalUserProperties(this.origin, this.appId, this.filter));
                client.onServiceCallCompleted();
            }
        } catch (RemoteException e) {
            client.host.getLog().error.log("Failed to get conditional properties; remote exception", this.origin, this.appId, e);
        } finally {
            client.host.getUtils().deliverResult(this.callback, arrayList);
        }
    }
}
