/*
 * Holds one struct field header, with type code 12 at field id 0.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class SuccessStructDesc implements Serializable {
  public static final FieldHeader SUCCESS_STRUCT_DESC = new FieldHeader((byte) 12, (short) 0);
}
