/*
 * Field header for a struct result, with type code 12 at field id 0.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class ResponseDesc implements Serializable {
  public static final FieldHeader RESPONSE_DESC = new FieldHeader((byte) 12, (short) 0);
}
