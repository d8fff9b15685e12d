/*
 * Fluent builder for AdRequestMessage. Each setter first calls copyOnWrite(), then the matching
 * static setter on AdRequestMessage against the current instance, and returns this so calls can be
 * chained.
 */
package app.core2;

import app.markers.BuilderMarker;

public final class AdRequestBuilder extends MessageBuilder implements MessageView {
    public AdRequestBuilder() {
        super(AdRequestMessage.defaultInstance());
    }

    public final AdRequestBuilder setTimestamp(long value) {
        copyOnWrite();
        AdRequestMessage.setTimestamp((AdRequestMessage) this.instance, value);
        return this;
    }

    public final AdRequestBuilder setCount(int value) {
        copyOnWrite();
        AdRequestMessage.setCount((AdRequestMessage) this.instance, value);
        return this;
    }

    public final AdRequestBuilder setAdUnitId(String str) {
        copyOnWrite();
        AdRequestMessage.setAdUnitId((AdRequestMessage) this.instance, str);
        return this;
    }

    public final AdRequestBuilder setRequestId(String str) {
        copyOnWrite();
        AdRequestMessage.setRequestId((AdRequestMessage) this.instance, str);
        return this;
    }

    /**
     * The marker is not read, so this constructor starts from the same default instance as the
     * no-argument one.
     */
    public AdRequestBuilder(BuilderMarker marker) {
        super(AdRequestMessage.defaultInstance());
    }
}
