/*
 * Callback that receives a map of properties through onProperties.
 */
package app.core2;

import java.util.Map;

public interface PropertiesCallback {
    void onProperties(Map properties);
}
