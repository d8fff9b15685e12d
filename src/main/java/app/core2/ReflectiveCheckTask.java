/*
 * Runs a reflective boolean check and records the outcome in signals: 3 while the call runs, then
 * 2 for true or 1 for false.
 */
package app.core2;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveCheckTask extends ReflectiveTask {
    public ReflectiveCheckTask(RequestContext requestContext, AdRequestBuilder requestBuilder, int i) {
        super(requestContext, "", "", requestBuilder, i, 48);
    }

    @Override // ads.ReflectiveTask
    public final void runCheck() throws IllegalAccessException, InvocationTargetException {
        this.signals.setResult(3);
        // The method is invoked statically with the app context. If it throws, the result stays at
        // 3 and the exception propagates. A null return fails on unboxing.
        boolean booleanValue = (Boolean) this.method.invoke(null, this.request.appContext);
        // The final result is written while holding the signals lock.
        synchronized (this.signals) {
            if (booleanValue) {
                this.signals.setResult(2);
            } else {
                this.signals.setResult(1);
            }
        }
    }
}
