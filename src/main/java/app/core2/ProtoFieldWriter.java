/*
 * Maps each protocol buffer field type onto a CodedOutput primitive. The constructor registers
 * this writer on the output so that group serialization can write nested fields back through it.
 * Signed fixed types reuse the unsigned calls because the bit pattern is the same. Floating-point
 * values are written as raw bits, and the sint types are zigzag encoded before varint output.
 */
package app.core2;

import java.nio.charset.Charset;

/**
 * Writes typed protocol buffer fields through a {@link CodedOutput}.
 */
public final class ProtoFieldWriter {
    public final CodedOutput output;

    public ProtoFieldWriter(CodedOutput output) {
        Charset charset = Constants.CHARSET;
        this.output = output;
        // This writer replaces any writer previously registered on the same output; writeGroup
        // relies on this link.
        output.writer = this;
    }

    public final void writeBool(int fieldNumber, boolean value) {
        output.writeBool(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        output.writeFixed32(fieldNumber, value);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        // Two's complement bits are written unchanged, so sfixed32 and fixed32 produce identical
        // bytes.
        output.writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        output.writeFixed64(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) {
        output.writeFixed64(fieldNumber, value);
    }

    public final void writeSInt32(int fieldNumber, int value) {
        // zigzag encoding
        output.writeUInt32(fieldNumber, (value << 1) ^ (value >> 31));
    }

    public final void writeSInt64(int fieldNumber, long value) {
        // zigzag encoding
        output.writeUInt64(fieldNumber, (value << 1) ^ (value >> 63));
    }

    public final void writeDouble(int fieldNumber, double value) {
        // Raw bits keep NaN payloads unchanged instead of folding them to a single NaN.
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeBytes(int fieldNumber, ByteString value) {
        output.writeBytes(fieldNumber, value);
    }

    public final void writeEnum(int fieldNumber, int value) {
        output.writeInt32(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) {
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeInt32(int fieldNumber, int value) {
        output.writeInt32(fieldNumber, value);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        output.writeUInt32(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) {
        // Under the protocol buffer standard, int64 and uint64 share the same varint of the two's
        // complement bits.
        output.writeUInt64(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        output.writeUInt64(fieldNumber, value);
    }

    public final void writeGroup(int fieldNumber, Object value, MessageSerializer serializer) {
        CodedOutput codec = output;
        ProtoMessage value2 = (ProtoMessage) value;
        // tag types 3 and 4 open and close the group
        codec.writeTag(fieldNumber, 3);
        // A group has no length prefix. The serializer writes its fields between the start and end
        // tags, which both use the same field number.
        serializer.writeTo(value2, codec.writer);
        codec.writeTag(fieldNumber, 4);
    }

    public final void writeMessage(int fieldNumber, Object value, MessageSerializer serializer) {
        // Messages go through the output's own length-delimited path, not through start and end
        // tags.
        output.writeMessage(fieldNumber, (ProtoMessage) value, serializer);
    }
}
