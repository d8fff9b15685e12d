/*
 * Carries one device's name, type, port, protocol version and timeout, and decodes them from a
 * MediaTrackReader stream. The read loop takes one FieldHeader at a time, stops on type code 0,
 * dispatches on the field id, and skips any field whose type code is not the expected one. Unknown
 * or mistyped fields therefore leave the current values untouched. The three numeric fields record
 * in setFlags whether they were assigned, because a primitive has no null to mark absence.
 */
package app.device;

import java.io.Serializable;
import app.castmedia.MediaTrackReader;
import protoutil.ProtocolUtils;
import rpc.ProtocolException;
import wire.FieldHeader;

public final class DeviceDetails implements Serializable {

  public static final FieldHeader NAME_FIELD_DESC = new FieldHeader((byte) 11, (short) 1);

  public static final FieldHeader TYPE_FIELD_DESC = new FieldHeader((byte) 11, (short) 2);
  public static final FieldHeader PORT_FIELD_DESC = new FieldHeader((byte) 8, (short) 3);
  public static final FieldHeader VERSION_FIELD_DESC = new FieldHeader((byte) 6, (short) 4);
  public static final FieldHeader TIMEOUT_FIELD_DESC = new FieldHeader((byte) 8, (short) 5);
  /**
   * Slot 0 marks port, slot 1 protocolVersion and slot 2 timeoutMs as set; the two string fields
   * need no flag because null already means unset.
   */
  public boolean[] setFlags;
  public String deviceName;
  public String deviceType;
  public int port;
  public short protocolVersion;
  public int timeoutMs;

  public DeviceDetails() {
    this.setFlags = new boolean[3];
  }

  /**
   * Sets all five values and marks every numeric flag, so a zero passed here still counts as
   * present.
   */
  public DeviceDetails(String deviceName, String deviceType, int port, short protocolVersion, int timeoutMs) {
    this();
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.port = port;
    this.setFlags[0] = true;
    this.protocolVersion = protocolVersion;
    this.setFlags[1] = true;
    this.timeoutMs = timeoutMs;
    this.setFlags[2] = true;
  }

  public final void read(MediaTrackReader iprot) throws ProtocolException {
    FieldHeader field;
    iprot.readStructBegin();
    while (true) {
      field = iprot.readListBegin();
      if (field.type == 0) {
        break;
      }
      switch (field.id) {
        case 1:
          if (field.type == 11) {
            this.deviceName = iprot.readString();
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        case 2:
          if (field.type == 11) {
            this.deviceType = iprot.readString();
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        case 3:
          // A port that arrives with any type code other than 8 is skipped, and setFlags[0] stays
          // false.
          if (field.type == 8) {
            this.port = iprot.readInt();
            this.setFlags[0] = true;
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        case 4:
          if (field.type == 6) {
            this.protocolVersion = iprot.readShort();
            this.setFlags[1] = true;
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        case 5:
          if (field.type == 8) {
            this.timeoutMs = iprot.readInt();
            this.setFlags[2] = true;
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        default:
          ProtocolUtils.skip(iprot, field.type);
      }
      iprot.readStructEnd();
    }
    iprot.skipValue();
  }
}
