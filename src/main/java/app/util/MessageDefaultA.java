package app.util;

/**
 * Message type with three int fields and a single shared default instance. dynamicMethod answers
 * numbered requests with a flag byte, schema info, new instances, a builder or the default, and
 * the static block registers the default with GeneratedMessageBase2 when the class loads.
 */
public final class MessageDefaultA
        extends GeneratedMessageBase2 implements MessageOrBuilder {
    private int flagsA;
    private int flagsB;
    private int flagsC;
    private static final MessageDefaultA DEFAULT_INSTANCE;

    public static MessageDefaultA getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int objMethodToInvoke, Object argument) {
        // The selector is shifted down by one, so request 1 hits case 0 and returns byte 1;
        // request 2 and any unlisted request return null.
        switch (objMethodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema lists the default instance and an object array that includes
                // CookieParser.INSTANCE and FieldVerifier.INSTANCE.
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", CookieParser.INSTANCE, "", FieldVerifier.INSTANCE});
            case 3:
                return new MessageDefaultA();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Assigned before registration, so getDefaultInstance returns the same object that
        // GeneratedMessageBase2 holds for this class.
        MessageDefaultA defaultInstance = new MessageDefaultA();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase2.registerDefaultInstance(MessageDefaultA.class, defaultInstance);
    }
}
