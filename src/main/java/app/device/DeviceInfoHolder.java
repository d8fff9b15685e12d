/*
 * Reads an optional DeviceCallback and a string-to-string property map from a da.f_2 stream into
 * public fields. Any field absent from the stream, or arriving with another code, stays null. The
 * two cases may arrive in either order.
 */
package app.device;

public final class DeviceInfoHolder implements java.io.Serializable
{
  public DeviceCallback info;
  public java.util.HashMap properties;

  // Reads fields until the stop marker; unknown or mistyped fields are skipped.
  public final void read(da.f_2 tp) throws vn.g_2
  {
    wn.c_2 field;

    tp.A();
    for (;;) {
      field = tp.j();
      if (field.a == (byte) 0) {
        break;
      }
      switch (field.b) {
        case 2: {
          if (field.a == (byte) 12) {
            DeviceCallback _info = new DeviceCallback();
            info = _info;
            _info.read(tp);
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 1: {
          if (field.a == (byte) 13) {
            wn.f_2 _map11 = tp.t();
            // properties is a raw HashMap whose capacity is twice the entry count, so 5 entries
            // request 10; each entry is read as two strings, key first, then value.
            properties = new java.util.HashMap(2 * _map11.c);
            for (int _i12 = 0; _i12 < _map11.c; _i12++) {
              String _key13 = tp.z();
              String _val14 = tp.z();
              properties.put(_key13, _val14);
            }
            tp.u();
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        default: {
          jm.d_2.c(tp, field.a);
          break;
        }
      }
      tp.k();
    }
    tp.B();
  }

}
