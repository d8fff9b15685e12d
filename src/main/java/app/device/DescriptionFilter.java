/*
 * Holds an optional sid, device and unavailable flag and moves them to and from a da.f_2 stream.
 * read fills in whatever fields arrive, and write emits only those that are present. equals and
 * hashCode test each field's presence the same way before they look at its value. Presence means
 * non-null for sid and device, and unavailableSet[0] for the primitive flag.
 */
package app.device;

public class DescriptionFilter implements java.io.Serializable
{
  public static final wn.c_2 SID_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 1);
  public static final wn.c_2 DEVICE_FIELD_DESC = new wn.c_2(
      (byte) 12, (short) 2);
  public static final wn.c_2 UNAVAILABLE_FIELD_DESC = new wn.c_2(
      (byte) 2, (short) 3);

  public boolean unavailable;
  /**
   * Presence slot for unavailable, because a primitive boolean can't show whether it was ever set;
   * read sets slot 0, and the other methods consult it.
   */
  public boolean[] unavailableSet;
  public Device device;
  public String sid;

  public DescriptionFilter()
  {
    unavailableSet = new boolean[1];
  }

  // Reads fields until the stop marker; unknown or mistyped fields are skipped.
  public final void read(da.f_2 tp) throws vn.g_2
  {
    wn.c_2 field;

    tp.A();
    for (;;) {
      field = tp.j();
      // A descriptor whose a is 0 ends the loop; otherwise b is matched against the short values
      // carried by the *_FIELD_DESC constants.
      if (field.a == (byte) 0) {
        break;
      }
      switch (field.b) {
        case 1: {
          if (field.a == (byte) 11) {
            String _sid = tp.z();
            sid = _sid;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 2: {
          if (field.a == (byte) 12) {
            // device is assigned before its read runs, so it is non-null even if that read throws
            // partway.
            Device _device = new Device();
            device = _device;
            _device.read(tp);
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 3: {
          if (field.a == (byte) 2) {
            boolean val = tp.g();
            unavailable = val;
            unavailableSet[0] = true;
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

  // Only fields that are set get written.
  public final void write(da.f_2 tp)
      throws vn.g_2
  {
    tp.R();
    if (sid != null) {
      tp.E(SID_FIELD_DESC);
      tp.Q(sid);
      tp.F();
    }
    if (device != null) {
      tp.E(DEVICE_FIELD_DESC);
      device.write(tp);
      tp.F();
    }
    // An unavailable of false that was never set is omitted, while one explicitly read as false is
    // still written.
    if (unavailableSet[0]) {
      tp.E(UNAVAILABLE_FIELD_DESC);
      tp.D(unavailable);
      tp.F();
    }
    tp.G();
    tp.S();
  }

  public final boolean equals(Object rhs)
  {
    if (rhs == null) {
      return false;
    }
    if (rhs instanceof DescriptionFilter == false) {
      return false;
    }
    DescriptionFilter vrhs = (DescriptionFilter)rhs;
    boolean bitmap = sid != null;
    boolean bitmap2 = vrhs.sid != null;
    if (!((bitmap == false && bitmap2 == false) || (bitmap && bitmap2 && sid
        .equals(vrhs.sid)))) {
      return false;
    }
    bitmap = device != null;
    bitmap2 = vrhs.device != null;
    if (!((bitmap == false && bitmap2 == false) || (bitmap && bitmap2 && device
        .matches(vrhs.device)))) {
      return false;
    }
    bitmap = unavailableSet[0];
    bitmap2 = vrhs.unavailableSet[0];
    // Example: two filters with slot 0 false are equal even if one holds unavailable true, because
    // the value is ignored when unset.
    if (!((bitmap == false && bitmap2 == false) || (bitmap && bitmap2 && unavailable == vrhs.unavailable))) {
      return false;
    }
    return true;
  }

  public final int hashCode()
  {
    vn.a_2 hb = new vn.a_2();
    boolean bitmap = sid != null;
    // Each presence bit goes in before its value, using the same tests and order as equals.
    hb.d(bitmap);
    if (bitmap) {
      hb.b(sid);
    }
    bitmap = device != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(device);
    }
    bitmap = unavailableSet[0];
    hb.d(bitmap);
    if (bitmap) {
      hb.d(unavailable);
    }
    return hb.a;
  }

  public final String toString()
  {
    StringBuffer ret = new StringBuffer("DescriptionFilter(");
    ret.append("sid:");
    if (sid == null) {
      ret.append("null");
    } else {
      ret.append(sid);
    }
    ret.append(", ");
    ret.append("device:");
    if (device == null) {
      ret.append("null");
    } else {
      ret.append(device);
    }
    // unavailable is printed only when set, whereas sid and device print as null when absent.
    if (unavailableSet[0]) {
      ret.append(", ");
      ret.append("unavailable:");
      ret.append(unavailable);
    }
    ret.append(")");
    return ret.toString();
  }

}
