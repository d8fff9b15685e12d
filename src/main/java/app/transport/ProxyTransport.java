package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.device.Attribute;
import app.paint.Renderer;
import app.util.TransportListener;

/**
 * A factory for managing transports and creating proxy channels
 */
public interface ProxyTransport extends ManagedTransport {
    /**
     * Get the transport for the server side.
     */
    public Renderer getServerTransport();

    /**
     * Get the transport for the client side.
     */
    public Renderer getClientTransport();

    /**
     * Test if the transport is secure.
     */
    public boolean isSecure();

    /**
     * Create a new channel
     */
    public Attribute createChannel(String channelName, FramedTransport channel);

    /**
     * The channel-related methods below return Attribute descriptors, not raw channels.
     */
    public Attribute createDefaultChannel();

    public String describeChannel(final Attribute proxy);

    public String getDescription(FramedTransport channel) throws TransportException;

    public String describeTransport(Renderer transport, boolean accept) throws TransportException;

    public Attribute resolveChannel(String token) throws TransportException;

    public void setListener(TransportListener channel);

    public FramedTransport createWithConfig(TransportConfig config) throws TransportException;

    public FramedTransport connectWithConfig(TransportConfig config) throws TransportException;
}
