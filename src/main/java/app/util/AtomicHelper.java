/*
 * Declares the compare-and-set operations on a ListenableFutureBase's listeners, value and
 * waiters, plain reads of its listeners and waiters, and writes of a Waiter's next link and
 * thread, all left to concrete subclasses.
 */
package app.util;

public abstract class AtomicHelper {
    public abstract boolean casListeners(ListenableFutureBase future, Listener expect, Listener update);

    public abstract boolean casValue(ListenableFutureBase future, Object expect, Object update);

    public abstract boolean casWaiters(ListenableFutureBase future, Waiter expect, Waiter update);

    public abstract Listener getListeners(ListenableFutureBase future);

    public abstract Waiter getWaiters(ListenableFutureBase future);

    public abstract void setNext(Waiter current, Waiter next);

    public abstract void setThread(Waiter current, Thread newValue);
}
