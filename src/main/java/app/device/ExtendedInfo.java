/*
 * Describes a device by class, manufacturer, model, OS release and capabilities, and converts it
 * to and from the same field-tagged stream used by the other structs here. The String constructor
 * fills every field except capabilities from fixed labels and Android Build values; the other
 * constructors start empty or copy another instance. The six string fields use type code 11 and
 * capabilities uses 12, and the header constants, read and write must agree on these ids and
 * codes. A null field counts as absent: write leaves it out, and deepEquals and hashCode treat it
 * as its own state.
 */
package app.device;

import android.os.Build;
import codec.ProtocolUtils;
import java.io.Serializable;
import app.castmedia.MediaTrackReader;
import support.HashAccumulator;
import support.SerializationException;
import wire.FieldHeader;

public final class ExtendedInfo implements Serializable {

    /**
     * Ids 1 to 6 are strings with type 11 and id 7 is a nested Capabilities with type 12; read
     * matches on exactly these pairs.
     */
    public static final FieldHeader DEVICE_CLASS_MAJOR_FIELD_DESC = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader DEVICE_CLASS_MINOR_FIELD_DESC = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader MANUFACTURER_FIELD_DESC = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader MODEL_FIELD_DESC = new FieldHeader((byte) 11, (short) 4);
    public static final FieldHeader OS_MAJOR_FIELD_DESC = new FieldHeader((byte) 11, (short) 5);
    public static final FieldHeader OS_MINOR_FIELD_DESC = new FieldHeader((byte) 11, (short) 6);
    public static final FieldHeader CAPABILITIES_FIELD_DESC = new FieldHeader((byte) 12, (short) 7);

    /**
     * Public and nullable; write skips any field that is null.
     */
    public String deviceClassMajor;
    public String deviceClassMinor;
    public String manufacturer;
    public String model;
    public String osMajor;
    public String osMinor;
    public Capabilities capabilities;

    public ExtendedInfo() {
    }

    /**
     * Fills six of the seven fields and leaves capabilities null, so write sends ids 1 to 6 only.
     * version is stored as osMinor as given, so a null version also leaves field 6 out.
     */
    public ExtendedInfo(String version) {
        this();
        this.deviceClassMajor = "Computer";
        this.deviceClassMinor = "Android";

        // Read from android.os.Build when the object is built, so each instance describes the
        // device it was created on.
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.osMajor = Build.VERSION.RELEASE;
        this.osMinor = version;

    }

    /**
     * Strings are shared because they cannot change, while capabilities is copied through its own
     * copy constructor so the two objects do not share it. Null fields in other stay null, and a
     * null other throws NullPointerException.
     */
    public ExtendedInfo(ExtendedInfo other) {
        if (other.deviceClassMajor != null) {
            this.deviceClassMajor = other.deviceClassMajor;
        }
        if (other.deviceClassMinor != null) {
            this.deviceClassMinor = other.deviceClassMinor;
        }
        if (other.manufacturer != null) {
            this.manufacturer = other.manufacturer;
        }
        if (other.model != null) {
            this.model = other.model;
        }
        if (other.osMajor != null) {
            this.osMajor = other.osMajor;
        }
        if (other.osMinor != null) {
            this.osMinor = other.osMinor;
        }
        if (other.capabilities != null) {
            this.capabilities = new Capabilities(other.capabilities);
        }
    }

    /**
     * Checks fields in id order and returns at the first mismatch. For each field, both null
     * counts as equal and exactly one null as unequal; otherwise String.equals or
     * Capabilities.deepEquals decides. String comparison is case-sensitive, so "Android" and
     * "android" differ. For example, model "X" against a null model returns false before osMajor
     * is checked.
     */
    public final boolean deepEquals(ExtendedInfo _that) {
        if (_that == null)
            return false;

        boolean _this_present_deviceClassMajor = this.deviceClassMajor != null;
        boolean _that_present_deviceClassMajor = _that.deviceClassMajor != null;
        if (_this_present_deviceClassMajor || _that_present_deviceClassMajor) {
            if (!(_this_present_deviceClassMajor && _that_present_deviceClassMajor))
                return false;
            if (!this.deviceClassMajor.equals(_that.deviceClassMajor))
                return false;
        }

        boolean _this_present_deviceClassMinor = this.deviceClassMinor != null;
        boolean _that_present_deviceClassMinor = _that.deviceClassMinor != null;
        if (_this_present_deviceClassMinor || _that_present_deviceClassMinor) {
            if (!(_this_present_deviceClassMinor && _that_present_deviceClassMinor))
                return false;
            if (!this.deviceClassMinor.equals(_that.deviceClassMinor))
                return false;
        }

        boolean _this_present_manufacturer = this.manufacturer != null;
        boolean _that_present_manufacturer = _that.manufacturer != null;
        if (_this_present_manufacturer || _that_present_manufacturer) {
            if (!(_this_present_manufacturer && _that_present_manufacturer))
                return false;
            if (!this.manufacturer.equals(_that.manufacturer))
                return false;
        }

        boolean _this_present_model = this.model != null;
        boolean _that_present_model = _that.model != null;
        if (_this_present_model || _that_present_model) {
            if (!(_this_present_model && _that_present_model))
                return false;
            if (!this.model.equals(_that.model))
                return false;
        }

        boolean _this_present_osMajor = this.osMajor != null;
        boolean _that_present_osMajor = _that.osMajor != null;
        if (_this_present_osMajor || _that_present_osMajor) {
            if (!(_this_present_osMajor && _that_present_osMajor))
                return false;
            if (!this.osMajor.equals(_that.osMajor))
                return false;
        }

        boolean _this_present_osMinor = this.osMinor != null;
        boolean _that_present_osMinor = _that.osMinor != null;
        if (_this_present_osMinor || _that_present_osMinor) {
            if (!(_this_present_osMinor && _that_present_osMinor))
                return false;
            if (!this.osMinor.equals(_that.osMinor))
                return false;
        }

        boolean _this_present_capabilities = this.capabilities != null;
        boolean _that_present_capabilities = _that.capabilities != null;
        if (_this_present_capabilities || _that_present_capabilities) {
            if (!(_this_present_capabilities && _that_present_capabilities))
                return false;
            if (!this.capabilities.deepEquals(_that.capabilities))
                return false;
        }

        return true;
    }

    /**
     * Loops over field headers until type code 0. A known id is read only when its type code
     * matches; otherwise, and for any unknown id, ProtocolUtils.skip consumes the value so the
     * next header is read from the right place. Fields missing from the stream keep their prior
     * values, and a repeated id overwrites the earlier one.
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
                    // Strings need type 11; id 1 arriving with type 12 would be skipped and
                    // deviceClassMajor left unchanged.
                    if (field.type == 11) {
                        this.deviceClassMajor = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.deviceClassMinor = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.manufacturer = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 11) {
                        this.model = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 11) {
                        this.osMajor = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 11) {
                        this.osMinor = iprot.readString();
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                case 7:
                    // A new Capabilities is made before reading, so any earlier capabilities
                    // object is replaced, not merged into.
                    if (field.type == 12) {
                        this.capabilities = new Capabilities();
                        this.capabilities.read(iprot);
                    } else {
                        ProtocolUtils.skip(iprot, field.type);
                    }
                    break;
                // Ids above 7 or below 1 are skipped, which leaves every field unchanged.
                default:
                    ProtocolUtils.skip(iprot, field.type);
                    break;
            }
            // Runs after every field, whether it was matched or skipped.
            iprot.readStructEnd();
        }
    }

    /**
     * Writes only non-null fields in id order 1 to 7, each as header, value, then end. An instance
     * from the String constructor with a non-null version writes six fields and no capabilities.
     */
    public void write(MediaTrackReader oprot) throws SerializationException {
        oprot.beginWrite();
        if (this.deviceClassMajor != null) {
            oprot.writeStruct(DEVICE_CLASS_MAJOR_FIELD_DESC);
            oprot.writeString(this.deviceClassMajor);
            oprot.writeStructEnd();
        }
        if (this.deviceClassMinor != null) {
            oprot.writeStruct(DEVICE_CLASS_MINOR_FIELD_DESC);
            oprot.writeString(this.deviceClassMinor);
            oprot.writeStructEnd();
        }
        if (this.manufacturer != null) {
            oprot.writeStruct(MANUFACTURER_FIELD_DESC);
            oprot.writeString(this.manufacturer);
            oprot.writeStructEnd();
        }
        if (this.model != null) {
            oprot.writeStruct(MODEL_FIELD_DESC);
            oprot.writeString(this.model);
            oprot.writeStructEnd();
        }
        if (this.osMajor != null) {
            oprot.writeStruct(OS_MAJOR_FIELD_DESC);
            oprot.writeString(this.osMajor);
            oprot.writeStructEnd();
        }
        if (this.osMinor != null) {
            oprot.writeStruct(OS_MINOR_FIELD_DESC);
            oprot.writeString(this.osMinor);
            oprot.writeStructEnd();
        }
        if (this.capabilities != null) {
            oprot.writeStruct(CAPABILITIES_FIELD_DESC);
            this.capabilities.write(oprot);
            oprot.writeStructEnd();
        }
        oprot.writeListEnd();
        oprot.writeStructBegin();
    }

    /**
     * Hands any ExtendedInfo to deepEquals; null and other types give false.
     */
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ExtendedInfo)
            return this.deepEquals((ExtendedInfo) that);
        return false;
    }

    /**
     * Adds each presence flag before its value, in the same order deepEquals uses, so a null and a
     * set field give different hashes; reordering the appends changes every hash.
     */
    public int hashCode() {
        HashAccumulator hcb = new HashAccumulator();

        boolean present_deviceClassMajor = this.deviceClassMajor != null;
        hcb.appendBoolean(present_deviceClassMajor);
        if (present_deviceClassMajor)
            hcb.appendObject(this.deviceClassMajor);

        boolean present_deviceClassMinor = this.deviceClassMinor != null;
        hcb.appendBoolean(present_deviceClassMinor);
        if (present_deviceClassMinor)
            hcb.appendObject(this.deviceClassMinor);

        boolean present_manufacturer = this.manufacturer != null;
        hcb.appendBoolean(present_manufacturer);
        if (present_manufacturer)
            hcb.appendObject(this.manufacturer);

        boolean present_model = this.model != null;
        hcb.appendBoolean(present_model);
        if (present_model)
            hcb.appendObject(this.model);

        boolean present_osMajor = this.osMajor != null;
        hcb.appendBoolean(present_osMajor);
        if (present_osMajor)
            hcb.appendObject(this.osMajor);

        boolean present_osMinor = this.osMinor != null;
        hcb.appendBoolean(present_osMinor);
        if (present_osMinor)
            hcb.appendObject(this.osMinor);

        boolean present_capabilities = this.capabilities != null;
        hcb.appendBoolean(present_capabilities);
        if (present_capabilities)
            hcb.appendObject(this.capabilities);

        return hcb.hashValue;
    }

    /**
     * The six string fields always appear, with null written out; capabilities is shown only when
     * set. osMajor and osMinor are labelled OSMajor and OSMinor, so those labels differ from the
     * field names.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("ExtendedInfo(");
        ret.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            ret.append("null");
        } else {
            ret.append(this.deviceClassMajor);
        }
        ret.append(", ");
        ret.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            ret.append("null");
        } else {
            ret.append(this.deviceClassMinor);
        }
        ret.append(", ");
        ret.append("manufacturer:");
        if (this.manufacturer == null) {
            ret.append("null");
        } else {
            ret.append(this.manufacturer);
        }
        ret.append(", ");
        ret.append("model:");
        if (this.model == null) {
            ret.append("null");
        } else {
            ret.append(this.model);
        }
        ret.append(", ");
        ret.append("OSMajor:");
        if (this.osMajor == null) {
            ret.append("null");
        } else {
            ret.append(this.osMajor);
        }
        ret.append(", ");
        ret.append("OSMinor:");
        if (this.osMinor == null) {
            ret.append("null");
        } else {
            ret.append(this.osMinor);
        }
        if (this.capabilities != null) {
            ret.append(", ");
            ret.append("capabilities:");
            if (this.capabilities == null) {
                ret.append("null");
            } else {
                ret.append(this.capabilities);
            }
        }
        ret.append(")");
        return ret.toString();
    }

}
