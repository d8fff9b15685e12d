/*
 * Builder for WrappedMessage. Both constructors seed the LiteBuilder with WrappedMessage's default
 * instance, and the token argument is ignored.
 */
package app.core2;

public final class DefaultInstanceMessage extends LiteBuilder implements MessageView {
    public DefaultInstanceMessage() {
        super(WrappedMessage.getDefaultInstance());
    }

    public DefaultInstanceMessage(tokens.BuilderToken token) {
        super(WrappedMessage.getDefaultInstance());
    }
}
