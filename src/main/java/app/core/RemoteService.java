/*
 * Binder interface listing the calls the remote service accepts: event and user-property logging,
 * reads of user and conditional properties, consent, the app instance id, data reset and deletion,
 * and config retrieval. Most calls carry the caller's AppMetadata. ServiceStub decodes incoming
 * transactions into these calls.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface RemoteService extends IInterface {
    void setUserProperty(UserProperty userProperty, AppMetadata appMetadata);
    void logEvent(ServiceInfo serviceInfo, AppMetadata appMetadata);
    void deleteAllData(AppMetadata appMetadata);
    List getConditionalUserProperties(String first, String second, AppMetadata appMetadata);
    void logTimedEvent(long timestamp, String first, String second, String third);
    void initialize(AppMetadata appMetadata);
    String getAppInstanceId(AppMetadata appMetadata);
    void resetAnalyticsData(AppMetadata appMetadata);
    List getUserProperties(String first, String second, String third);
    List getUserPropertiesFiltered(String first, String second, boolean flag, AppMetadata appMetadata);
    List getConditionalUserPropertiesFiltered(String first, String second, String third, boolean flag);
    /**
     * The only call that returns raw bytes; the stub writes them back with writeByteArray.
     */
    byte[] getEventBytes(ImageCropCoroutine eventParcel, String name);
    void sendEvent(ImageCropCoroutine eventParcel, AppMetadata appMetadata);
    void setConsent(Bundle bundle, AppMetadata appMetadata);
    void retrieveConfig(AppMetadata appMetadata);
}
