/*
 * Copies a Builder's connect timeout, read timeout and transport attribute into final fields, so
 * later changes to the builder do not affect a built config.
 */
package app.transport;

import app.device.Attribute;

public final class TransportConfig {
    public final int connectTimeout;
    public final int readTimeout;
    public final Attribute transport;

    public TransportConfig(final Builder builder) {
        this.transport = builder.transport;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        public int connectTimeout;
        public int readTimeout;
        public Attribute transport;
    }
}
