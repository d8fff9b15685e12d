/*
 * Field header for a list-typed field, with type code 15 at field id 1.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ServiceListFieldDesc implements Serializable {
  public static final FieldHeader SERVICE_LIST_FIELD_DESC = new FieldHeader((byte) 15, (short) 1);
}
