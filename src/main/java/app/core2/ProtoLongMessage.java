/*
 * Message type whose default instance is created and registered with LiteMessage when the class
 * loads; dispatch answers numbered requests about it.
 */
package app.core2;

public final class ProtoLongMessage extends LiteMessage implements MessageShape {

    private static final ProtoLongMessage DEFAULT_INSTANCE;

    private int bitField0;

    private int sizeValue;

    private long timestamp;

    static {
        DEFAULT_INSTANCE = new ProtoLongMessage();
        LiteMessage.registerDefault(ProtoLongMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoLongMessage() {
        // timestamp starts at -1, not 0, in every new instance.
        this.timestamp = -1L;
    }

    @Override
    public final Object dispatch(int methodToInvoke, Object arg) {
        // Codes map as: 1 returns byte 1, 3 a MessageLayout over DEFAULT_INSTANCE, 4 a new
        // message, 5 a new LongMessageBuilder, 6 the default instance; 2 and any other code return
        // null.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        } else {
            if (i == 2) {
                Object[] objects = new Object[]{"", "", ProbeCheck.INSTANCE, ""};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            } else {
                if (i == 3) {
                    return new ProtoLongMessage();
                }
                if (i == 4) {
                    return new LongMessageBuilder();
                }
                if (i != 5) {
                    return null;
                } else {
                    return DEFAULT_INSTANCE;
                }
            }
        }
    }

    public static ProtoLongMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
