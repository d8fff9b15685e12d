/*
 * Field header for a struct field, with type code 12 at field id 1.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ValueStructDesc implements Serializable {
  public static final FieldHeader VALUE_STRUCT_DESC = new FieldHeader((byte) 12, (short) 1);
}
