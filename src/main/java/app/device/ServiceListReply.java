/*
 * Decodes a reply holding one CallbackService and a list of name strings from a MediaTrackReader
 * stream. Each FieldHeader read in the loop is dispatched on its id. Field 1 with type code 12
 * becomes a CallbackService, field 2 with type code 15 becomes the name list, and anything else is
 * skipped, including a known id with the wrong type code. Type code 0 ends the loop.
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

public final class ServiceListReply implements Serializable {
  public static final FieldHeader REPLY_FIELD_DESC = new FieldHeader((byte) 12, (short) 1);
  public static final FieldHeader REPLY_NAMES_DESC = new FieldHeader((byte) 15, (short) 2);

  public CallbackService reply;
  public List<String> replyNames;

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
          if (field.type == 12) {
            this.reply = new CallbackService();
            this.reply.read(iprot);
          } else {
            ProtocolUtils.skip(iprot, field.type);
          }
          break;
        case 2:
          if (field.type == 15) {
            ListHeader list = iprot.readMap();
            // Sized from the header's count; a count of 0 gives an empty list, while an absent
            // field 2 leaves replyNames null.
            this.replyNames = new ArrayList<String>(list.size);
            String name;
            for (int i = 0; i < list.size; ++i) {
              name = iprot.readString();
              this.replyNames.add(name);
            }
            iprot.readMapEnd();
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
