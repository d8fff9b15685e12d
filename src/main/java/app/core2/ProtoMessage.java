/*
 * Message type holding two byte sequences; its default instance is built and registered with
 * LiteMessage at class load, and dispatch answers numbered requests about it.
 */
package app.core2;

public final class ProtoMessage extends LiteMessage implements MessageShape {

    private static final ProtoMessage DEFAULT_INSTANCE;

    private int bitField0;

    private int sizeValue;

    private ByteSequence payload;

    private ByteSequence rawData;

    static {
        // DEFAULT_INSTANCE is assigned before registration, so the registered object is the one
        // dispatch returns for code 6.
        DEFAULT_INSTANCE = new ProtoMessage();
        LiteMessage.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        // Both sequences start as ByteSequence.EMPTY, so a new message holds no null sequence.
        ByteSequence empty = ByteSequence.EMPTY;
        this.payload = empty;
        this.rawData = empty;
    }

    @Override
    public final Object dispatch(int methodToInvoke, Object arg) {
        // Codes: 1 returns byte 1, 3 a MessageLayout over DEFAULT_INSTANCE, 4 a new message, 5 a
        // MessageBuilder with two null arguments, 6 the default instance; 2 and others return
        // null.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        } else {
            if (i == 2) {
                Object[] objects = new Object[]{"", "", "", ""};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            }
            if (i == 3) {
                return new ProtoMessage();
            }
            if (i == 4) {
                return new MessageBuilder(null, null);
            } else {
                if (i != 5) {
                    return null;
                } else {
                    return DEFAULT_INSTANCE;
                }
            }
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
