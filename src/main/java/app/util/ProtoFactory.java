/*
 * Builder seeded from ProtoMessage's default when i is 1, otherwise from MessageType's default.
 */
package app.util;

public final class ProtoFactory extends AbstractMessageBuilder implements MessageOrBuilder {
    public ProtoFactory(int i) {
        super(i != 1 ? MessageType.getDefaultInstance() : ProtoMessage.getDefaultInstance());
    }
}
