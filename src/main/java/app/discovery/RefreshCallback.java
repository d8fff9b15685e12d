/*
 * Carries one pending notification to a remote ServicesUpdateListener.
 * EndpointDiscoveryService.invokeCallback creates it, and the callback cache's runner later calls
 * invokeCallback with the connected client. On a connection failure it can unsubscribe the
 * original callback.
 */
package app.discovery;

import java.util.List;

import compat.EnumOrdinals;
import filter.AdvancedFragment;
import app.device.DeviceCallback;
import protocol.ServicesUpdateListener;
import rpc.RpcException;
import util.CallbackHelper;
import util.Log2;
import util.Strings;

public final class RefreshCallback implements CallbackHelper.ResultInvoker<ServicesUpdateListener.Iface> {

  /**
   * The action id; EndpointDiscoveryService passes 1 for an endpoint list and 2 for refresh
   * complete.
   */
  public final int methodId;
  public final DeviceCallback callbackTarget;
  public final AdvancedFragment filter;
  public final List devices;
  public final EndpointDiscoveryService owner;
  /**
   * The callback as registered in the filter registry, while callbackTarget is the refreshed copy.
   * unsubscribe needs this original.
   */
  public final DeviceCallback refreshCallback;

  public RefreshCallback(EndpointDiscoveryService owner, final int methodId,
      final DeviceCallback callbackTarget, AdvancedFragment filter,
      final List devices, DeviceCallback refreshCallback) {
    super();
    this.owner = owner;
    this.methodId = methodId;
    this.callbackTarget = callbackTarget;
    this.filter = filter;
    this.devices = devices;
    this.refreshCallback = refreshCallback;
  }

  public final boolean invokeCallback(ServicesUpdateListener.Iface servicesUpdatedCallback) throws RpcException {
    boolean result;
    // Switches on the ordinal from EnumOrdinals.toOrdinal. Ordinal 0 sends the raw filter with the
    // endpoint list, and ordinal 1 sends refresh complete. Any other ordinal throws RpcException
    // with the name from ActionNames.
    switch (EnumOrdinals.toOrdinal(this.methodId)) {
      case 0:
        Log2.info("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d",
            new Object[]{Strings.describeCallback(this.callbackTarget),
                this.filter, Integer.valueOf(this.devices.size())}),
            null);
        result = servicesUpdatedCallback.servicesUpdate(this.filter.rawFilter, this.devices);
        break;
      case 1:
        Log2.info("EndpointDiscoveryService",
            String.format("refreshComplete cb:%s, filter:%s", new Object[]{
                Strings.describeCallback(this.callbackTarget), this.filter}),
            null);
        result = servicesUpdatedCallback.refreshComplete(this.filter.rawFilter);
        break;
      default:
        throw new RpcException(android.support.v4.media.c_2.c("Method is not found: ")
            .append(ActionNames.nameOf(this.methodId)).toString());
    }

    return result;
  }

  public final void onConnectFailed(int failureCode) {
    Log2.error("EndpointDiscoveryService", "Failed to connect to service updated callback: "
        + failureCode, null);
    // Only failure code 1006 drops the subscription; other codes are only logged.
    if (failureCode == 1006) {
      owner.unsubscribe(filter, this.refreshCallback);
    }
  }
}
