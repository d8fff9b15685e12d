/*
 * Receives binder transactions for the bundle callback interface and turns transaction code 1 into
 * an onBundle call implemented by subclasses.
 */
package cast.internal;

import android.os.Bundle;
import android.os.Parcel;

import binder.BinderStub;

import app.util.ParcelWriter;

public abstract class BundleCallbackStub extends BinderStub implements BundleCallback {
    @Override
    public final boolean dispatchTransaction(int code, Parcel sourceParcel, Parcel destParcel, int flags) {
        // Any other code is reported as unhandled by returning false, and nothing is read from the
        // parcel.
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle)ParcelWriter.readTyped(sourceParcel, Bundle.CREATOR);
        ParcelWriter.checkFullyRead(sourceParcel);
        onBundle(bundle);
        return true;
    }

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback", 1);
    }
}
