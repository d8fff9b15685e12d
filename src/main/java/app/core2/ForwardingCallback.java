/*
 * Relays overlay lifecycle events to a delegate handler. Only open and close also broadcast
 * OpenNotice or CloseNotice through the dispatcher, after the delegate returns, so a delegate that
 * throws stops that broadcast.
 */
package app.core2;

import common.CloseNotice;
import listeners.OpenNotice;
import overlay.OverlayListener;

public final class ForwardingCallback implements OverlayListener {
    public final OverlayEventHandler delegate;
    public final EventDispatcher dispatcher;

    public ForwardingCallback(OverlayEventHandler delegate, EventDispatcher dispatcher) {
        this.delegate = delegate;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onOverlayOpened() {
        this.delegate.onOverlayOpened();
        this.dispatcher.notifyListeners(OpenNotice.INSTANCE);
    }

    @Override
    public final void onHide() {
        this.delegate.onHide();
    }

    @Override
    public final void onShow() {
        this.delegate.onShow();
    }

    @Override
    public final void onOverlayClosed(int reason) {
        // The close reason reaches only the delegate; dispatcher listeners receive the fixed
        // CloseNotice instance.
        this.delegate.onOverlayClosed(reason);
        this.dispatcher.notifyListeners(CloseNotice.INSTANCE);
    }

    @Override
    public final void onPause() {
        this.delegate.onPause();
    }

    @Override
    public final void onResume() {
        this.delegate.onResume();
    }
}
