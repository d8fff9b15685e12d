/*
 * Builder for RequestProto messages that starts from the message's default instance. All three
 * constructors do the same thing and ignore their arguments.
 */
package app.core2;

import markers.BuilderTag;

public final class RequestBuilderBase extends LiteBuilder implements MessageView {
    public RequestBuilderBase() {
        super(RequestProto.getDefaultInstance());
    }

    public RequestBuilderBase(BuilderTag tag, android.support.v4.media.a_2 marker) {
        super(RequestProto.getDefaultInstance());
    }

    public RequestBuilderBase(BuilderMarker marker) {
        super(RequestProto.getDefaultInstance());
    }
}
