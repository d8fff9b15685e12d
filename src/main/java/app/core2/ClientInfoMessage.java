/*
 * Message type on ProtoMessage with payload, status, timestamp and type fields, whose behaviour is
 * reached through numbered dynamicMethod requests; the static initializer creates and registers
 * the one default instance those requests share.
 */
package app.core2;

import math.MathUtils;

public final class ClientInfoMessage extends ProtoMessage implements ProtoView {
    private static final ClientInfoMessage defaultInstance;
    private ByteBlock payload_ = ByteBlock.EMPTY;
    private int status_;
    private long timestampMillis_;
    private int type_;

    static {
        ClientInfoMessage clientInfoMessage = new ClientInfoMessage();
        defaultInstance = clientInfoMessage;
        ProtoMessage.registerDefaultInstance(ClientInfoMessage.class, clientInfoMessage);
    }

    public static ClientInfoMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // method minus one picks the case: 1 returns the byte 1, 3 a MessageInfo over the default
        // instance, 4 a new message, 5 a ClientInfoBuilder, 6 the default instance, and 2 or any
        // other number null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", StatusVerifier.INSTANCE, "", ""};
                ClientInfoMessage clientInfoMessage = defaultInstance;
                return new MessageInfo(clientInfoMessage, "", objects);
            case 3:
                return new ClientInfoMessage();
            case 4:
                return new ClientInfoBuilder((MathUtils) null, (android.support.v4.media.a_2) null);
            case 5:
                return defaultInstance;
        }
    }
}
