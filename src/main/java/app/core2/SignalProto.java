/*
 * Lite message type with a single default instance, which the static block registers with
 * LiteMessage. dynamicMethod answers runtime requests by number: 1 returns the byte 1, 3 returns
 * schema info, 4 a new message, 5 a new builder, and 6 the default instance. 2 and any other value
 * return null.
 */
package app.core2;

public final class SignalProto extends LiteMessage
        implements MessageView {
    /**
     * Declared before the static block, so the instance already exists when it is registered.
     */
    private static final SignalProto DEFAULT_INSTANCE = new SignalProto();
    private int bitField0_;
    private int version_;
    private int flags_;
    private String name_ = "";
    /**
     * The list and byte fields start as shared empty constants.
     */
    private IntSequence entries_ = PackedIntList.EMPTY;
    private ObjectSequence values_ = PackedObjectList.EMPTY;
    private ByteData extras_ = ByteData.EMPTY;

    static {
        LiteMessage.registerDefaultInstance(SignalProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object object) {
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] objects = {"", "", "", "", "", "", SignalEntry.class, ""};
                return new MessageSchemaInfo(SignalProto.DEFAULT_INSTANCE,
                        "", objects);

            case 3:
                return new SignalProto();

            case 4:
                return new SignalProtoBuilder();

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

    public static SignalProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
