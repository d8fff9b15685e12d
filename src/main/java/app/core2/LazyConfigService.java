/*
 * Routes function calls, messages and handler changes onto an engine future, running each
 * continuation on the configured executor. The constructor never sets future, so until it is
 * assigned every call is a no-op and invokeFunction yields an immediate null result. The methods
 * that read future are synchronized, so each sees a single consistent value of it. pendingStore
 * and cache are created new for each instance, while the other collaborators come from the
 * ServiceConfig.
 */
package app.core2;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class LazyConfigService {
   public final SignalSource scheduler;
   public EngineFuture future;
   public final HandlerRegistry pendingStore;
   public final VersionInfo clock;
   public final runtime.ServiceHandle listenerFactory;
   public final Context context;
   public final ReportingConfig config;
   public final MetricsSink metrics;
   public final RequestQueue requestQueue;
   public final HandlerSet cache;
   public final EventLog logger;
   public final Executor executor;

   public LazyConfigService(ServiceConfig serviceConfig) {
      this.context = serviceConfig.context;
      this.executor = serviceConfig.executor;
      this.scheduler = serviceConfig.signalSource;
      this.clock = serviceConfig.versionInfo;
      this.listenerFactory = serviceConfig.handle;
      this.pendingStore = new HandlerRegistry();
      this.cache = new HandlerSet();
      this.requestQueue = serviceConfig.requestQueue;
      this.logger = serviceConfig.eventLog;
      this.config = serviceConfig.reportingConfig;
      this.metrics = serviceConfig.metrics;
   }

   /**
    * Returns a result that completes after the engine future does, transformed by a FunctionCall
    * that carries this service, the name and the arguments.
    */
   public final synchronized AsyncResult invokeFunction(String name, JSONObject args) {
      EngineFuture current = this.future;
      if (current == null) {
         return util.FutureUtils.immediate(null);
      } else {
         return util.FutureUtils.transform(current, new FunctionCall(this, name, args, 0), this.executor);
      }
   }

   public final synchronized void dispatch(Map message) {
      if (this.future != null) {
         util.FutureUtils.addCallback(this.future, new messaging.MessageCallback(message), this.executor);
      }
   }

   public final synchronized void addHandler(String name, MessageHandler handler) {
      if (this.future != null) {
         util.FutureUtils.addCallback(this.future, new TaskHandle(name, handler), this.executor);
      }
   }

   /**
    * Not synchronized itself; locking happens in addHandler. The WeakHandler wrapper receives this
    * service, the reference, the name and the original handler.
    */
   public final void addWeakHandler(WeakReference reference, String name, MessageHandler handler) {
      this.addHandler(name, new WeakHandler(this, reference, name, handler));
   }

   public final synchronized void removeHandler(String name, MessageHandler handler) {
      if (this.future != null) {
         util.FutureUtils.addCallback(this.future, new callbacks.RemoveHandlerCallback(name, handler), this.executor);
      }
   }
}
