// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media service of one device: it fetches the URL it is handed (as the TV would), and keeps the
 * play state, position and volume of what it fetched. Every answer reaches its listener on the main
 * thread.
 */
public class DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    private static final String TAG = "ConnectSDK";
    /** Bits per second used to turn a byte count into a duration when nothing better is known. */
    private static final long AUDIO_BITRATE = 128_000;
    private static final long VIDEO_BITRATE = 2_000_000;

    /**
     * Only NONE and PIN_CODE exist here; the library's PairingType also has FIRST_SCREEN and
     * MIXED.
     */
    public enum PairingType {
        NONE,
        PIN_CODE
    }

    private final ConnectableDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final Runnable finish = this::onFinished;

    // Touched on the main thread only (commands from other threads are handed to it).
    private LaunchSession session;
    private long fetchedBytes;
    private long duration;
    private boolean loop;
    private PlayStateStatus state = PlayStateStatus.Idle;
    private long basePosition;
    private long playingSince;
    private float volume = 0.5f;

    public DeviceService(ConnectableDevice device) {
        this.device = device;
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch(mediaInfo, false, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        launch(mediaInfo, shouldLoop, listener);
    }

    private void launch(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        if (!device.isConnected()) {
            fail(listener, new ServiceCommandError(device.getFriendlyName() + " is not connected"));
            return;
        }
        // The phone downloads the media itself on this thread, while the library's services only
        // hand the URL to the TV, which fetches and plays it.
        new Thread(() -> {
            try {
                long bytes = fetch(mediaInfo.getUrl());
                main.post(() -> started(mediaInfo, bytes, shouldLoop, listener));
            } catch (IOException e) {
                fail(listener, new ServiceCommandError("Could not load " + mediaInfo.getUrl(), e));
            }
        }, "ConnectSDK-fetch").start();
    }

    /** Reads the whole body, as the TV does, and answers how many bytes came. */
    private static long fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            long count = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    count += n;
                }
            }
            return count;
        } finally {
            connection.disconnect();
        }
    }

    private void started(MediaInfo mediaInfo, long bytes, boolean shouldLoop, LaunchListener listener) {
        if (!device.isConnected()) {
            fail(listener, new ServiceCommandError(device.getFriendlyName() + " is not connected"));
            return;
        }
        String mime = mediaInfo.getMimeType() == null ? "" : mediaInfo.getMimeType();
        session = new LaunchSession(mediaInfo.getUrl());
        fetchedBytes = bytes;
        loop = shouldLoop;
        if (mime.startsWith("audio/")) {
            // Duration is guessed from the byte count at a fixed bitrate, whereas the library
            // reads it from the TV: a 1,000,000-byte video gives 1,000,000 * 8 * 1000 / 2,000,000
            // = 4000 ms, a 160,000-byte audio file gives 10,000 ms, and any other MIME type gives
            // 0.
            duration = bytes * 8 * 1000 / AUDIO_BITRATE;
        } else if (mime.startsWith("video/")) {
            duration = bytes * 8 * 1000 / VIDEO_BITRATE;
        } else {
            duration = 0;
        }
        Log.i(TAG, device.getFriendlyName() + " shows " + mediaInfo.getTitle() + " (" + fetchedBytes + " bytes, " + duration + " ms)");
        basePosition = 0;
        setPlaying();
        if (listener != null) {
            listener.onSuccess(new MediaLaunchObject(session));
        }
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        onMain(() -> {
            if (launchSession == null || launchSession == session) {
                session = null;
                basePosition = 0;
                duration = 0;
                setState(PlayStateStatus.Idle);
            }
            succeed(listener, null);
        });
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        onMain(() -> {
            if (checkMedia(listener)) {
                if (state != PlayStateStatus.Playing) {
                    if (state == PlayStateStatus.Finished || state == PlayStateStatus.Idle) {
                        basePosition = 0;
                    }
                    setPlaying();
                }
                succeed(listener, null);
            }
        });
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        onMain(() -> {
            if (checkMedia(listener)) {
                if (state == PlayStateStatus.Playing) {
                    basePosition = position();
                    setState(PlayStateStatus.Paused);
                }
                succeed(listener, null);
            }
        });
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        onMain(() -> {
            if (checkMedia(listener)) {
                basePosition = 0;
                setState(PlayStateStatus.Idle);
                succeed(listener, null);
            }
        });
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        onMain(() -> {
            if (checkMedia(listener)) {
                basePosition = Math.max(0, Math.min(position, duration));
                if (state == PlayStateStatus.Playing) {
                    setPlaying();
                } else if (state == PlayStateStatus.Finished) {
                    setState(PlayStateStatus.Paused);
                }
                succeed(listener, null);
            }
        });
    }

    @Override
    public void getDuration(DurationListener listener) {
        main.post(() -> {
            if (checkMedia(listener)) {
                listener.onSuccess(duration);
            }
        });
    }

    @Override
    public void getPosition(PositionListener listener) {
        main.post(() -> {
            if (checkMedia(listener)) {
                listener.onSuccess(position());
            }
        });
    }

    @Override
    public void subscribePlayState(PlayStateListener listener) {
        playStateListeners.add(listener);
        main.post(() -> {
            PlayStateStatus now = state;
            listener.onSuccess(now);
        });
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        changeVolume(0.1f, listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        changeVolume(-0.1f, listener);
    }

    private void changeVolume(float step, ResponseListener<Object> listener) {
        onMain(() -> {
            if (!device.isConnected()) {
                fail(listener, new ServiceCommandError(device.getFriendlyName() + " is not connected"));
                return;
            }
            // The level is kept here, starting at 0.5 and rounded to tenths, whereas the library
            // asks the TV to change its own volume: 0.5 goes to 0.6 on volumeUp, and 1.0 stays
            // 1.0.
            volume = Math.max(0f, Math.min(1f, Math.round((volume + step) * 10) / 10f));
            succeed(listener, volume);
        });
    }

    /** Called by the device when it disconnects: whatever was showing ends. */
    public void reset() {
        onMain(() -> {
            session = null;
            basePosition = 0;
            duration = 0;
            setState(PlayStateStatus.Idle);
        });
    }

    private void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }

    /**
     * Position comes from the local clock since play last started, whereas the library asks the TV
     * for it.
     */
    private long position() {
        if (state != PlayStateStatus.Playing) {
            return basePosition;
        }
        long position = basePosition + SystemClock.elapsedRealtime() - playingSince;
        if (duration <= 0) {
            return 0;
        }
        return loop ? position % duration : Math.min(position, duration);
    }

    private void setPlaying() {
        playingSince = SystemClock.elapsedRealtime();
        main.removeCallbacks(finish);
        if (duration > 0 && !loop) {
            main.postDelayed(finish, duration - basePosition);
        }
        setState(PlayStateStatus.Playing);
    }

    /**
     * Finished is reached by a local timer at the estimated end, whereas the library learns it
     * from the TV's play-state events.
     */
    private void onFinished() {
        if (state == PlayStateStatus.Playing) {
            basePosition = duration;
            setState(PlayStateStatus.Finished);
        }
    }

    private void setState(PlayStateStatus newState) {
        if (newState != PlayStateStatus.Playing) {
            main.removeCallbacks(finish);
        }
        if (state == newState) {
            return;
        }
        state = newState;
        for (PlayStateListener listener : playStateListeners) {
            main.post(() -> listener.onSuccess(newState));
        }
    }

    /** True when the device is connected and has media; otherwise the listener hears why not. */
    private boolean checkMedia(ResponseListener<?> listener) {
        String problem = !device.isConnected() ? device.getFriendlyName() + " is not connected"
                : session == null ? "No media is playing" : null;
        if (problem == null) {
            return true;
        }
        fail(listener, new ServiceCommandError(problem));
        return false;
    }

    private <T> void succeed(ResponseListener<T> listener, T value) {
        if (listener != null) {
            main.post(() -> listener.onSuccess(value));
        }
    }

    private void fail(ResponseListener<?> listener, ServiceCommandError error) {
        if (listener != null) {
            main.post(() -> listener.onError(error));
        }
    }
}
