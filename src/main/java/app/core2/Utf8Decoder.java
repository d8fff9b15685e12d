/*
 * Validates and decodes UTF-8 byte ranges, testing Java's signed byte values. validatePartial
 * checks a range and returns 0 if it ends on a sequence boundary and -1 on malformed input. If the
 * range ends inside a sequence, it returns a state for the unfinished sequence, which the next
 * call takes as internalState. decodeUtf8 turns a range into a String, copying ASCII runs directly
 * and handing multi-byte sequences to MiscUtils; it throws for a sequence cut off at the range
 * end.
 */
package app.core2;

import app.util.MiscUtils;

public final class Utf8Decoder extends Utf8Codec {

    /**
     * With internalState 0 only the fresh scan runs; otherwise the first block completes the
     * pending sequence from bytes[index], returning -1 on a bad byte or a new state if the range
     * ends again first.
     */
    public final int validatePartial(int internalState, byte[] bytes, int index, int limit) {
        if (internalState != 0) {
            if (index >= limit) {
                return internalState;
            }
            // The low byte of the state is the lead byte. As signed bytes, < -32 is a two-byte
            // lead (0xC2 to 0xDF once -62 is checked), < -16 a three-byte lead, and a continuation
            // byte 0x80 to 0xBF is <= -65.
            byte byte1 = (byte) internalState;
            if (byte1 < -32) {
                if (byte1 < -62 || bytes[index++] > -65) {
                    return -1;
                }
            } else if (byte1 < -16) {
                // A (byte) of ~(state >> 8) equal to 0 means no second byte was stored, so it is
                // read from bytes here.
                byte byte2 = (byte) ~(internalState >> 8);
                int index2;
                if (byte2 == 0) {
                    index2 = index + 1;
                    byte2 = bytes[index];
                    // If the range ends after the second byte, lead and second byte become the new
                    // state.
                    if (index2 >= limit) {
                        if (byte1 > -12 || byte2 > -65) {
                            return -1;
                        }
                        return byte1 ^ (byte2 << 8);
                    }
                } else {
                    index2 = index;
                }
                // Rejects a non-continuation second byte, E0 followed by a byte below 0xA0, and ED
                // followed by 0xA0 or above (overlong and surrogate forms); the third byte must
                // also be a continuation.
                if (byte2 > -65 || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96) || bytes[index2++] > -65) {
                    return -1;
                }
                index = index2;
            } else {
                int byte2 = (byte) ~(internalState >> 8);
                int index2;
                int byte3;
                if (byte2 == 0) {
                    index2 = index + 1;
                    byte2 = bytes[index];
                    if (index2 >= limit) {
                        if (byte1 > -12 || byte2 > -65) {
                            return -1;
                        }
                        return byte1 ^ (byte2 << 8);
                    }
                    byte3 = 0;
                } else {
                    // internalState >> 16 is the stored third byte, or 0 if none was stored.
                    byte3 = internalState >> 16;
                    index2 = index;
                }
                if (byte3 == 0) {
                    int index3 = index2 + 1;
                    byte nextByte = bytes[index2];
                    // If the range ends after the third byte, the state keeps all three, with the
                    // third in bits 16 and up.
                    if (index3 >= limit) {
                        if (byte1 > -12 || byte2 > -65 || nextByte > -65) {
                            return -1;
                        }
                        return (byte2 << 8) ^ byte1 ^ (nextByte << 16);
                    }
                    byte3 = nextByte;
                    index2 = index3;
                }
                if (byte2 > -65) {
                    return -1;
                }
                // Adding 112 and shifting in the lead's low bits rejects overlong forms, code
                // points past U+10FFFF and leads above F4 in one test. Example: F0 80 gives -128 +
                // 112 = -16, and -16 >> 30 is -1, so it fails; F0 90 gives 0 and passes.
                byte2 += 112;
                if (((byte2 + (byte1 << 28)) >> 30) != 0 || byte3 > -65) {
                    return -1;
                }
                index = index2 + 1;
                if (bytes[index2] > -65) {
                    return -1;
                }
            }
        }
        // Skip the leading ASCII run.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        // Each branch consumes a whole valid sequence and continues, or falls through to return
        // -1.
        while (index < limit) {
            int next = index + 1;
            byte byte1 = bytes[index];
            if (byte1 < 0) {
                if (byte1 < -32) {
                    // A two-byte lead as the last byte becomes the state itself; being below -32
                    // it is never 0 or -1.
                    if (next >= limit) {
                        return byte1;
                    }
                    // Leads below 0xC2 are rejected; index moves past both bytes before the
                    // continuation test.
                    if (byte1 >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                } else if (byte1 < -16) {
                    // Fewer than three bytes left: Utf8Util.incompleteState builds the state from
                    // the partial sequence.
                    if (next >= limit - 1) {
                        return Utf8Util.incompleteState(bytes, next, limit);
                    }
                    int third = next + 1;
                    byte byte2 = bytes[next];
                    // Same second-byte rules as when resuming a three-byte sequence.
                    if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                        index = third + 1;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                } else {
                    if (next >= limit - 2) {
                        return Utf8Util.incompleteState(bytes, next, limit);
                    }
                    int third = next + 1;
                    int byte2 = bytes[next];
                    if (byte2 <= -65) {
                        byte2 += 112;
                        // Same range test as when resuming a four-byte sequence.
                        if ((byte2 + (byte1 << 28)) >> 30 == 0) {
                            int fourth = third + 1;
                            if (bytes[third] <= -65) {
                                index = fourth + 1;
                                if (bytes[fourth] <= -65) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                // Reached only when a check above failed.
                return -1;
            }
            index = next;
        }
        return 0;
    }

    /**
     * A char array of size slots is enough, since no sequence yields more chars than it has bytes.
     */
    public final String decodeUtf8(byte[] bytes, int index, int size) {
        try {
            // The OR is negative if any part is, so one test catches a negative index, a negative
            // size, or a range past the end. Example: length 10, index 4, size 7 gives 10 - 4 - 7
            // = -1, so it throws.
            if ((index | size | ((bytes.length - index) - size)) >= 0) {
                int offset = size + index;
                char[] message = new char[size];
                int length = 0;
                // ASCII fast path up to the first byte with the high bit set.
                while (index < offset) {
                    byte b = bytes[index];
                    if ((b >= 0 ? 1 : 0) == 0) {
                        break;
                    }
                    index++;
                    message[length] = (char) b;
                    length++;
                }
                while (index < offset) {
                    int index3 = index + 1;
                    byte byte4 = bytes[index];
                    // After one ASCII byte, the inner loop copies the rest of its run without
                    // re-entering the multi-byte checks.
                    if ((byte4 >= 0 ? 1 : 0) != 0) {
                        message[length] = (char) byte4;
                        length++;
                        index = index3;
                        while (index < offset) {
                            byte byte6 = bytes[index];
                            if ((byte6 >= 0 ? 1 : 0) == 0) {
                                break;
                            }
                            index++;
                            message[length] = (char) byte6;
                            length++;
                        }
                    } else if ((byte4 < -32 ? 1 : 0) != 0) {
                        // A lead whose continuation bytes would pass offset throws invalidUtf8
                        // rather than reading beyond the range.
                        if (index3 >= offset) {
                            throw InvalidDataException.invalidUtf8();
                        }
                        MiscUtils.decodeTwoBytes(byte4, bytes[index3], message, length);
                        index = index3 + 1;
                        length++;
                    } else if ((byte4 < -16 ? 1 : 0) != 0) {
                        if (index3 >= offset - 1) {
                            throw InvalidDataException.invalidUtf8();
                        }
                        int index4 = index3 + 1;
                        MiscUtils.decodeThreeBytes(byte4, bytes[index3], bytes[index4], message, length);
                        index = index4 + 1;
                        length++;
                    } else {
                        if (index3 >= offset - 2) {
                            throw InvalidDataException.invalidUtf8();
                        }
                        int index4 = index3 + 1;
                        byte byte2 = bytes[index3];
                        int index5 = index4 + 1;
                        MiscUtils.decodeFourBytes(byte4, byte2, bytes[index4], bytes[index5], message, length);
                        // Four-byte sequences take two char slots (a surrogate pair), hence length
                        // += 2.
                        length += 2;
                        index = index5 + 1;
                    }
                }
                return new String(message, 0, length);
            }
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
