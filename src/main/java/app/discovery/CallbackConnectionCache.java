package app.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;

import app.device.DeviceCallback;
import app.device.DiscoveryApi;
import app.net.NetworkUtils;
import app.registry.ServiceRegistry;
import app.util.ClientConnection;
import app.util.ClientConnection.ClientHandler;
import app.util.ClientConnection.DiscoveryHandler;
import app.util.Log2;
import app.util.Strings;
import app.util.Threads;
import app.wpt.WptException;

/**
 * Cache for {@link DeviceCallback} connections.
 */
public final class CallbackConnectionCache {
    /**
     * Connection entry struct.
     */
    public final class CallbackConnection<N, T extends TServiceClient> {
        /**
         * Dedicated single thread executor of this entry
         */
        public final ExecutorService executor;

        /**
         * Client connection
         */
        public ClientConnection<N, T> client;

        /**
         * flag tracking active entry connectivity. true = active.
         */
        public boolean active;

        /**
         * Creates the connection entry.
         * @param callback device callback
         * @param factory client factory
         */
        public CallbackConnection(final DeviceCallback callback, final TServiceClientFactory<T> factory) {
            client = new ClientConnection<>(callback, factory);
            executor = Executors.newSingleThreadExecutor(new Threads.NamedThreadFactory("CallbackConnectionCache_Data"));
            active = true;
        }
    };

    /**
     * Runnable task wrapper
     */
    public final class CallbackInvokeTask<N, T extends TServiceClient> implements Runnable {
        /**
         * Device callback
         */
        public final DeviceCallback callback;

        /**
         * DiscoveryHandler interface
         */
        public final DiscoveryHandler<N> handler;

        /**
         * Connection w/ entry lock
         */
        public final CallbackConnection<N, T> connection;

        /**
         * Creates this
         * 
         * @param callback device callback
         * @param handler discovery hander
         * @param connection connection
         */
        public CallbackInvokeTask(DeviceCallback callback, DiscoveryHandler<N> handler, CallbackConnection<N, T> connection) {
            this.callback = callback;
            this.handler = handler;
            this.connection = connection;
        }
        
        /**
         * Handles a connection failure exception.
         * @param exception
         */
        public final void handleConnectFailure(final Exception exception) {
            if (exception instanceof WptException) {
                final WptException wexp = (WptException) exception;
                // Type 1006 drops the whole callback entry, so later invokes for it return 3 until
                // the callback is added again.
                if (wexp.getType() == 1006) {
                    removeCallback(callback);
                }
                try {
                    handler.onConnectFailed(wexp.getType());
                } catch (TException e) {
                    Log2.error(TAG, "handler.connectFail() throw exception", e);
                }
            } else if (exception instanceof TTransportException) {
                final TTransportException texp = (TTransportException) exception;
                // A NOT_OPEN transport drops the callback entry just like type 1006; other
                // transport types only notify the handler.
                if (texp.getType() == TTransportException.NOT_OPEN) {
                    removeCallback(callback);
                }
                try {
                    handler.onConnectFailed(texp.getType());
                } catch (TException e) {
                    Log2.error(TAG, "handler.connectFail() throw exception", e);
                }
            }
        }
        
        /**
         * Logs connect an error.
         * @param e
         * @param callback
         */
        public final void logConnectError(final Exception e, final DeviceCallback callback) {
            if (e instanceof WptException) {
                final WptException wexp = (WptException) e;
                Log2.error(TAG, "Exception (WPTException), when attempting to connect to callback:" + Strings.describe(callback) + ", reason=" + wexp.getType() + ", message=" + e.getMessage(), null);
            }
            else if (e instanceof TTransportException) {
                final TTransportException texp = (TTransportException) e;
                Log2.error(TAG, "Exception (TTransportException), when attempting to connect to callback:" + Strings.describe(callback) + ", reason=" + texp.getType() + ", message=" + e.getMessage(), null);
            }
            else {
                Log2.error(TAG, "Failed to connect to callback: " + Strings.describe(callback), e);
            }
        }

        /**
         * Invokes this
         */
        @SuppressWarnings("unchecked")
        @Override
        public final void run() {
            N remoteClient = null;
            // The entry monitor serializes connection setup against removeConnection, which clears
            // active under the same monitor, so a removed entry never opens a new client.
            synchronized (connection) {
                // conn disabled/closed?
                synchronized (connection) {
                    if (!connection.active) {
                        return;
                    }
                }
                
                final ClientConnection<N, T> client = connection.client;
                synchronized (client) {
                    try {
                        // Waits at most 2000 ms for the client; on failure the client is closed so
                        // the next task starts from a fresh connection attempt.
                        remoteClient = (N) client.awaitClient(2000);
                    } catch (TException e) {
                        logConnectError(e, callback);
                        handleConnectFailure(e);
                        client.close();
                    }
                }
            }
            // The handler runs outside the entry monitor but under the client's monitor, so a slow
            // handler does not block removal while calls on one client stay serialized.
            if (remoteClient != null) {
                synchronized (remoteClient) {
                    try {
                        handler.onConnected(remoteClient);
                    } catch (Exception e) {
                        logConnectError(e, callback);
                        handleConnectFailure(e);
                    }
                }
            }
        }
    };

    /**
     * Runnable task wrapper
     */
    public final class ServiceDiscoveryTask implements Runnable {
        /**
         * Device callback
         */
        public final DeviceCallback callback;

        /**
         * Handler invoked with the discovery client
         */
        public final ClientHandler<DiscoveryApi.Client> handler;

        /**
         * Connection w/ entry lock
         */
        public final CallbackConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig> connection;
        
        /**
         * Creates this
         * 
         * @param callback device callback
         * @param handler discovery hander
         * @param connection connection
         */
        public ServiceDiscoveryTask(DeviceCallback callback, ClientHandler<DiscoveryApi.Client> handler, CallbackConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig> connection) {
            this.callback = callback;
            this.handler = handler;
            this.connection = connection;
        }
        
        /**
         * Handles a connection failure exception.
         * @param exception
         */
        public final void handleDiscoveryFailure(final Exception exception) {
            if (exception instanceof WptException) {
                final WptException wexp = (WptException) exception;
                if (wexp.getType() == 1006) {
                    removeCallback(callback);
                }
                try {
                    ((RefreshCallback) handler).onConnectFailed(wexp.getType());
                } catch (TException e) {
                    Log2.error(TAG, "handler.connectFail() throw exception", e);
                }
            } else if (exception instanceof TTransportException) {
                final TTransportException texp = (TTransportException) exception;
                if (texp.getType() == TTransportException.NOT_OPEN) {
                    removeCallback(callback);
                }
                try {
                    ((RefreshCallback) handler).onConnectFailed(texp.getType());
                } catch (TException e) {
                    Log2.error(TAG, "handler.connectFail() throw exception", e);
                }
            }
        }
        
        /**
         * Logs discovery error.
         * @param e
         * @param callback
         */
        public final void logDiscoveryError(final Exception e, final DeviceCallback callback) {
            if (e instanceof WptException) {
                final WptException wexp = (WptException) e;
                Log2.error(TAG, "Exception (WPTException), when attempting to connect to callback:" + Strings.describe(callback) + ", reason=" + wexp.getType() + ", message=" + e.getMessage(), null);
            }
            else if (e instanceof TTransportException) {
                final TTransportException texp = (TTransportException) e;
                Log2.error(TAG, "Exception (TTransportException), when attempting to connect to callback:" + Strings.describe(callback) + ", reason=" + texp.getType() + ", message=" + e.getMessage(), null);
            }
            else {
                Log2.error(TAG, "Failed to connect to callback: " + Strings.describe(callback), e);
            }
        }

        /**
         * Creates the service discovery client, retrying up to three times.
         * @return a service discovery client
         */
        public final DiscoveryApi.Client createClient(final ClientConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig> conn) {
            DiscoveryApi.Client client = null;
            synchronized (conn) {
                ClientConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig> clientConn = conn;
                TException lastException = null;
                int counter = 0;
                final int COUNTER_MAX = 3;
                // Tries at most COUNTER_MAX (3) times; each failure closes the client and builds a
                // new one, so three failures mean three separate connection attempts.
                while (counter < COUNTER_MAX && client == null) {
                    try {
                        Log2.info(TAG, "Create client for service discovery callback: " + "Retry= " + counter, null);
                        client = (DiscoveryApi.Client) clientConn.awaitClient(2000);
                    } catch (TException e) {
                        lastException = e;
                        logDiscoveryError(lastException, callback);
                        // try again on error
                        counter++;
                        clientConn.close();
                        // The replacement connection is stored in the entry, so later fetches and
                        // removal use it.
                        clientConn = new ClientConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig>(callback, new DiscoveryApi.ClientConfig.Builder());
                        connection.client = clientConn;
                    }
                }
                // lastException is non-null here because client stays null only when every attempt
                // threw.
                if (client == null) {
                    handleDiscoveryFailure(lastException);
                }
            }
            return client;
        }
        
        /**
         * Fetches the service discovery client.
         * @return a service discovery client
         */
        public final DiscoveryApi.Client fetchClient() {
            DiscoveryApi.Client client = null;
            // conn disabled/closed?
            synchronized (connection) {
                synchronized (connection) {
                    if (!connection.active) {
                        return null;
                    }
                }
                // createClient locks the ClientConnection, while the entry monitor is held here so
                // removal cannot interleave.
                client = createClient(connection.client);
            }
            return client;
        }

        @Override
        public final void run() {
            DiscoveryApi.Client remoteClient = fetchClient();
            if (remoteClient != null) {
                boolean success = false;
                final int COUNTER_MAX = 3;
                int counter = 0;
                Exception lastException = null;
                // Stops after a successful invoke, after 3 failures, or when a fresh client cannot
                // be fetched.
                while (counter < COUNTER_MAX && remoteClient != null && !success) {
                    try {
                        synchronized (remoteClient) {
                            success = ((RefreshCallback) handler).invokeCallback(remoteClient);
                            if (success) {
                                Log2.info(TAG, "Service discovery callback invokes successfully", null);
                            } else {
                                counter++;
                            }
                        } 
                    } catch (Exception e) {
                        lastException = e;
                        logDiscoveryError(lastException, callback);
                        // try again on error
                        counter++;
                        connection.client.close();
                        // The entry gets a new client so the refetch below does not reuse the
                        // closed one.
                        connection.client = new ClientConnection<DiscoveryApi.Client, DiscoveryApi.ClientConfig>(callback, new DiscoveryApi.ClientConfig.Builder());
                        remoteClient = fetchClient();
                    } 
                }
                // This runs only when the loop ends without success; lastException may be null if
                // no attempt threw.
                if (!success) {
                    handleDiscoveryFailure(lastException);
                }
            }
        }
    };

    /**
     * Debug tag
     */
    private static final String TAG = "CallbackConnectionCache";

    /**
     * Callback registry
     */
    public final ServiceRegistry registry;

    /**
     * Lock guarding the connections and the registry
     */
    public final ReentrantReadWriteLock lock;

    /**
     * Mapping of service identifiers to {@link CallbackConnection} instances
     */
    public final HashMap<String,CallbackConnection> connections;

    /**
     * Ctor 
     */
    public CallbackConnectionCache(Class<?>[] supportedCallbacks) {
        lock = new ReentrantReadWriteLock(); 
        connections = new HashMap<String,CallbackConnection>();
        registry = new ServiceRegistry(supportedCallbacks);
    }

    /**
     * Adds new callback connection, and creates a client according to supplied factory
     * 
     * @param callback device callback
     * @param factory client factory that creates remote procedure callers
     */
    public final <N, T extends TServiceClient> void addCallbackConnection(final DeviceCallback callback, final TServiceClientFactory<T> factory, Class<N> handlerType) {
        // Only callbacks that pass isLocalCallback can be cached; others are rejected with an
        // exception and not ignored.
        if (!isLocalCallback(callback)) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- callback must be hosted on local device");
        }
        // already exists?
        if (findConnection(callback) != null) {
            return;
        }
        // The cache stores its own DeviceCallback built from the caller's, which serves both as
        // the map key source and the registry entry.
        final DeviceCallback localCopy = new DeviceCallback(callback);
        lock.writeLock().lock();
        try {
            // shouldn't happen unless this method is called w/ same callback multiple times
            if (connections.containsKey(serviceIdOf(localCopy))) {
                Log2.warn(TAG, "Redundant call for addCallbackConnection for callback: "
                                                + Strings.describe(localCopy), null);
                return;
            }
            connections.put(serviceIdOf(localCopy), new CallbackConnection<N, T>(localCopy, factory));
            registry.register(handlerType, localCopy);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Removes all connections
     */
    public final void clearConnections() {
        final List<String> connIds;
        lock.writeLock().lock();
        try {            
            connIds = new ArrayList<String>(connections.keySet());
        } finally {
            lock.writeLock().unlock();
        }
        // Iterates over a copy of the keys because removeConnection removes from the map; each
        // removal takes the write lock itself.
        for (final String connId: connIds) {
            removeConnection(connId);
        }
    }

    /**
     * Searches for a callback by service identifier, and if found, return the structure, else null.
     * 
     * @param callback device callback to be searched for
     * @return {@link CallbackConnection}, or null if not found
     */
    public final CallbackConnection findConnection(final DeviceCallback callback) {
        lock.readLock().lock();
        try {
            return connections.get(serviceIdOf(callback));
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns the registered callbacks.
     * 
     * @return a set of registered callbacks
     */
    public final Set getRegisteredCallbacks() {
        lock.readLock().lock();
        try {
            final Set services = registry.registered();
            return services;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Invokes remote callback according to service identifier.
     * 
     * @param callback device callback representing the callback entry to the service
     * @param handler discovery handler
     * 
     * @return result returns 1 if successful, 2 if the executor rejected the task, 3 if no connection was found
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public final int invokeCallback(final DeviceCallback callback,
            final DiscoveryHandler handler) {
        final CallbackConnection connection = findConnection(callback);
        if (connection != null) {
            try {
                // Each entry has one single-thread executor, so tasks for the same callback run
                // one after another in submit order.
                connection.executor.execute(new CallbackInvokeTask(callback, handler, connection));
                return 1;
            } catch (final RejectedExecutionException e) {
                Log2.debug(TAG, "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
                return 2;
            }
        }
        Log2.debug(TAG, "No callback data found when trying to invoke callback: " + Strings.describe(callback), null);
        return 3;
    }

    /**
     * Removes an existing {@link CallbackConnection} instance, if indeed exists.
     * 
     * @param serviceId identifier representing the callback service
     */
    public final void removeConnection(String serviceId) {
        CallbackConnection entry;
        // removes entry
        lock.writeLock().lock();
        try {
            entry = connections.remove(serviceId);
            Log2.debug(TAG, ((entry == null) ? "No callback entry found for: " : "Removing callback connection for: ") + serviceId, null);
            registry.unregister(serviceId);
        } finally {
            lock.writeLock().unlock();
        }
        // Resources are released after the write lock is dropped, so closing a client never blocks
        // map lookups.
        if (entry != null) {
            // only close available resources, if connection / entry exists
            synchronized (entry) {
                // Cleared under the entry monitor so queued tasks see it and return without
                // connecting.
                entry.active = false;
            }
            entry.client.close();
            // shutdown lets already queued tasks run; they exit early because active is now false.
            entry.executor.shutdown();
        }
    }

    /**
     * Removes the supplied callback registry entry.
     * @param callback
     */
    public final void removeCallback(final DeviceCallback callback) {
        // Invalid or non-local callbacks are ignored here rather than throwing as serviceIdOf
        // would.
        if (!isLocalCallback(callback)) {
            return;
        }
        removeConnection(serviceIdOf(callback));
    }

    /**
     * Returns true if the supplied device callback represents a valid service on the local device.
     * 
     * @param callback device callback
     * 
     * @return true if callback represents valid service on local device, else false
     */
    public final boolean isLocalCallback(final DeviceCallback callback) {
        // A callback is local only if it has a device, a callback service with a non-empty service
        // id, and a device that passes Strings.isValidId.
        if (callback == null || callback.device == null || callback.callbackService == null || NetworkUtils.isEmpty(callback.callbackService.serviceId) || !Strings.isValidId(callback.device)) {
            return false;
        }
        return true;
    }

    /**
     * Extracts service identifier from a device callback.
     * 
     * @param callback device callback
     * 
     * @return the service identifier
     */
    public static String serviceIdOf(final DeviceCallback callback) {
        // Throws instead of returning null, since a null id cannot key the connections map.
        if (callback == null || callback.callbackService == null ||
                NetworkUtils.isEmpty(callback.callbackService.serviceId)) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- must contain a callback service with a valid service ID");
        }
        return callback.callbackService.serviceId;        
    }

}
