/*
 * Exposes one shared descriptor constant pairing byte 12 with short 1.
 */
package app.device;

public final class StructDescriptor implements java.io.Serializable
{
  public static final wn.c_2 FIELD_DESC = new wn.c_2((byte) 12,
      (short) 1);

}
