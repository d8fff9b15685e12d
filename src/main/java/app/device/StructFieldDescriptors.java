/*
 * Holds one shared field header with type code 12 and field id 1.
 */
package app.device;

import java.io.Serializable;
import wire.FieldHeader;

public final class StructFieldDescriptors implements Serializable {

    public static final FieldHeader FIELD_DESC = new FieldHeader((byte) 12, (short) 1);

}
