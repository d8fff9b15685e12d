/*
 * Holds the datagram socket shared by the UDP reader and writer. open creates it lazily on a
 * system-chosen local port, and close closes and clears it so a later open makes a fresh socket.
 * isOpen is true only while a socket exists and is not closed.
 */
package app.transport.udp;

import util.Log2;

import java.net.DatagramSocket;
import java.net.SocketException;

import transport.FramedTransport;
import transport.TransportException;

public abstract class UdpSocketBase extends FramedTransport {
    /**
     * Volatile because the receive thread and the caller's thread both read it.
     */
    public volatile DatagramSocket socket = null;

    @Override
    public void open() throws TransportException {
        if (this.socket == null) {
            try {
                this.socket = new DatagramSocket();
                // low-delay type of service
                this.socket.setTrafficClass(16);
            } catch (SocketException e) {
                throw new TransportException("Could not open a datagram socket");
            }
        }
    }

    @Override
    public void close() {
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
            Log2.debug("TUdpBase", "Closing the Datagram socket", null);
        }
    }

    @Override
    public final boolean isOpen() {
        return (this.socket == null || this.socket.isClosed()) ? false : true;
    }
}
