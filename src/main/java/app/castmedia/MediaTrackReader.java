/*
 * Abstract base for a protocol reader and writer that also serves as a ListSource. Subclasses
 * implement the primitives that read and write fields, structs, lists, sets and maps. The concrete
 * helpers here only cast mValue to the shape they need, so a subclass that calls a helper not
 * matching its mValue gets a ClassCastException. isReadable combines the subclass checks
 * isSupported and canRead. The no-argument constructor sets kind 3 with an empty buffer pool, and
 * toString formats values only for kind 2.
 */
package app.castmedia;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import app.anim.ListSource;
import app.args.RegisterServiceArgs;
import app.chars.CharTable;
import app.core2.FieldType;
import app.core2.InterfaceFragment;
import app.core2.ReadException;
import app.errors.ProtocolWriteException;
import app.frames.ListEntry;
import app.pool.PooledBuffer;
import app.protocol.FieldHeader;
import app.protocol.FieldHeaderInfo;
import app.protocol.ListHeader;
import app.protocol.MessageHeader;
import app.protocol.ProtocolException;
import app.protocol.SetHeader;
import app.transport.FramedTransport;
import app.transport.TransportException;

// mValue holds a buffer pool queue, a value list or a transport, depending on the subclass
public abstract class MediaTrackReader implements ListSource {

    /**
     * Controls toString: kind 2 prints list values, and the no-argument constructor uses kind 3.
     */
    public final int mKind;
    public Object mValue;

    /**
     * The type of value must match the helpers that the subclass will call: Queue for the pool
     * helpers, List for getList and isEmpty, FramedTransport for getValue.
     */
    public MediaTrackReader(Object value, int kind) {
        this.mKind = kind;
        this.mValue = value;
    }

    public abstract PooledBuffer createBuffer();

    public abstract boolean isSupported(FieldType fieldType) throws InterfaceFragment;

    public final boolean isReadable(FieldType fieldType, long len) throws ReadException {
        // Short-circuits, so canRead runs only when isSupported returns true.
        return isSupported(fieldType) && canRead(fieldType, len);
    }

    public abstract boolean canRead(FieldType fieldType, long len) throws ReadException;
    public abstract short readShort() throws ProtocolException, TransportException;
    public abstract long readLong() throws ProtocolException, TransportException;
    public abstract void writeShort(short value) throws ProtocolWriteException;
    public abstract void writeLong(long value) throws ProtocolWriteException;

    public abstract float readFloat(final Object value);
    public abstract FieldHeader readStruct() throws ProtocolWriteException;

    public abstract double readDouble() throws ProtocolWriteException;
    public abstract void writeBoolean(boolean value) throws ProtocolWriteException;
    public abstract void writeString(String value) throws ProtocolWriteException;

    public abstract void writeMap(ListHeader listHeader) throws ProtocolWriteException;
    public abstract ListHeader readMap() throws ProtocolWriteException;
    public abstract void writeSetEnd() throws TransportException;
    public abstract void writeFieldEnd() throws TransportException;
    public abstract void writeFloatValue(Object value, float floatValue);
    public abstract void writeSet(SetHeader setHeader) throws ProtocolWriteException;
    public abstract SetHeader readSet() throws ProtocolWriteException;
    public abstract void writeMapEnd() throws TransportException;
    public abstract void writeStructEnd() throws TransportException;
    public abstract void writeFieldBegin(final FieldHeaderInfo fieldHeader) throws ProtocolWriteException;
    public abstract void writeStructBegin() throws TransportException;

    public abstract FieldHeaderInfo readFieldBegin() throws ProtocolException, TransportException;
    public abstract void writeFieldStop() throws TransportException;
    public abstract void readFieldEnd() throws ProtocolException, TransportException;

    public abstract void readListEnd() throws ProtocolException, TransportException;

    public abstract MessageHeader readList() throws ProtocolWriteException;
    public abstract void writeList(MessageHeader listHeader) throws ProtocolWriteException;
    public abstract void writeListEnd() throws TransportException;

    public abstract void writeInt(int len) throws ProtocolWriteException;

    public abstract void readSetEnd() throws ProtocolException, TransportException;
    public abstract void readMapEnd() throws ProtocolException, TransportException;
    public abstract byte readByte() throws ProtocolException, TransportException;
    public abstract int readInt() throws ProtocolException, TransportException;
    public abstract String readString() throws ProtocolWriteException;
    public abstract boolean readBoolean() throws ProtocolException, TransportException;
    public abstract byte[] readBytes() throws ProtocolException, TransportException;
    public abstract void skipValue() throws ProtocolException, TransportException;
    public abstract void readStructEnd() throws ProtocolException, TransportException;

    @Override
    public final List getList() {
        // Works only when mValue is a List; any other type throws ClassCastException.
        return (List) this.mValue;
    }

    public final FramedTransport getValue() {
        // Works only when mValue is a FramedTransport.
        return (FramedTransport) this.mValue;
    }

    public abstract RegisterServiceArgs readArray() throws ProtocolException, TransportException;

    @Override
    public final boolean isEmpty() {
        // The list counts as empty when it has no entries or only a single entry that reports
        // isLast; one terminal entry alone is empty, while two entries never are.
        if (((List) this.mValue).isEmpty() || (((List) this.mValue).size() == 1 && ((ListEntry) ((List) mValue).get(0)).isLast())) {
            return true;
        }
        return false;
    }

    public final PooledBuffer poll2() {
        // When the pool is empty, poll returns null and a new buffer comes from createBuffer, so
        // null is returned only if createBuffer returns null.
        PooledBuffer buffer = (PooledBuffer) ((Queue) this.mValue).poll();
        return buffer == null ? createBuffer() : buffer;
    }

    public final void recycle(PooledBuffer pooledBuffer) {
        // Puts a buffer back unless the pool already holds 20, so the pool never grows past 20 and
        // extra buffers are dropped.
        if (((Queue) mValue).size() < 20) {
            ((Queue) mValue).offer(pooledBuffer);
        }
    }

    @Override
    public final String toString() {
        // Kind 2 prints "values=" followed by the list, or an empty string when the list is empty;
        // other kinds fall back to Object.toString.
        switch (mKind) {
            case 2:
                StringBuilder stringBuilder = new StringBuilder();
                if (!((List) this.mValue).isEmpty()) {
                    stringBuilder.append("values=");
                    stringBuilder.append(Arrays.toString(((List) this.mValue).toArray()));
                }
                return stringBuilder.toString();
        }
        return super.toString();
    }

    /**
     * Sets up the buffer-pool form; the ArrayDeque's 20 is initial capacity, while recycle
     * enforces the cap of 20.
     */
    public MediaTrackReader() {
        this.mKind = 3;
        // reading CharTable.CHARS initialises CharTable
        char[] chars = CharTable.CHARS;
        this.mValue = new ArrayDeque<>(20);
    }

}
