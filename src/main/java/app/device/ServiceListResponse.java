/*
 * Decodes a CallbackService together with its list of service names from a MediaTrackReader
 * stream. The loop reads FieldHeaders until type code 0, decodes id 1 with type code 12 as a
 * nested struct and id 2 with type code 15 as a string list, and skips every other field.
 */
package app.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import app.castmedia.MediaTrackReader;
import protoutil.ProtocolUtils;
import rpc.ProtocolException;
import wire.FieldHeader;
import wire.ListHeader;

public final class ServiceListResponse implements Serializable {
  public static final FieldHeader RESULT_FIELD_DESC = new FieldHeader((byte) 12, (short) 1);
  public static final FieldHeader NAMES_FIELD_DESC = new FieldHeader((byte) 15, (short) 2);

  public CallbackService service;
  public List<String> serviceNames;

  public final void read(MediaTrackReader jpri) throws ProtocolException {
    FieldHeader schemeField;
    jpri.readStructBegin();
    while (true) {
      schemeField = jpri.readListBegin();
      if (schemeField.type == 0) {
        break;
      }
      switch (schemeField.id) {
        case (short) 1:
          if (schemeField.type == 12) {
            this.service = new CallbackService();
            this.service.read(jpri);
          } else {
            ProtocolUtils.skip(jpri, schemeField.type);
          }
          break;
        case (short) 2:
          if (schemeField.type == 15) {
            ListHeader list = jpri.readMap();
            // Presized to the header count and filled by exactly that many readString calls, so a
            // count of 3 reads three names; a repeated field 2 replaces the earlier list.
            this.serviceNames = new ArrayList<String>(list.size);
            String name;
            for (int i = 0; i < list.size; ++i) {
              name = jpri.readString();
              this.serviceNames.add(name);
            }
            jpri.readMapEnd();
          } else {
            ProtocolUtils.skip(jpri, schemeField.type);
          }
          break;
        default:
          ProtocolUtils.skip(jpri, schemeField.type);
      }
      jpri.readStructEnd();
    }
    jpri.skipValue();
  }
}
