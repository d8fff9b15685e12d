/*
 * Lets one object stand in for many callback interfaces, with behaviour that depends on which
 * constructor built it. The single delegate field holds an object whose type is fixed by the
 * constructor, and each interface method casts it to the type that method expects. Calling a
 * method on an adapter built for another role therefore throws ClassCastException. The latch
 * constructor pairs with signal, onFailure and onSuccess. The handler constructor pairs with
 * postResponse and postError. The ListenerSlot constructor pairs with setListener.
 */
package app.core2;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Adapts a single delegate object to a number of callback interfaces.
 */
public final class CallbackAdapter implements webview.WebViewLoadListener, JsonPayloadSource, ViewLifecycleListener, RequestHandler, ContextInitializer, ValueConsumer, tasks.TaskListener, inject.InstanceProvider {
    /**
     * The only state: its runtime type is set by the constructor and decides which methods can run
     * without a ClassCastException.
     */
    public final Object delegate;

    public CallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    public CallbackAdapter(Handler handler) {
        // The handler is wrapped so that postResponse and postError can post delivery runnables
        // through the wrapper's handler field.
        this.delegate = new HandlerExecutor(handler);
    }

    public CallbackAdapter(ViewDelegate delegate) {
        this.delegate = delegate;
    }

    // The latch is released by any of the task callbacks.
    public CallbackAdapter(common.NonNullGuard guard) {
        // The guard argument is not stored. The count of one means the first of signal, onFailure
        // or onSuccess releases waiters, and any later countDown on a zero latch has no effect.
        this.delegate = new CountDownLatch(1);
    }

    public CallbackAdapter(ListenerSlot adapter) {
        this.delegate = adapter;
    }

    public CallbackAdapter(di.Binding value) {
        this.delegate = value;
    }

    public CallbackAdapter() {
        this.delegate = new ArrayList();
    }

    @Override
    public final void accept(Object value) {
        // The delegate must be a ValueSource and the argument a ValueReceiver; the source's
        // current value is copied into the receiver.
        ValueSource adapter = (ValueSource) this.delegate;
        ValueReceiver missile = (ValueReceiver) value;
        int constant = StaticConfig.FLAGS;
        missile.setValue(adapter.value);
    }

    @Override
    public final void signal() {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public final void onTouch(MotionEvent ref) {}

    @Override
    public final void onSuccess(Object dummy) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public final void onWebViewLoaded(boolean isLoaded) {
        // A successful load completes the future with null; a failed load fails it with a fresh
        // exception instead.
        LoadFuture view = (LoadFuture) this.delegate;
        if (isLoaded) {
            view.complete(null);
            return;
        }
        Exception request = new Exception("Ad Web View failed to load.");
        view.fail(request);
    }

    @Override
    public final Object get() {
        // The inner provider is asked on every call, and each result is wrapped in a new
        // AdSettingsHolder.
        ad.AdSettings builder = (ad.AdSettings) ((inject.InstanceProvider) this.delegate).get();
        return new ad.AdSettingsHolder(builder);
    }

    @Override
    public final void destroy() {
        NativeAdPresenter feature = (NativeAdPresenter) this.delegate;
        AdController view = feature.controller;
        // With no controller nothing is removed; otherwise the media view is removed while holding
        // the controller's monitor, so it cannot interleave with other code synchronized on that
        // controller.
        if (view != null) {
            synchronized (view) {
                view.host.removeView("_videoMediaView");
            }
        }
        return;
    }

    /**
     * Stores the listener in the delegate slot and returns this so that calls can be chained.
     */
    public final CallbackAdapter setListener(AdEventListener listener) {
        ListenerSlot instance = (ListenerSlot) this.delegate;
        instance.listener = listener;
        return this;
    }

    public final void postResponse(Request task, Response response, Runnable runnable) {
        Object executor = task.lock;
        // The delivered flag is set under the request's own lock so that code synchronizing on
        // that lock sees it, and it is set before the response is posted.
        synchronized (executor) {
            task.responseDelivered = true;
        }
        task.addMarker("post-response");
        Object delivery = this.delegate;
        responses.ResponseDeliveryRunnable callback = new responses.ResponseDeliveryRunnable(task, response, runnable);
        ((HandlerExecutor) delivery).handler.post(callback);
    }

    public final void postError(Request task, RequestError error) {
        task.addMarker("post-error");
        // Errors travel the same route as responses: wrapped in a Response and posted with no
        // follow-up runnable.
        Response response = new Response(error);
        Object delivery = this.delegate;
        responses.ResponseDeliveryRunnable responseDelivery = new responses.ResponseDeliveryRunnable(task, response, null);
        ((HandlerExecutor) delivery).handler.post(responseDelivery);
    }

    @Override
    public final void attachToContext(boolean isEnabled, Context context, AdapterCache cache) throws AdapterException {
        AdapterHolder target = (AdapterHolder) this.delegate;
        // Any Throwable from the remote initialize becomes a RemoteCallException, which the outer
        // catch turns into an AdapterException carrying the original cause. Exceptions from
        // setEnabled are not rewrapped this way.
        try {
            ((AdapterWrapper) target.adapter).setEnabled(isEnabled);
            AdapterWrapper adapter = (AdapterWrapper) target.adapter;
            Objects.requireNonNull(adapter);
            try {
                adapter.remote.initialize(new wrapper.WrappedObject<>(context));
                return;
            } catch (Throwable e) {
                throw new RemoteCallException(e);
            }
        } catch (RemoteCallException e) {
            throw new AdapterException(e.getCause());
        }
    }

    @Override
    public final JSONObject getPayload() {
        // Both JSON accessors always return null.
        return null;
    }

    @Override
    public final JSONObject getExtras() {
        return null;
    }

    @Override
    public final ResultFuture fetchResponse(RequestParcel request) {
        // Binder.getCallingUid gives the uid of the process that sent the current binder
        // transaction, so the service can judge the request by its caller.
        return ((RequestService) ((ServiceStub) this.delegate).serviceHolder.obtain()).handleRequest(request, Binder.getCallingUid());
    }
}
