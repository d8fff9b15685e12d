/*
 * Field headers for the exchangeDeviceServices arguments: the DeviceServices struct as field 1 and
 * the session string as field 2.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ExchangeDeviceServicesArgs implements Serializable {
  public static final FieldHeader DEVICE_SERVICES_FIELD_DESC = new FieldHeader((byte) 12, (short) 1);
  public static final FieldHeader SESSION_FIELD_DESC = new FieldHeader((byte) 11, (short) 2);
}
