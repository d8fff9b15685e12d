/*
 * Field header for getCurrentUserInfo's one argument, which DeviceServiceClient writes with
 * writeBool.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class CurrentUserInfoArgs implements Serializable {
  public static final FieldHeader FORCE_FIELD_DESC = new FieldHeader((byte) 2, (short) 1);
}
