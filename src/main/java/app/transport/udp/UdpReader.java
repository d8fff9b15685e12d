/*
 * Receives UDP datagrams on a background worker into a 64 KiB buffer and hands them to read() as
 * one continuous byte stream, without datagram boundaries. The receive task appends at the
 * buffer's position. readPosition marks how far read has consumed, and the bytes between the two
 * are unread; both are guarded by lock. read waits on lock until the receiver notifies. open must
 * run first because it creates the socket and starts the receive task. close closes the socket,
 * which ends the receive loop.
 */
package app.transport.udp;

import util.Log2;
import util.WorkerThread;

import java.net.DatagramPacket;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import transport.TransportException;

public final class UdpReader extends UdpSocketBase {
    public final Object lock = new Object();
    public ByteBuffer buffer;
    public WorkerThread readerThread;
    public int readPosition;

    public UdpReader() {
        this.readerThread = new WorkerThread("TUdpReader");
        synchronized (this.lock) {
            this.buffer = ByteBuffer.wrap(new byte[65536]);
            // Starts equal to the write position, so available() is 0.
            this.readPosition = this.buffer.position();
        }
    }

    @Override
    public final void open() throws TransportException {
        super.open();
        this.readerThread.start(1);
        this.readerThread.submit(new ReceiveThread());
    }

    @Override
    public final void close() {
        super.close();
        this.readerThread.shutdown(2000L, 5000L);
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        synchronized (this.lock) {
            // Waits at most once; after a wakeup with still no data, including the final notify
            // when the receive loop ends, it returns 0 instead of blocking again.
            if (available() <= 0) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    Log2.debug("TUdpReader", "Exception when waiting for the data to become available", null);
                }
                if (available() <= 0) {
                    return 0;
                }
            }
            int available = available();
            // The write position is saved, the buffer is moved to readPosition for the copy, then
            // the position is restored so later puts still append. Example: position 100,
            // readPosition 40, length 100 copies 60 bytes and leaves readPosition at 100.
            int position = this.buffer.position();
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).position(this.readPosition);
            if (length > available) {
                length = available;
            }
            byteBuffer.get(bytes, offset, length);
            this.readPosition = this.buffer.position();
            ((Buffer) this.buffer).position(position);
            return length;
        }
    }

    public final int available() {
        int position;
        synchronized (this.lock) {
            position = this.buffer.position() - this.readPosition;
        }
        return position;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
    }

    public final class ReceiveThread extends WorkerThread.Task {
        public volatile boolean stopped = false;

        public ReceiveThread() {
            super("TUdpReader-Receive");
        }

        @Override
        public final void cancel() {
            // Closing the socket makes a blocked receive throw, so the loop sees the closed socket
            // and stops.
            this.stopped = true;
            UdpReader.this.socket.close();
        }

        @Override
        public final void execute() {
            byte[] bytes = new byte[65536];
            while (true) {
                if (this.stopped) {
                    break;
                }
                DatagramPacket datagramPacket = new DatagramPacket(bytes, 65536);
                try {
                    UdpReader.this.socket.receive(datagramPacket);
                    // Empty datagrams add nothing and are skipped.
                    if (datagramPacket.getLength() <= 0) {
                        continue;
                    }
                    synchronized (UdpReader.this.lock) {
                        int position = UdpReader.this.buffer.position();
                        // When the datagram does not fit, the unread bytes are moved to the front.
                        // Example: position 65000, readPosition 64000 and a 1000-byte packet with
                        // 536 bytes remaining: compact leaves the 1000 unread bytes at 0, position
                        // 1000 and 64536 bytes free.
                        if (datagramPacket.getLength() > UdpReader.this.buffer.remaining()) {
                            // move the unread data to the start of the buffer
                            ByteBuffer byteBuffer = UdpReader.this.buffer;
                            ((Buffer) byteBuffer).limit(byteBuffer.position());
                            ByteBuffer byteBuffer2 = UdpReader.this.buffer;
                            ((Buffer) byteBuffer2).position(UdpReader.this.readPosition);
                            UdpReader.this.buffer.compact();
                            UdpReader.this.readPosition = 0;
                        }
                        // If it still does not fit, the put below throws, so the packet is dropped
                        // and nothing is appended.
                        if (datagramPacket.getLength() > UdpReader.this.buffer.remaining()) {
                            Log2.error("TUdpReader", "Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :" + datagramPacket.getLength(), null);
                        }
                        try {
                            UdpReader.this.buffer.put(datagramPacket.getData(), 0, datagramPacket.getLength());
                        } catch (BufferOverflowException e) {
                            Log2.error("TUdpReader", "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :" + datagramPacket.getLength(), null);
                        }
                        // Readers are woken only when bytes were actually appended.
                        if (position != UdpReader.this.buffer.position()) {
                            UdpReader.this.lock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                    // Errors while the socket is open are logged and receiving continues; once the
                    // socket is closed, the loop stops.
                    if (UdpReader.this.isOpen()) {
                        Log2.error("TUdpReader", "Exception when reading data from UDP Socket", e);
                    } else {
                        this.stopped = true;
                        Log2.debug("TUdpReader", "Socket closed already. Stopping continuous receive thread", null);
                    }
                }
            }
            // Wakes any reader still waiting so it returns 0 instead of waiting forever.
            synchronized (UdpReader.this.lock) {
                UdpReader.this.lock.notifyAll();
            }
        }
    }
}
