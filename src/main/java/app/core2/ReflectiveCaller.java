package app.core2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * Holds a method name, a field name and parameter types for a reflective lookup. The constructor
 * submits a MethodResolver for this instance to the host's executor, so the lookup runs in the
 * background. cachedMethod is volatile, so a value written from the executor thread is visible to
 * other threads. initLatch starts at a count of one.
 */
public final class ReflectiveCaller {
    public final ReflectionHost host;
    public final String methodName;
    public final String fieldName;
    // The parameter types of the looked-up method.
    public final Class[] paramTypes;
    // The resolved method object.
    public volatile Method cachedMethod = null;
    public final CountDownLatch initLatch = new CountDownLatch(1);

    public ReflectiveCaller(ReflectionHost host, String obfName, String resolvedName, Class... paramTypes) {
        this.host = host;
        this.methodName = obfName;
        this.fieldName = resolvedName;
        this.paramTypes = paramTypes;
        // All fields are assigned before submission, so the resolver sees them already set.
        host.executor.submit(new MethodResolver(this, 0));
    }

    public final String decryptString(byte[] key, String iv) throws UnsupportedEncodingException, LoadException {
        byte[] buffer = host.cipher.decrypt(key, iv);
        // The bytes returned by host.cipher.decrypt are decoded as UTF-8.
        return new String(buffer, "UTF-8");
    }
}
