/*
 * Future whose listener, state and result methods all forward to the delegate of the
 * ForwardingFuture subclass. An instance that is not a ForwardingFuture fails with
 * ClassCastException on its first call.
 */
package app.core2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingListenableFuture extends ForwardingBase implements AsyncResult, Future {
   @Override
   public final void addListener(Runnable listener, Executor executor) {
      ((ForwardingFuture)this).delegate.addListener(listener, executor);
   }

   @Override
   public final boolean isDone() {
      return ((ForwardingFuture)this).delegate.isDone();
   }

   @Override
   public final Object get() throws InterruptedException, ExecutionException {
      return ((ForwardingFuture)this).delegate.get();
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return ((ForwardingFuture)this).delegate.get(timeout, unit);
   }

   @Override
   public final boolean isCancelled() {
      return ((ForwardingFuture)this).delegate.isCancelled();
   }

   public ForwardingListenableFuture() {
      super(3);
   }
}
