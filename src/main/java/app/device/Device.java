/*
 * Models a device record with string identity fields, a numeric type, nested extended info, a
 * string-keyed map of Attribute routes and an optional extension version, and converts it to and
 * from a da.f_2 stream. read accepts fields in any order, while write emits them in ascending id
 * order. Objects count as present when non-null, and the two ints are tracked in presenceFlags.
 * matches does the comparison; equals delegates to it, and hashCode feeds the same fields in the
 * same order. The setters keep the flags in step with the values.
 */
package app.device;

public final class Device implements java.io.Serializable
{
  /**
   * Each descriptor pairs a byte code with the id that read's switch matches against field.b. read
   * accepts a field only when its code equals the one paired here, and write emits these same
   * pairs.
   */
  public static final wn.c_2 FRIENDLY_NAME_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 1);
  public static final wn.c_2 UUID_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 2);
  public static final wn.c_2 DEVICE_TYPE_FIELD_DESC = new wn.c_2(
      (byte) 8, (short) 3);
  public static final wn.c_2 EX_INFO_FIELD_DESC = new wn.c_2(
      (byte) 12, (short) 4);
  public static final wn.c_2 ROUTES_FIELD_DESC = new wn.c_2(
      (byte) 13, (short) 5);
  public static final wn.c_2 ACCOUNT_HINT_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 6);
  public static final wn.c_2 FAMILY_HINT_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 7);
  public static final wn.c_2 CDS_ID_FIELD_DESC = new wn.c_2(
      (byte) 11, (short) 8);
  public static final wn.c_2 EXT_PROTOCOL_FIELD_DESC = new wn.c_2(
      (byte) 8, (short) 9);

  public String friendlyName;
  public String uuid;
  public int deviceType;
  public ExtendedInfo exInfo;
  public java.util.Map<String, Attribute> routes;
  public String accountHint;
  public String familyHint;
  public String cdsId;
  public int extProtocolVersion;
  // [0]: deviceType set, [1]: extProtocolVersion set
  public boolean[] presenceFlags;

  public Device()
  {
    // Both slots start false, so a fresh Device reports neither int as set.
    presenceFlags = new boolean[2];
  }

  /**
   * Builds a separate record. Strings are shared because they are immutable. exInfo and each route
   * value are rebuilt through their constructors, and routes gets a new HashMap, so later putRoute
   * calls on either object don't affect the other.
   */
  public Device(Device rhs)
  {
    presenceFlags = new boolean[2];
    // Flags are copied first, so the presence of deviceType and extProtocolVersion carries over
    // along with their values.
    System.arraycopy(rhs.presenceFlags, 0, presenceFlags, 0,
        rhs.presenceFlags.length);
    if (rhs.friendlyName != null) {
      friendlyName = rhs.friendlyName;
    }
    if (rhs.uuid != null) {
      uuid = rhs.uuid;
    }
    deviceType = rhs.deviceType;
    if (rhs.exInfo != null) {
      exInfo = new ExtendedInfo(rhs.exInfo);
    }
    if (rhs.routes != null) {
      java.util.Map _map3;
      _map3 = new java.util.HashMap();
      java.util.Iterator _iter1;
      for (_iter1 = rhs.routes.entrySet().iterator(); _iter1.hasNext();) {
        java.util.Map.Entry _iter0 = (java.util.Map.Entry) _iter1
            .next();
        String ___key = (String) _iter0.getKey();
        Attribute ___val = (Attribute) _iter0.getValue();
        // Keys are reused, while each value becomes a new Attribute built from the original.
        _map3.put(___key, new Attribute(___val));
      }
      routes = _map3;
    }
    if (rhs.accountHint != null) {
      accountHint = rhs.accountHint;
    }
    if (rhs.familyHint != null) {
      familyHint = rhs.familyHint;
    }
    if (rhs.cdsId != null) {
      cdsId = rhs.cdsId;
    }
    extProtocolVersion = rhs.extProtocolVersion;
  }

  /**
   * Compares field by field and returns false at the first difference. For each nullable field,
   * both absent is a match, exactly one absent is a mismatch, and both present defers to equals,
   * or to matches for exInfo.
   */
  public final boolean matches(Device rhs)
  {
    // A null rhs never matches, which lets equals pass its cast argument straight through.
    if (rhs == null) {
      return false;
    }
    boolean bitmap = friendlyName != null;
    boolean bitmap2 = rhs.friendlyName != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!friendlyName.equals(rhs.friendlyName)) {
          return false;
        }
      } else {
        return false;
      }
    }
    bitmap = uuid != null;
    bitmap2 = rhs.uuid != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!uuid.equals(rhs.uuid)) {
          return false;
        }
      } else {
        return false;
      }
    }
    // deviceType is compared regardless of presenceFlags[0], so an unset type of 0 matches a type
    // explicitly set to 0.
    if (deviceType != rhs.deviceType) {
      return false;
    }
    bitmap = exInfo != null;
    bitmap2 = rhs.exInfo != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!exInfo.matches(rhs.exInfo)) {
          return false;
        }
      } else {
        return false;
      }
    }
    bitmap = routes != null;
    bitmap2 = rhs.routes != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!routes.equals(rhs.routes)) {
          return false;
        }
      } else {
        return false;
      }
    }
    bitmap = accountHint != null;
    bitmap2 = rhs.accountHint != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!accountHint.equals(rhs.accountHint)) {
          return false;
        }
      } else {
        return false;
      }
    }
    bitmap = familyHint != null;
    bitmap2 = rhs.familyHint != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!familyHint.equals(rhs.familyHint)) {
          return false;
        }
      } else {
        return false;
      }
    }
    bitmap = cdsId != null;
    bitmap2 = rhs.cdsId != null;
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (!cdsId.equals(rhs.cdsId)) {
          return false;
        }
      } else {
        return false;
      }
    }
    // extProtocolVersion is compared only when both sides have set it. Example: both unset,
    // holding 3 and 7, still match, but a set 3 against an unset value fails.
    bitmap = presenceFlags[1];
    bitmap2 = rhs.presenceFlags[1];
    if ((bitmap || bitmap2)) {
      if (bitmap && bitmap2) {
        if (extProtocolVersion != rhs.extProtocolVersion) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Creates routes lazily on first use, so a device without routes keeps routes null and write
   * omits field 5; putting an existing key replaces its Attribute.
   */
  public final void putRoute(String key, Attribute val)
  {
    if (routes == null) {
      routes = new java.util.HashMap<String, Attribute>();
    }
    routes.put(key, val);
  }

  // Reads fields until the stop marker; unknown or mistyped fields are skipped.
  public final void read(da.f_2 tp) throws vn.g_2
  {
    wn.c_2 field;

    tp.A();
    for (;;) {
      field = tp.j();
      // A descriptor whose a is 0 ends the loop, and field.b picks the case.
      if (field.a == (byte) 0) {
        break;
      }
      switch (field.b) {
        case 1: {
          if (field.a == (byte) 11) {
            String _friendlyName = tp.z();
            friendlyName = _friendlyName;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 2: {
          if (field.a == (byte) 11) {
            String _uuid = tp.z();
            uuid = _uuid;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 3: {
          if (field.a == (byte) 8) {
            int val = tp.m();
            deviceType = val;
            // Slot 0 is set only when the value was actually read, not when the field was skipped
            // for a mismatched code.
            presenceFlags[0] = true;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 4: {
          if (field.a == (byte) 12) {
            ExtendedInfo _exInfo = new ExtendedInfo();
            // exInfo is assigned before its read runs, so a failure mid-read leaves a partly
            // filled object in place.
            exInfo = _exInfo;
            _exInfo.read(tp);
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 5: {
          if (field.a == (byte) 13) {
            wn.f_2 _map13 = tp.t();
            // Capacity is twice the announced count. For 3 entries that requests 6, which HashMap
            // rounds to a table of 8 holding up to 6 entries, so the entries go in without a
            // resize.
            routes = new java.util.HashMap<String, Attribute>(2 * _map13.c);
            for (int _i14 = 0; _i14 < _map13.c; _i14++) {
              // Each entry is a string key followed by a nested Attribute, the same order in which
              // write emits them.
              String _key15 = tp.z();
              Attribute _val16;
              _val16 = new Attribute();
              _val16.read(tp);
              routes.put(_key15, _val16);
            }
            tp.u();
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 6: {
          if (field.a == (byte) 11) {
            String _accountHint = tp.z();
            accountHint = _accountHint;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 7: {
          if (field.a == (byte) 11) {
            String _familyHint = tp.z();
            familyHint = _familyHint;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 8: {
          if (field.a == (byte) 11) {
            String _cdsId = tp.z();
            cdsId = _cdsId;
          } else {
            jm.d_2.c(tp, field.a);
          }
          break;
        }

        case 9: {
          if (field.a == (byte) 8) {
            int val = tp.m();
            extProtocolVersion = val;
            presenceFlags[1] = true;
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

  /**
   * Setting the type here marks slot 0, the same flag that read sets.
   */
  public final void setDeviceType(int val)
  {
    deviceType = val;
    presenceFlags[0] = true;
  }

  public final boolean equals(Object rhs)
  {
    if (rhs == null) {
      return false;
    }
    if (rhs instanceof Device) {
      return matches((Device) rhs);
    }
    else {
      return false;
    }
  }

  /**
   * Use this rather than assigning the field directly, because write, matches, hashCode and
   * toString ignore extProtocolVersion unless slot 1 is true.
   */
  public final void setExtProtocolVersion(int val)
  {
    extProtocolVersion = val;
    presenceFlags[1] = true;
  }

  // deviceType is always written; the other fields only when set.
  public final void write(da.f_2 tp) throws vn.g_2
  {
    tp.R();
    if (friendlyName != null) {
      tp.E(FRIENDLY_NAME_FIELD_DESC);
      tp.Q(friendlyName);
      tp.F();
    }
    if (uuid != null) {
      tp.E(UUID_FIELD_DESC);
      tp.Q(uuid);
      tp.F();
    }
    tp.E(DEVICE_TYPE_FIELD_DESC);
    tp.I(deviceType);
    tp.F();
    if (exInfo != null) {
      tp.E(EX_INFO_FIELD_DESC);
      exInfo.write(tp);
      tp.F();
    }
    if (routes != null) {
      tp.E(ROUTES_FIELD_DESC);
      // The map header carries two codes and routes.size(), and the loop below emits exactly that
      // many key-then-value pairs, matching how read consumes them.
      tp.M(new wn.f_2((byte) 11, (byte) 12, routes
          .size()));
      java.util.Iterator _iter4;
      for (_iter4 = routes.entrySet().iterator(); _iter4.hasNext();) {
        java.util.Map.Entry _iter0 = (java.util.Map.Entry) _iter4
            .next();
        tp.Q((String) _iter0.getKey());
        ((Attribute) _iter0.getValue()).write(tp);
      }
      tp.N();
      tp.F();
    }
    if (accountHint != null) {
      tp.E(ACCOUNT_HINT_FIELD_DESC);
      tp.Q(accountHint);
      tp.F();
    }
    if (familyHint != null) {
      tp.E(FAMILY_HINT_FIELD_DESC);
      tp.Q(familyHint);
      tp.F();
    }
    if (cdsId != null) {
      tp.E(CDS_ID_FIELD_DESC);
      tp.Q(cdsId);
      tp.F();
    }
    // An unset extProtocolVersion is omitted, so a reader of this output leaves its own slot 1
    // false as well.
    if (presenceFlags[1]) {
      tp.E(EXT_PROTOCOL_FIELD_DESC);
      tp.I(extProtocolVersion);
      tp.F();
    }
    tp.G();
    tp.S();
  }

  public final int hashCode()
  {
    vn.a_2 hb = new vn.a_2();
    boolean bitmap = friendlyName != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(friendlyName);
    }
    bitmap = uuid != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(uuid);
    }
    // bitmap is fixed true here to mirror matches and write, which treat deviceType as always
    // present.
    bitmap = true;
    hb.d(bitmap);
    if (bitmap) {
      hb.a(deviceType);
    }
    bitmap = exInfo != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(exInfo);
    }
    bitmap = routes != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(routes);
    }
    bitmap = accountHint != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(accountHint);
    }
    bitmap = familyHint != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(familyHint);
    }
    bitmap = cdsId != null;
    hb.d(bitmap);
    if (bitmap) {
      hb.b(cdsId);
    }
    bitmap = presenceFlags[1];
    hb.d(bitmap);
    if (bitmap) {
      hb.a(extProtocolVersion);
    }
    return hb.a;
  }

  public final String toString()
  {
    StringBuffer ret = new StringBuffer("Device(");
    ret.append("friendlyName:");
    if (friendlyName == null) {
      ret.append("null");
    } else {
      ret.append(friendlyName);
    }
    ret.append(", ");
    ret.append("uuid:");
    if (uuid == null) {
      ret.append("null");
    } else {
      ret.append(uuid);
    }
    ret.append(", ");
    ret.append("deviceType:");
    ret.append(deviceType);
    // Optional fields after deviceType are printed only when present, unlike friendlyName and
    // uuid, which print as null.
    if (exInfo != null) {
      ret.append(", ");
      ret.append("exInfo:");
      if (exInfo == null) {
        ret.append("null");
      } else {
        ret.append(exInfo);
      }
    }
    if (routes != null) {
      ret.append(", ");
      ret.append("routes:");
      if (routes == null) {
        ret.append("null");
      } else {
        ret.append(routes);
      }
    }
    if (accountHint != null) {
      ret.append(", ");
      ret.append("accountHint:");
      if (accountHint == null) {
        ret.append("null");
      } else {
        ret.append(accountHint);
      }
    }
    if (familyHint != null) {
      ret.append(", ");
      ret.append("familyHint:");
      if (familyHint == null) {
        ret.append("null");
      } else {
        ret.append(familyHint);
      }
    }
    if (cdsId != null) {
      ret.append(", ");
      ret.append("cdsId:");
      if (cdsId == null) {
        ret.append("null");
      } else {
        ret.append(cdsId);
      }
    }
    if (presenceFlags[1]) {
      ret.append(", ");
      ret.append("extProtocolVersion:");
      ret.append(extProtocolVersion);
    }
    ret.append(")");
    return ret.toString();
  }

  /**
   * Treats a null map as empty and returns 0 rather than throwing.
   */
  public final int routeCount()
  {
    return routes == null ? 0 : routes.size();
  }

}
