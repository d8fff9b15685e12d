/*
 * Message type reached through dynamicMethod, with a default instance created and registered once
 * in the static block. Request codes return a marker byte, a schema whose objects include shared
 * check and codec singletons, a new message, a ValueHolder or the default.
 */
package app.util;

import verify.ValueCheck;

public final class ProtoMessageV2 extends GeneratedMessageBase2
        implements MessageAccessor {
    private static final ProtoMessageV2 DEFAULT_INSTANCE;

    private int bitField0;
    private int version;
    private ByteSequence names = BackedList.EMPTY;
    private int flags;
    private int count;
    /**
     * Initialised from names, so both fields start on the same BackedList.EMPTY reference; this
     * relies on names being declared first.
     */
    private ByteSequence nameList = names;

    @Override
    public final Object dynamicMethod(int obj, Object arg) {
        // obj - 1 selects the requested operation; 1 and unknown values yield null
        switch (obj - 1) {
            // Code 1 returns byte 1, and code 2 returns null. Codes 3 to 6 return the schema, a
            // fresh message, a ValueHolder(2) and the default.
            case 0:
                return (byte) 1;

            case 2: {
                // Besides its strings, the schema carries the ValueCheck, PrimitiveCodecs and
                // EnumCheck singletons and the MapEntryType class twice.
                Object[] objects = new Object[]{
                        "",
                        "",
                        ValueCheck.INSTANCE,
                        "",
                        PrimitiveCodecs.INSTANCE,
                        "",
                        MapEntryType.class,
                        "",
                        MapEntryType.class,
                        "",
                        EnumCheck.INSTANCE};

                SchemaInfo schemaInfo = new SchemaInfo(DEFAULT_INSTANCE, "", objects);
                return schemaInfo;
            }
            case 3:
                return new ProtoMessageV2();

            case 4:
                return new ValueHolder(2);

            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }

    public static ProtoMessageV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoMessageV2 instance = new ProtoMessageV2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessageV2.class, instance);
    }
}
