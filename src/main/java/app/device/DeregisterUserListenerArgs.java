/*
 * Field header for the listener struct that deregisterUserListener writes as its only argument.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class DeregisterUserListenerArgs implements Serializable {
  public static final FieldHeader LISTENER_FIELD_DESC = new FieldHeader((byte) 12, (short) 1);
}
