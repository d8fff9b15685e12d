/*
 * Both constructors start the builder from RequestMessage.defaultInstance(), so every new handler
 * begins from the default request message.
 */
package app.core2;

import builders.BuilderMarker;

public final class DefaultRequestHandler extends MessageBuilder implements MessageView {

    public DefaultRequestHandler() {
        super(RequestMessage.defaultInstance());
    }

    public DefaultRequestHandler(BuilderMarker marker) {
        super(RequestMessage.defaultInstance());
    }
}
