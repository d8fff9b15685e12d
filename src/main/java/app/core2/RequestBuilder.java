/*
 * Builder for RequestMessage with no setters; both constructors start from
 * RequestMessage.defaultInstance() and never read the marker.
 */
package app.core2;

import app.markers.BuilderMarker;

public final class RequestBuilder extends MessageBuilder implements MessageView {
    public RequestBuilder() {
        super(RequestMessage.defaultInstance());
    }

    public RequestBuilder(BuilderMarker marker) {
        super(RequestMessage.defaultInstance());
    }
}
