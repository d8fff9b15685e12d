package app.util;

/**
 * Message type with an int field and two string fields that start as empty strings, following the
 * same dispatch and registration scheme as MessageDefaultA. Request 5 (case 4) returns a
 * ParamsBuilder instead of a MessageBuilder.
 */
public final class MessageDefaultB
        extends GeneratedMessageBase2 implements MessageOrBuilder {

    private int flags;
    private String nameValue = "";
    private String valueText = "";

    private static final MessageDefaultB DEFAULT_INSTANCE;

    public static MessageDefaultB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int objMethodToInvoke, Object argument) {
        // Subtracting one maps request 1 to case 0; requests with no case, request 2 among them,
        // return null.
        switch (objMethodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new MessageDefaultB();
            case 4:
                return new ParamsBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The default is created and registered once, when the class is first initialized.
        MessageDefaultB defaultInstance = new MessageDefaultB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase2.registerDefaultInstance(MessageDefaultB.class, defaultInstance);
    }
}
