/*
 * Message type reached through dynamicMethod. The static block creates one default instance and
 * registers it with GeneratedMessageBase2. Each request code returns a marker byte, a schema, a
 * new message, a factory or that default.
 */
package app.util;

public final class ProtoMessage2 extends GeneratedMessageBase2 implements MessageAccessor {
    private static final ProtoMessage2 DEFAULT_INSTANCE;


    private int bitField0;

    private ByteSequence items = BackedList.EMPTY;

    
    private boolean active;
    private boolean enabled;

    
    private long timestampA;
    private long timestampB;
    private long timestampC;

    @Override
    public final Object dynamicMethod(int mb, Object obj) {
        // mb - 1 selects the requested operation; 1 and unknown values yield null
        switch (mb - 1) {
            // Code 1 returns byte 1, and code 2 returns null. Codes 3 to 6 return, in order, the
            // schema around DEFAULT_INSTANCE, a fresh message, a ValueFactory(1) and the default.
            case 0:
                return (byte) 1;
            case 2:
                Object[] objs = new Object[]{"", "", MessageType.class, "", "", "", "", ""};
                SchemaInfo info = new SchemaInfo(DEFAULT_INSTANCE, "", objs);
                return info;
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ValueFactory(1);
            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The instance is stored in DEFAULT_INSTANCE before registration, so the schema and
        // getDefaultInstance refer to the registered object.
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessage2.class, instance);
    }
}
