/*
 * A builder for SimpleInstanceMessage that starts from that message's default instance.
 */
package app.util;

public final class SimpleInstanceMessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    public SimpleInstanceMessageBuilder() {
        super(SimpleInstanceMessage.getDefaultInstance());
    }
}
