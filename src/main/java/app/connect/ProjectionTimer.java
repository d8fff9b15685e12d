/*
 * Background thread that feeds a MediaProjection into a new ScreenEncoder. It configures the
 * encoder, mirrors the screen into a 1280 by 720 virtual display drawn on the encoder's input
 * surface, then drains encoder output on this thread. Any exception is logged under ScreenRecord
 * and ends the thread.
 */
package app.connect;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.Surface;

import logging.ExceptionLogger;
import app.screen.ScreenEncoder;

public final class ProjectionTimer extends Thread{

    public final MediaProjection projection;
    public final ScreenEncoder recorder;

    public ProjectionTimer (MediaProjection projection, Context context) {
        this.projection = projection;
        recorder = new ScreenEncoder(context);
    }

    @Override
    public void run() {
        try {

            // Has to run before inputSurface is read, because the virtual display renders into
            // that surface.
            recorder.configureEncoder();
            Surface surface = recorder.inputSurface;
            projection.createVirtualDisplay("ScreenRecord-display",
                    1280, 720,
                    1, 1,
                    surface, null, null);

            recorder.running = true;
            recorder.drainOutput();

        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("run: "), "ScreenRecord");
        }
    }
}
