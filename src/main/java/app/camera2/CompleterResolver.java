/*
 * An attacher that stores the completer it receives on a SurfaceRequestHolder and returns a label
 * naming the requested size and the holder's hashCode.
 */
package app.camera2;

import android.util.Size;

import app.cameraconfig.OptionConfig;
import app.futures.FutureAdapter;
import app.preview.SurfaceRequestHolder;

/**
 * Stores a completer on its target and describes the future it belongs to.
 */
public final class CompleterResolver implements FutureAdapter.Attacher, OptionConfig.OptionVisitor {
  public final Object target;
  public final Object size;


  @Override
  public final Object attach(final FutureAdapter.CompletionHandle completer) {
    // target must be a SurfaceRequestHolder and size must be a Size, otherwise these casts throw
    // ClassCastException.
    SurfaceRequestHolder surfaceProvider = (SurfaceRequestHolder) target;
    final Size sizeCopy = (Size) size;

    surfaceProvider.surfaceCompleter = completer;
    return "SettableFuture size: " + sizeCopy +
        " hashCode: " + surfaceProvider.hashCode();
  }

  public CompleterResolver(final Object target, final Object field) {
    this.target = target;
    this.size = field;
  }
}
