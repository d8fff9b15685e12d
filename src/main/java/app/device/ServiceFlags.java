/*
 * Wraps an int as a ProtoField whose getValue returns it unchanged. The predefined constants are 0
 * and the powers of two 1, 2, 4, 8 and 16, and the public constructor can wrap any other int.
 */
package app.device;

import java.io.Serializable;
import rpc.ProtoField;

public final class ServiceFlags implements ProtoField, Serializable {
  public static final ServiceFlags FLAG_NONE = new ServiceFlags(0);
  public static final ServiceFlags FLAG_1 = new ServiceFlags(1);
  public static final ServiceFlags FLAG_2 = new ServiceFlags(2);
  public static final ServiceFlags FLAG_4 = new ServiceFlags(4);

  public static final ServiceFlags FLAG_8 = new ServiceFlags(8);
  public static final ServiceFlags FLAG_16 = new ServiceFlags(16);
  public final int value;

  public ServiceFlags(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
