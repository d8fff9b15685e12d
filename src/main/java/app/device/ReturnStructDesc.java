/*
 * Shared header constant for a struct-typed field, type code 12, at result id 0.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ReturnStructDesc implements Serializable {
  public static final FieldHeader RETURN_STRUCT_DESC = new FieldHeader((byte) 12, (short) 0);
}
