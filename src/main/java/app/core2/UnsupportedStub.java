/*
 * StatusProvider whose three methods each throw NullPointerException through throw null instead of
 * returning a value.
 */
package app.core2;

public final class UnsupportedStub implements StatusProvider {
    @Override // ads.StatusProvider
    public final DeviceState getState() {
        throw null;
    }

    @Override // ads.StatusProvider
    public final boolean isEnabled() {
        throw null;
    }

    @Override // ads.StatusProvider
    public final int getSize() {
        throw null;
    }
}
