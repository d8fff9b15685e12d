/*
 * Client-side UDP transport that collects writes in a 64 KiB buffer and sends everything written
 * since the last flush as one datagram to a fixed remote address. write and flush share lock. The
 * socket comes from open, which must run before flush.
 */
package app.transport.udp;

import common.NetworkUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import transport.TransportException;

public final class UdpWriter extends UdpSocketBase {
    public final Object lock = new Object();
    public ByteBuffer buffer;
    public InetSocketAddress remoteAddress;

    public UdpWriter(String host, int port) {
        if (NetworkUtils.isNullOrEmpty(host)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }
        // The host is resolved once, here, and every datagram goes to this address.
        this.remoteAddress = new InetSocketAddress(host, port);
        this.socket = null;
        synchronized (this.lock) {
            this.buffer = ByteBuffer.wrap(new byte[65536]);
        }
    }

    @Override
    public final void flush() throws TransportException {
        synchronized (this.lock) {
            try {
                ((Buffer) this.buffer).flip();
                int limit = this.buffer.limit();
                byte[] bytes = new byte[limit];
                this.buffer.get(bytes, 0, this.buffer.limit());
                DatagramPacket datagramPacket = new DatagramPacket(bytes, 0, limit, this.remoteAddress);
                this.socket.send(datagramPacket);
                ((Buffer) this.buffer).clear();
            } catch (IOException e) {
                throw new TransportException("Exception when writing data from UDP Socket", e);
            }
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws TransportException {
        synchronized (this.lock) {
            try {
                // On overflow nothing from this call is stored, earlier writes stay buffered, and
                // the caller gets a TransportException.
                this.buffer.put(bytes, offset, length);
            } catch (BufferOverflowException e) {
                throw new TransportException("Messages more than 65536 are not supported. Failed message size :" + length);
            }
        }
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }
}
