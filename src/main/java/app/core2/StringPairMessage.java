/*
 * Message type on ProtoMessage with a flags field and two string fields; its default instance is
 * created and registered once in the static initializer.
 */
package app.core2;

public final class StringPairMessage extends ProtoMessage implements ProtoView {
    private static final StringPairMessage defaultInstance;
    private int flags_;
    private String firstValue_ = "";
    private String secondValue_ = "";

    static {
        StringPairMessage stringPairMessage = new StringPairMessage();
        defaultInstance = stringPairMessage;
        ProtoMessage.registerDefaultInstance(StringPairMessage.class, stringPairMessage);
    }

    public static StringPairMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // method minus one picks the case: 1 returns the byte 1, 3 a MessageInfo over the default
        // instance, 4 a new message, 5 a StringPairBuilder, 6 the default instance, and 2 or any
        // other number null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", ""};
                StringPairMessage stringPairMessage = defaultInstance;
                return new MessageInfo(stringPairMessage, "", objects);
            case 3:
                return new StringPairMessage();
            case 4:
                return new StringPairBuilder();
            case 5:
                return defaultInstance;
        }
    }
}
