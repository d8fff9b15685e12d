/*
 * Binder interface exposing a media item's duration, URI, type, index and a wrapped callback
 * object.
 */
package app.core2;

import android.net.Uri;
import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface MediaInfo extends IInterface {
   double getDuration();

   Uri getUri();

   int getType();

   ObjectWrapper getCallback();

   int getIndex();
}
