/*
 * Binder interface through which a single Bundle reaches a callback.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    public void onBundle(Bundle bundle);
}
