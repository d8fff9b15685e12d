/*
 * Exposes one shared descriptor constant pairing byte 2 with short 0.
 */
package app.device;

public final class BoolDescriptor implements java.io.Serializable
{
  public static final wn.c_2 FIELD_DESC = new wn.c_2((byte) 2,
      (short) 0);

}
