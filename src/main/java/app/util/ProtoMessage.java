/*
 * dynamicMethod answers numbered requests with a constant byte, a RawMessageInfo schema, a fresh
 * instance, a ProtoFactory builder or the shared default.
 */
package app.util;

public final class ProtoMessage extends GeneratedMessageBase2 implements MessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private ByteSequence fields = ObjectArrayList.EMPTY_LIST;
    private int bitField;
    private long count;
    private long total;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // it is registered here.
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Shifts i to zero-based. For example, i=4 gives case 3 and a new ProtoMessage, while i=2
        // and any other value not listed return null.
        switch (i - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] objArr = {"", "", "", "", NestedMessage.class};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            }
            case 3 -> {
                return new ProtoMessage();
            }
            case 4 -> {
                // Passing 1 makes the factory start from ProtoMessage's default instance.
                return new ProtoFactory(1);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            default -> {
                return null;
            }
        }
    }
}
