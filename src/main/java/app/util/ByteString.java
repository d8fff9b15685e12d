/*
 * A byte string backed directly by a public byte array, whose length is its size. Equality,
 * hashing, UTF-8 checking, decoding and output each read bytes 0 to length-1. equals rules out
 * other objects by identity, type, size and cached hash before it scans any bytes, and passes
 * comparison with other BaseByteString kinds to their own equals.
 */
package app.util;

import java.nio.charset.Charset;
import java.util.Objects;

import output.ByteOutput;

public class ByteString extends FlatByteString {
    /**
     * The constructor keeps the caller's array itself, so later writes to that array change this
     * string's contents and equality.
     */
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        // A null array fails here with NullPointerException.
        Objects.requireNonNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseByteString)) {
            return false;
        }
        if (size() != ((BaseByteString) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        // A zero cached hash on either side, or equal hashes, leads to a byte-by-byte scan; two
        // different nonzero hashes return false without reading any bytes.
        if (obj instanceof ByteString) {
            ByteString byteString = (ByteString) obj;
            int hash = this.hash;
            int otherHash = byteString.hash;
            // Cached hashes that differ mean the contents differ
            if (hash == 0 || otherHash == 0 || hash == otherHash) {
                int size = size();
                if (size <= byteString.size()) {
                    if (size <= byteString.size()) {
                        byte[] thisBytes = this.bytes;
                        byte[] otherBytes = byteString.bytes;
                        byteString.afterCopy();
                        int i = 0;
                        int j = 0;
                        while (i < size) {
                            if (thisBytes[i] != otherBytes[j]) {
                                equal = false;
                                break;
                            }
                            i++;
                            j++;
                        }
                        return equal;
                    } else {
                        throw new IllegalArgumentException("Ran off end of other: 0, " + size + ", " + byteString.size());
                    }
                } else {
                    throw new IllegalArgumentException("Length too large: " + size + size());
                }
            }
            return false;
        }
        // Other BaseByteString kinds decide equality themselves, so comparing either way round
        // gives the same answer.
        return obj.equals(this);
    }

    @Override
    public final int partialHash(int h, int length) {
        byte[] data = this.bytes;
        Charset charset = ProtoCharsets.DEFAULT;
        int result = h;
        for (int i = 0; i < length; i++) {
            result = (result * 31) + data[i];
        }
        return result;
    }

    @Override
    public final BaseByteString newCodedInput() {
        BaseByteString.checkLength(size());
        return new ByteStringInput(bytes);
    }

    @Override
    public final boolean isValidUtf8() {
        byte[] data = this.bytes;
        int size = size();
        return Utf8Validation.PROCESSOR.isValid(data, size);
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public byte byteAtIndex(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final String toStringWithCharset(Charset charset) {
        return new String(this.bytes, 0, size(), charset);
    }

    @Override
    public final void writeTo(ByteOutput output) {
        byte[] data = this.bytes;
        int size = size();
        ((CodedOutput) output).writeRaw(data, size);
    }

    public void afterCopy() {
    }
}
