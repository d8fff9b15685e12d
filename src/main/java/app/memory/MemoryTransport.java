/*
 * Implements one end of an in-process byte pipe. Opening a client end (autoPair true) creates a
 * peer end with the same service ID, cross-connects two piped stream pairs so that each end's
 * output feeds the other's input, and hands the peer to the server registered under that ID. read
 * and write run the stream call on a two-thread executor and wait at most timeout milliseconds.
 * close flushes, closes the streams and stops the executor.
 */
package app.memory;

import app.common.Log2;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.shared.DeviceFilter;

import app.stream.StreamTransport;
import app.stream.TransportException;

public final class MemoryTransport extends StreamTransport {

    public final DeviceFilter registry;
    public final String serviceId;
    /**
     * Executor service for reads and writes
     */
    public final ExecutorService executor;

    /**
     * True if open, false otherwise
     */
    public volatile boolean open = false;
    /**
     * A client end builds and enqueues its peer on open; the peer is made with false, so opening
     * it on the server side only marks it open.
     */
    public boolean autoPair = true;

    /**
     * Timeout in milliseconds for reads and writes
     */
    public int timeout;

    /**
     * Only the output pipe is made here; the input pipe is attached during pairing, from the
     * peer's output.
     */
    public MemoryTransport(DeviceFilter cache, String serviceId, int timeout, boolean autoPair) {
        registry = cache;
        outputStream = new PipedOutputStream();
        this.timeout = timeout;
        this.serviceId = serviceId;
        this.autoPair = autoPair;
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public final void close() {
        // Closing an end twice, or one that was never opened, does nothing.
        if (!open) return;
        try {
            // A flush failure is only logged, so the streams are still closed and the executor
            // still stopped.
            flush();
        } catch (TransportException flushError) {
            Log2.debug("TWpMemoryTransport", "Error when flushing", null);
        }
        super.close();
        open = false;
        executor.shutdown();
    }

    @Override
    public final void open() {
        try {
            if (!open) {
                open = true;
                if (autoPair) {
                    MemoryTransport other = new MemoryTransport(registry, serviceId, timeout, false);
                    try {
                        // Each PipedInputStream is built on the other end's output, so bytes
                        // written here reach the peer and the reverse holds too.
                        other.inputStream = new PipedInputStream((PipedOutputStream) outputStream);
                        inputStream = new PipedInputStream((PipedOutputStream) other.outputStream);
                    } catch (IOException e) {
                        throw new TransportException(0, "Error paring transport streams", e);
                    }
                    // The lookup and the enqueue run under the registry lock, so the server cannot
                    // be removed from the map between them.
                    synchronized (registry) {
                        if (serviceId == null) {
                            throw new TransportException(0,
                                    "Invalid input when adding incoming connection");
                        }
                        if (!serviceId.equals(other.serviceId)) {
                            throw new TransportException(0,
                                    "Service ID's don't match when adding incoming connection");
                        }
                        // The server must already have called release; otherwise open fails with
                        // code 1 and this end is left closed.
                        if (!((Map) registry.entries).containsKey(serviceId)) {
                            throw new TransportException(1, "Server socket is not running");
                        }
                        ((MemoryServerTransport) ((Map) registry.entries).get(serviceId)).enqueue(other);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including TransportException, propagates unchecked. open is reset and
            // the output pipe, already connected to the dropped peer, is replaced so that a later
            // open pairs again.
            open = false;
            outputStream = new PipedOutputStream();
            throw rethrow(thrown);
        }
    }

    @Override
    public final int read(final byte buffer[], final int offset, final int length) throws TransportException {
        if (!open) {
            throw new TransportException(1, "Transport is not open");
        }
        try {
            Callable<Integer> readThread = new Callable<Integer>() {
                public Integer call() throws Exception {
                    return inputStream.read(buffer, offset, length);
                }
            };
            // The read runs on the executor so the caller can stop waiting after timeout ms, since
            // PipedInputStream.read blocks until data arrives.
            Future<Integer> future = executor.submit(readThread);
            // A read that times out has its task cancelled so it does not consume data later.
            try {
                // Returns the count from the stream read, which may be less than length, or -1 at
                // end of stream.
                return future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                throw e;
            }
        } catch (InterruptedException e) {
            // The codes are 0 for an interruption or a failure inside the stream call, 3 for a
            // timeout and 4 for anything else.
            throw new TransportException(0, "Interrupted when reading", e);
        } catch (ExecutionException e) {
            throw new TransportException(0, "Execution exception when reading", e);
        } catch (TimeoutException e) {
            throw new TransportException(3, "Timed out when reading", e);
        } catch (Exception e) {
            throw new TransportException(4, "Exception when reading", e);
        }
    }

    @Override
    public final void write(final byte buffer[], final int offset, final int length) throws TransportException {
        if (!open) {
            throw new TransportException(1, "Transport is not open");
        }
        try {
            Callable<Integer> writeThread = new Callable<Integer>() {
                public Integer call() throws Exception {
                    outputStream.write(buffer, offset, length);
                    return 0;
                }
            };
            Future<Integer> future = executor.submit(writeThread);
            // A write that times out has its task cancelled so it does not deliver data later.
            try {
                // The wait is bounded because PipedOutputStream.write blocks while the peer has
                // not read enough to free pipe space.
                future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                throw e;
            }
        } catch (InterruptedException e) {
            throw new TransportException(0, "Interrupted when writing", e);
        } catch (ExecutionException e) {
            throw new TransportException(0, "Execution exception when writing", e);
        } catch (TimeoutException e) {
            throw new TransportException(3, "Timed out when writing", e);
        } catch (Exception e) {
            throw new TransportException(4, "Exception when writing", e);
        }
    }

    @Override
    public final boolean isOpen() {
        return open;
    }

    // Rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast throws the same Throwable unchanged, and the RuntimeException return
        // type lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
