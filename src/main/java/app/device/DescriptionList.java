/*
 * Wraps an optional list of CallbackService entries, fills it from a da.f_2 stream, and compares,
 * hashes and prints it through the list itself. Each time field 1 arrives with the expected code,
 * a new list replaces services; other fields go to jm.d_2.c.
 */
package app.device;

public final class DescriptionList implements java.io.Serializable
{
  public static final wn.c_2 SERVICES_FIELD_DESC = new wn.c_2(
      (byte) 15, (short) 1);

  public java.util.List<CallbackService> services;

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
        case 1: {
          if (field.a == (byte) 15) {
            wn.e_2 _list53 = tp.r();
            // _list53.b is both the initial capacity and the loop bound, so a count of 0 leaves
            // services as an empty list rather than null.
            services = new java.util.ArrayList<CallbackService>(_list53.b);
            for (int _i56 = 0; _i56 < _list53.b; _i56++) {
              CallbackService _elem55;
              _elem55 = new CallbackService();
              _elem55.read(tp);
              services.add(_elem55);

            }
            tp.s();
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

  public final boolean equals(Object rhs)
  {
    if (rhs == null) {
      return false;
    }
    if (rhs instanceof DescriptionList == false) {
      return false;
    }
    DescriptionList vrhs = (DescriptionList) rhs;
    boolean bitmap = services != null;
    boolean bitmap2 = vrhs.services != null;
    // List.equals makes both element order and each element's equality matter; two null lists
    // compare equal.
    if (!((bitmap == false && bitmap2 == false) || (bitmap && bitmap2 && services
        .equals(vrhs.services)))) {
      return false;
    }
    return true;
  }

  public final int hashCode()
  {
    vn.a_2 hb = new vn.a_2();
    boolean bitmap = services != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(services);
    }
    return hb.a;
  }

  public final String toString()
  {
    StringBuffer ret = new StringBuffer("DescriptionList(");
    ret.append("services:");
    if (services == null) {
      ret.append("null");
    } else {
      ret.append(services);
    }
    ret.append(")");
    return ret.toString();
  }

}
