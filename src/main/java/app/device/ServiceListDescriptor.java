package app.device;

/**
 * Exposes one shared descriptor constant pairing byte 15 with short 0.
 */
public final class ServiceListDescriptor implements java.io.Serializable
{
  public static final wn.c_2 FIELD_DESC = new wn.c_2((byte) 15,
      (short) 0);

}
