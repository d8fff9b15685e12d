package app.transport.udp;

import app.transport.ManagedTransport;
import app.transport.ProxyTransport;
import app.transport.TransportConfig;
import app.transport.TransportOptions;

import app.paint.Renderer;

import util.CacheEntry;
import util.Log2;
import util.Strings;

import common.NetworkUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import app.device.Attribute;
import app.device.Device;

import transport.FramedTransport;
import transport.TransportException;

public final class UdpTransportFactory implements ProxyTransport {
    @Override
    public final void setListener(CacheEntry cacheEntry) {
    }

    @Override
    public final String describeChannel(Attribute attribute) {
        return null;
    }

    @Override
    public final Attribute createChannel(String channel, FramedTransport framedTransport) {
        return null;
    }

    @Override
    public final Attribute getRouteFromConnectionInfo(String connectionInfo) throws TransportException {
        // An empty connection string means no route; a string with another scheme is rejected.
        if (NetworkUtils.isNullOrEmpty(connectionInfo)) {
            return null;
        }
        URI uri = URI.create(connectionInfo);
        if (!"udp".equals(uri.getScheme())) {
            throw new TransportException("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
        }
        String host = uri.getHost();
        // The URI host is resolved to a known device, which must have an inet route.
        Device device = Strings.findDevice(host);
        Map<String, Attribute> map;
        if (device == null || (map = device.routes) == null || !map.containsKey("inet")) {
            throw new TransportException("Device :" + host + " is not reacheable");
        }
        Attribute attribute = device.routes.get("inet");
        Attribute route = new Attribute(attribute);
        route.setPort(uri.getPort());
        route.setSecurePort(-1);
        return route;
    }

    @Override
    public final String describeTransport(Renderer renderer, boolean secure) {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    @Override
    public final String getDescription(FramedTransport framedTransport) throws TransportException {
        // Only a reader can be described, since it owns the listening socket.
        if (!(framedTransport instanceof UdpReader)) {
            throw new TransportException("Unsupported class as param");
        }
        try {
            int localPort = ((UdpReader) framedTransport).socket.getLocalPort();
            if (localPort != -1) {
                return new URI("udp", null, Strings.getLocalIpAddress(), localPort, null, null, null).toString();
            }
            throw new TransportException("Transport doesn't contain a valid port");
        } catch (URISyntaxException e) {
            throw new TransportException("Could not create a String connection info", e);
        }
    }

    @Override
    public final Attribute createDefaultChannel() {
        return null;
    }

    @Override
    public final String getName() {
        return "udp";
    }

    @Override
    public final Renderer getClientTransport() {
        return null;
    }

    @Override
    public final Renderer getServerTransport() {
        return null;
    }

    @Override
    public final TransportOptions getPriority() {
        // Marks the transport as a data channel without reliability, which compareTo uses for
        // ordering.
        TransportOptions transportOptions = new TransportOptions();
        transportOptions.options.put(TransportOptions.Option.DATA_CHANNEL, Boolean.TRUE);
        transportOptions.options.put(TransportOptions.Option.DATA_CHANNEL_RELIABILITY, Boolean.FALSE);
        return transportOptions;
    }

    @Override
    public final FramedTransport connectWithConfig(TransportConfig config) {
        Attribute transport = config.transport;
        if (transport != null) {
            String host = transport.host;
            String alternateHost = transport.alternateHost;
            // host is preferred over alternateHost; with neither set, no transport is created.
            if (NetworkUtils.isNullOrEmpty(host) && NetworkUtils.isNullOrEmpty(alternateHost)) {
                return null;
            }
            if (!NetworkUtils.isNullOrEmpty(host)) {
                return new UdpWriter(host, transport.port);
            }
            if (!NetworkUtils.isNullOrEmpty(alternateHost)) {
                return new UdpWriter(alternateHost, transport.port);
            }
            return null;
        }
        // A config without a route creates a receiving transport instead of a sender.
        return new UdpReader();
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final FramedTransport createWithConfig(TransportConfig transportConfig) {
        return connectWithConfig(transportConfig);
    }

    @Override
    public final void start() {
        Log2.debug("TUDPTransportFactory", "UDP Transport factory started", null);
    }

    @Override
    public final void stop() {
        Log2.debug("TUDPTransportFactory", "UDP Transport factory stopped", null);
    }

    @Override
    public final int compareTo(Object other) {
        // Ordering delegates to the priority options; other must be a ManagedTransport, or the
        // cast fails.
        ManagedTransport managedTransport = (ManagedTransport) other;
        return getPriority().compareTo(managedTransport.getPriority());
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
