/*
 * Represents one remote player device and runs every playback command against it on a
 * single-thread executor. Each command opens a fresh connection to the device, runs a
 * CommandAction on the connected client, maps player errors to Java exceptions and closes the
 * connection. Results come back as futures that can notify a listener when done. The first status
 * listener also registers the shared status handler with the remote player and puts this adapter
 * into PlayerManager.devices, so StatusDispatcher can reach it. Identity is the device uuid.
 */
package whisper.player.adapter;

import android.util.Log;

import app.device.Device;
import app.device.DeviceCallback;

import core.Connection;
import core.ServiceTarget;
import core.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import media.MediaInfo;
import media.PlayerStatus;
import media.StatusListener;

import player.Player;

import simpleplayer.MediaCondition;
import simpleplayer.PlayerState;
import simpleplayer.SimplePlayer;
import simpleplayer.SimplePlayerClient;
import simpleplayer.SimplePlayerError;
import simpleplayer.SimplePlayerException;
import simpleplayer.SimplePlayerStatus;

public final class PlayerDeviceAdapter implements Player {
    public Device device;
    /**
     * Guarded by its own monitor; StatusDispatcher copies it under the same lock before notifying.
     */
    public ArrayList<StatusListener> listeners = new ArrayList<>();
    public CommandExecutor executor;

    /**
     * FutureTask that can tell one listener when it completes, whichever comes first between
     * completion and setCallback.
     */
    public final class CommandFuture<T> extends FutureTask<T> implements Player.AsyncFuture<T> {
        public Player.FutureListener<T> callback;

        public CommandFuture(java.lang.Runnable runnable, T t) {
            super(runnable, t);
        }

        public CommandFuture(java.util.concurrent.Callable<T> callable) {
            super(callable);
        }

        /**
         * FutureTask calls this once the task finishes, fails or is cancelled. It is synchronized
         * with setCallback, so a listener stored before completion is called here, and one set
         * afterwards is called directly; either way it runs exactly once.
         */
        @Override
        public synchronized void done() {
            if (callback != null) {
                callback.futureIsNow(this);
            }
        }

        /**
         * Only one listener is kept; a second call while the task is still running replaces the
         * first.
         */
        @Override
        public synchronized void setCallback(Player.FutureListener<T> callback) {
            if (isDone()) {
                //call back now!!
                callback.futureIsNow(this);
            } else {
                this.callback = callback;
            }
        }
    }

    public final class CommandExecutor extends ThreadPoolExecutor {
        public CommandExecutor() {
            // Core and max size 1 with an unbounded LinkedBlockingQueue give one worker thread, so
            // commands for this device run one at a time in submission order.
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        /**
         * Overriding both newTaskFor methods makes submit return a CommandFuture, which
         * callService relies on when it casts the result to AsyncFuture.
         */
        @Override
        public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new CommandFuture<>(callable);
        }

        @Override
        public <T> RunnableFuture<T> newTaskFor(java.lang.Runnable runnable, T value) {
            return new CommandFuture<T>(runnable, value);
        }

        @Override
        public void finalize() {
            shutdown();
        }
    }

    public PlayerDeviceAdapter(Device device) {
        this.device = device;
        this.executor = new CommandExecutor();
    }

    /**
     * Equal to any Player with the same id, including adapters built separately for the same
     * device; hashCode matches this by also using the uuid.
     */
    @Override
    public boolean equals(Object device) {
        if (device instanceof Player) {
            return this.device.uuid.equals(((Player) device).getId());
        }
        return false;
    }

    @Override
    public String getName() {
        return this.device.friendlyName;
    }

    @Override
    public int hashCode() {
        return this.device.uuid.hashCode();
    }

    @Override
    public String getId() {
        return this.device.uuid;
    }

    /**
     * If the device is already in the map, its handler is already on the remote player, so the
     * listener is only added locally and a completed future is returned. Otherwise this blocks in
     * getHandler until the platform is ready, then registers the handler remotely and adds the
     * listener on the executor thread.
     */
    @Override
    public Player.AsyncFuture<Void> addStatusListener(final StatusListener listener) {
        final DeviceCallback cb;
        if (PlayerManager.devices.containsKey(device.uuid)) {
            Log.i("WPControllerAdapter", "registerHandlerForDevice - already registered");
            synchronized (listeners) {
                listeners.add(listener);
            }
            cb = null;
        } else {
            Log.i("WPControllerAdapter", "registerHandlerForDevice - getting from processor");
            cb = PlayerManager.getHandler();
        }

        Log.d("PlayerDeviceImpl", "addStatusListener - cb:" + cb);

        if (cb != null) {
            return callService(new CommandAction<Void>() {
                @Override
                public Void execute(SimplePlayerClient client) {
                    Log.d("PlayerDeviceImpl", "addStatusListener - connected, calling client" + client);
                    client.addStatusCallback(cb);
                    // The map entry is made only after the remote call succeeds, so a failed
                    // registration leaves the device out and the next add tries again.
                    PlayerManager.devices.put(device.uuid, PlayerDeviceAdapter.this);
                    synchronized (listeners) {
                        listeners.add(listener);
                    }
                    Log.d("PlayerDeviceImpl", "addStatusListener - returning");
                    return null;
                }

            }, "Cannot add StatusListener");
        } else {
            Log.d("PlayerDeviceImpl", "addStatusListener - skipping call");

            // With no handler, the listener is not stored; the future is run here so it is already
            // done when returned.
            CommandFuture<Void> future = new CommandFuture<Void>(new SkipRunnable(), null);
            future.run();
            return future;
        }

    }

    /**
     * The listener is always dropped locally. Only when none remain is the device taken out of the
     * map and the handler removed from the remote player.
     */
    @Override
    public Player.AsyncFuture<Void> removeStatusListener(final StatusListener listener) {
        final boolean empty;
        synchronized (listeners) {
            listeners.remove(listener);
            empty = listeners.isEmpty();
        }

        // Called before checking whether the list is empty, so this blocks until the platform is
        // ready even when other listeners remain.
        final DeviceCallback cb = PlayerManager.getHandler();

        if (empty) {
            if (cb != null) {
                Log.i("WPControllerAdapter", "unregisterHandlerForDevice - Removing device from the map");
                // Removed before the remote call is queued, so status updates stop reaching this
                // adapter even if that call fails.
                PlayerManager.devices.remove(device.uuid);

                return callService(new RemoveListenerCommand(cb), "Cannot remove StatusListener");
            } else {
                Log.d("PlayerDeviceImpl", "removeStatusListener - skipping call");

                CommandFuture<Void> future = new CommandFuture<Void>(new RemoveSkipRunnable(), null);
                future.run();
                return future;
            }
        } else {
            // Other listeners still use the handler, so nothing is sent to the device.
            CommandFuture<Void> future = new CommandFuture<Void>(new RemoveKeepRunnable(), null);
            future.run();
            return future;
        }
    }

    @Override
    public Player.AsyncFuture setUrl(String mediaLoc, String mime) {
        // Only the location is checked; mime is passed on as SetUrlCommand's options unchecked.
        Objects.requireNonNull(mediaLoc, "mediaLoc is null");


        return callService(new SetUrlCommand(mediaLoc, mime), "Cannot set Url on media device");
    }

    @Override
    public String toString() {
        return device.friendlyName + " (" + device.uuid + ")";
    }

    @Override
    public Player.AsyncFuture<Void> pause() {
        return callService(new PauseCommand(), "Cannot pause media device");
    }

    /**
     * Queues the action on this adapter's executor and returns at once. On the worker thread a new
     * connection is built for the command. Errors surface through the future: INVALID_ARGUMENT
     * becomes IllegalArgumentException, INVALID_STATE becomes IllegalStateException, and anything
     * else becomes IOException with failMsg as its message and the original as its cause.
     */
    public <T> Player.AsyncFuture<T> callService(final CommandAction<T> action, final String failMsg) {
        return (Player.AsyncFuture<T>) executor.submit(new Callable<T>() {
            @Override
            public T call() throws IOException {
                Device target = PlayerDeviceAdapter.this.device;
                ServiceTarget serviceTarget = new ServiceTarget(PlayerManager.appId, target);
                Connection connection = new Connection<>(target, Strings.resolveTarget(serviceTarget),
                        new SimplePlayer.ClientFactory(), null);
                connection.retry = true;
                Log.d("PlayerDeviceImpl", "callService.run() - connection=" + connection);
                try {
                    if (false) {
                        throw (SimplePlayerException) null;
                    }
                    SimplePlayerClient client = (SimplePlayerClient) connection.connect();
                    Log.d("PlayerDeviceImpl", "callService.run() - client=" + client);
                    return action.execute(client);
                } catch (SimplePlayerException e) {
                    Log.e("PlayerDeviceImpl", "SimplePlayerException: ", e);
                    SimplePlayerError error = e.error;
                    if (error == SimplePlayerError.INVALID_ARGUMENT) {
                        throw new IllegalArgumentException(e.message);
                    }
                    if (error == SimplePlayerError.INVALID_STATE) {
                        throw new IllegalStateException(e.message);
                    }
                    throw new IOException(failMsg, e);
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Exception: ", e);
                    throw new IOException(failMsg, e);
                } finally {
                    // Runs on success and on every error path, so no connection outlives its
                    // command.
                    connection.close();
                }
            }
        });
    }

    @Override
    public Player.AsyncFuture<Void> play() {
        return callService(new PlayCommand(), "Cannot play media device");
    }

    /**
     * Converted through buildStatus on the worker thread, the same mapping StatusDispatcher uses
     * for pushed updates.
     */
    @Override
    public Player.AsyncFuture<PlayerStatus> getStatus() {
        return callService(new CommandAction<PlayerStatus>() {
            @Override
            public PlayerStatus execute(SimplePlayerClient client) {
                SimplePlayerStatus status = client.getStatus();
                return buildStatus(status);
            }
        }, "Cannot get Status from media device");
    }

    @Override
    public Player.AsyncFuture<MediaInfo> getMediaInfo() {
        return callService(new MediaInfoCommand(), "Cannot get Media info from media device");
    }

    @Override
    public Player.AsyncFuture<Long> getDuration() {
        return callService(new DurationCommand(), "Cannot get Duration from media device");
    }

    @Override
    public Player.AsyncFuture<Long> getPosition() {
        return callService(new PositionCommand(), "Cannot get Position from media device");
    }

    /**
     * delta is passed as SeekCommand's position, and that command always seeks in absolute mode.
     */
    @Override
    public Player.AsyncFuture seek(long delta) {
        return callService(new SeekCommand(delta), "Cannot seek on media device");
    }

    @Override
    public Player.AsyncFuture<Void> stop() {
        return callService(new StopCommand(), "Cannot stop media device");
    }


    /**
     * Maps the player state to a number in order: NO_SOURCE gives 1 through FINISHED, which gives
     * 7, and any other state gives 8. For example, PAUSED gives 5, and that number is used to
     * build the returned PlayerStatus.
     */
    public PlayerStatus buildStatus(SimplePlayerStatus status) {
        int state;
        int mode;

        if (status.state == PlayerState.NO_SOURCE) {
            state = 1;
        } else if (status.state == PlayerState.PREPARING_MEDIA) {
            state = 2;
        } else if (status.state == PlayerState.READY_TO_PLAY) {
            state = 3;
        } else if (status.state == PlayerState.PLAYING) {
            state = 4;
        } else if (status.state == PlayerState.PAUSED) {
            state = 5;
        } else if (status.state == PlayerState.SEEKING) {
            state = 6;
        } else if (status.state == PlayerState.FINISHED) {
            state = 7;
        } else {
            state = 8;
        }

        if (status.condition == MediaCondition.GOOD) {
            mode = 1;
        } else if (status.condition == MediaCondition.WARNING_CONTENT) {
            mode = 2;
        } else if (status.condition == MediaCondition.WARNING_BANDWIDTH) {
            mode = 3;
        } else {
            mode = 4;
        }

        PlayerStatus m = new PlayerStatus(state);
        boolean muted = status.muteFlags[0];
        boolean canMute = status.muteFlags[1];

        return m;
    }

    /**
     * One player operation run against a connected client on the executor thread; callService maps
     * any exception it throws.
     */
    public interface CommandAction<T> {
        T execute(SimplePlayerClient client);
    }

}
