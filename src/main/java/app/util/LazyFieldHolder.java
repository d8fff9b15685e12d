/*
 * Holds a lazily handled message field either as a message object or as its serialized bytes, and
 * makes bytes from the message on demand. Both fields are volatile and are written under the
 * holder's own lock, with unlocked fast-path reads. equals compares like with like: bytes with
 * bytes when neither side has a message, or messages otherwise. The side lacking a message first
 * gets the other side's default instance. Because hashCode is constant, equal holders always hash
 * alike, whichever form they hold.
 */
package app.util;

public class LazyFieldHolder {
    public volatile ProtoMessage parser;
    public volatile BaseByteString cachedBytes;

    static {
        Extensions extensions = Extensions.EMPTY_REGISTRY;
    }

    /**
     * Double-checked locking: the unlocked volatile read serves later calls, and the recheck under
     * the lock stops two threads from each serializing. Without a message the result is
     * BaseByteString.EMPTY; otherwise it is the message's toByteString.
     */
    public final BaseByteString getByteString() {
        BaseByteString bytes = this.cachedBytes;
        if (bytes != null) {
            return bytes;
        }
        synchronized (this) {
            BaseByteString lockedBytes = this.cachedBytes;
            if (lockedBytes != null) {
                return lockedBytes;
            } else {
                if (this.parser == null) {
                    this.cachedBytes = BaseByteString.EMPTY;
                } else {
                    this.cachedBytes = this.parser.toByteString();
                }
                return this.cachedBytes;
            }
        }
    }

    /**
     * Installs the message only if none is set, and resets cachedBytes to EMPTY at the same time.
     * After that, getByteString returns EMPTY instead of serializing the message.
     */
    public final void setParserIfAbsent(ProtoMessage message) {
        if (this.parser != null) {
            return;
        }
        synchronized (this) {
            if (this.parser == null) {
                try {
                    if (false) {
                        throw (ProtoParseException) null;
                    }
                    this.parser = message;
                    this.cachedBytes = BaseByteString.EMPTY;
                } catch (ProtoParseException e) {
                    this.parser = message;
                    this.cachedBytes = BaseByteString.EMPTY;
                }
            }
        }
    }

    public LazyFieldHolder() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazyFieldHolder)) {
            return false;
        }
        LazyFieldHolder lazyFieldHolder = (LazyFieldHolder) obj;
        MessageOrBuilder message = this.parser;
        MessageOrBuilder otherMessage = lazyFieldHolder.parser;
        if (message == null && otherMessage == null) {
            return getByteString().equals(lazyFieldHolder.getByteString());
        }
        if (message != null && otherMessage != null) {
            return message.equals(otherMessage);
        }
        if (message != null) {
            // Only the side without a message is changed, and it receives a default instance of
            // the other side's type before the two messages are compared.
            lazyFieldHolder.setParserIfAbsent(message.getDefaultInstanceForType());
            return message.equals(lazyFieldHolder.parser);
        }
        setParserIfAbsent(otherMessage.getDefaultInstanceForType());
        return this.parser.equals(otherMessage);
    }

    public final int getSerializedSize() {
        // Cached bytes take precedence over the message and are assumed to be a ByteString, or the
        // cast throws; with neither present the size is 0.
        if (this.cachedBytes != null) {
            return ((ByteString) this.cachedBytes).bytes.length;
        }
        if (this.parser != null) {
            return this.parser.getSerializedSize();
        }
        return 0;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
