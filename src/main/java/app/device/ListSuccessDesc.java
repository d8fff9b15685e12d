/*
 * Field header for a list result, with type code 15 at field id 0.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ListSuccessDesc implements Serializable {
  public static final FieldHeader LIST_SUCCESS_DESC = new FieldHeader((byte) 15, (short) 0);
}
