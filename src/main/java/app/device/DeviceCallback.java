/*
 * Holds a device, its callback service and two optional strings, and converts them to and from a
 * field-tagged stream through read and write. Each field has a fixed numeric id and type code, and
 * the header constants, read and write all use the same pairs, so they must change together. A
 * null field counts as absent: write leaves it out, read leaves it alone unless it arrives, and
 * deepEquals and hashCode both check whether a field is set before its value, so equal objects get
 * equal hashes. The copy constructor makes new copies of the two nested objects but shares the
 * strings, which cannot change.
 */
package app.device;

import codec.ProtocolUtils;
import java.io.Serializable;
import app.castmedia.MediaTrackReader;
import support.HashAccumulator;
import support.SerializationException;
import wire.FieldHeader;

public final class DeviceCallback implements Serializable {

    /**
     * Type code 12 is what read expects before reading a nested object, and 11 is what it expects
     * before calling readString; ids 1 to 4 must match the cases in read.
     */
    public static final FieldHeader DEVICE_FIELD_DESC = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader CALLBACK_SERVICE_FIELD_DESC = new FieldHeader((byte) 12, (short) 2);
    public static final FieldHeader COMM_CHANNEL_ID_FIELD_DESC = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader CONN_INFO_FIELD_DESC = new FieldHeader((byte) 11, (short) 4);

    /**
     * Public and nullable; every method below treats null as "field not present".
     */
    public Device device;
    public CallbackService callbackService;
    public String commChannelId;
    public String connInfo;

    public DeviceCallback() {
    }

    /**
     * Leaves commChannelId and connInfo null, so write sends only fields 1 and 2.
     */
    public DeviceCallback(Device device, CallbackService callbackService) {
        this();
        this.device = device;
        this.callbackService = callbackService;
    }

    /**
     * Copies field by field, and a null in other leaves the matching field null here; a null other
     * throws NullPointerException on the first access.
     */
    public DeviceCallback(DeviceCallback other) {
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        if (other.callbackService != null) {
            this.callbackService = new CallbackService(other.callbackService);
        }
        if (other.commChannelId != null) {
            this.commChannelId = other.commChannelId;
        }
        if (other.connInfo != null) {
            this.connInfo = other.connInfo;
        }
    }

    /**
     * Two fields match only when both are null, or both are set and equal. For example, connInfo
     * "a" on one side and null on the other returns false. Device is compared with matches and
     * callbackService with its own deepEquals.
     */
    public final boolean deepEquals(DeviceCallback _that) {
        if (_that == null)
            return false;

        boolean _this_present_device = this.device != null;
        boolean _that_present_device = _that.device != null;
        if (_this_present_device || _that_present_device) {
            if (!(_this_present_device && _that_present_device))
                return false;
            if (!this.device.matches(_that.device))
                return false;
        }

        boolean _this_present_callbackService = this.callbackService != null;
        boolean _that_present_callbackService = _that.callbackService != null;
        if (_this_present_callbackService || _that_present_callbackService) {
            if (!(_this_present_callbackService && _that_present_callbackService))
                return false;
            if (!this.callbackService.deepEquals(_that.callbackService))
                return false;
        }

        boolean _this_present_commChannelId = this.commChannelId != null;
        boolean _that_present_commChannelId = _that.commChannelId != null;
        if (_this_present_commChannelId || _that_present_commChannelId) {
            if (!(_this_present_commChannelId && _that_present_commChannelId))
                return false;
            if (!this.commChannelId.equals(_that.commChannelId))
                return false;
        }

        boolean _this_present_connInfo = this.connInfo != null;
        boolean _that_present_connInfo = _that.connInfo != null;
        if (_this_present_connInfo || _that_present_connInfo) {
            if (!(_this_present_connInfo && _that_present_connInfo))
                return false;
            if (!this.connInfo.equals(_that.connInfo))
                return false;
        }

        return true;
    }

    /**
     * Reads field headers in any order until type code 0. Fields missing from the stream keep
     * whatever value this object already had, and a repeated id overwrites the earlier value.
     */
    public void read(MediaTrackReader iprot) throws SerializationException {
        FieldHeader field;
        iprot.readArray();
        while (true) {
            field = iprot.readStruct();
            // a field type of 0 marks the end of the struct
            if (field.type == 0) {
                iprot.skipValue();
                break;
            }
            switch (field.id) {
                case 1:
                    // A nested Device is read only under type 12; any other type code is passed to
                    // ProtocolUtils.skip so that the next header is read from the right place.
                    if (field.type == 12) {
                        this.device = new Device();
                        this.device.read(iprot);
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 12) {
                        this.callbackService = new CallbackService();
                        this.callbackService.read(iprot);
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    // Strings need type 11, so id 3 arriving with type 12 is skipped and
                    // commChannelId stays unchanged.
                    if (field.type == 11) {
                        this.commChannelId = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 11) {
                        this.connInfo = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                default:
                    ProtocolUtils.skip(iprot, field.type);
                    break;
            }
            // Runs after every field, whether it was matched or skipped, before the next header is
            // read.
            iprot.readStructEnd();
        }
    }

    /**
     * Writes only non-null fields, each as header, value, then end, in id order 1 to 4, although
     * read accepts any order.
     */
    public void write(MediaTrackReader oprot) throws SerializationException {
        oprot.beginWrite();
        if (this.device != null) {
            oprot.writeStruct(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeStructEnd();
        }
        if (this.callbackService != null) {
            oprot.writeStruct(CALLBACK_SERVICE_FIELD_DESC);
            this.callbackService.write(oprot);
            oprot.writeStructEnd();
        }
        if (this.commChannelId != null) {
            oprot.writeStruct(COMM_CHANNEL_ID_FIELD_DESC);
            oprot.writeString(this.commChannelId);
            oprot.writeStructEnd();
        }
        if (this.connInfo != null) {
            oprot.writeStruct(CONN_INFO_FIELD_DESC);
            oprot.writeString(this.connInfo);
            oprot.writeStructEnd();
        }
        oprot.writeListEnd();
        oprot.writeStructBegin();
    }

    /**
     * Hands any DeviceCallback to deepEquals; null and other types give false.
     */
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceCallback)
            return this.deepEquals((DeviceCallback) that);
        return false;
    }

    /**
     * Adds each presence flag before its value, so a null field and a set field give different
     * results, as deepEquals does; the order of the appends decides the hash.
     */
    public int hashCode() {
        HashAccumulator hcb = new HashAccumulator();

        boolean present_device = this.device != null;
        hcb.appendBoolean(present_device);
        if (present_device)
            hcb.appendObject(this.device);

        boolean present_callbackService = this.callbackService != null;
        hcb.appendBoolean(present_callbackService);
        if (present_callbackService)
            hcb.appendObject(this.callbackService);

        boolean present_commChannelId = this.commChannelId != null;
        hcb.appendBoolean(present_commChannelId);
        if (present_commChannelId)
            hcb.appendObject(this.commChannelId);

        boolean present_connInfo = this.connInfo != null;
        hcb.appendBoolean(present_connInfo);
        if (present_connInfo)
            hcb.appendObject(this.connInfo);

        return hcb.hashValue;
    }

    /**
     * Always prints device and callbackService, writing null when they are absent; commChannelId
     * and connInfo appear only when set. An empty object prints DeviceCallback(device:null,
     * callbackService:null).
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("DeviceCallback(");
        ret.append("device:");
        if (this.device == null) {
            ret.append("null");
        } else {
            ret.append(this.device);
        }
        ret.append(", ");
        ret.append("callbackService:");
        if (this.callbackService == null) {
            ret.append("null");
        } else {
            ret.append(this.callbackService);
        }
        if (this.commChannelId != null) {
            ret.append(", ");
            ret.append("commChannelId:");
            if (this.commChannelId == null) {
                ret.append("null");
            } else {
                ret.append(this.commChannelId);
            }
        }
        if (this.connInfo != null) {
            ret.append(", ");
            ret.append("connInfo:");
            if (this.connInfo == null) {
                ret.append("null");
            } else {
                ret.append(this.connInfo);
            }
        }
        ret.append(")");
        return ret.toString();
    }

}
