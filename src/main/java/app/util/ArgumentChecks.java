/*
 * Argument helpers: checkArgument throws an IllegalArgumentException with a KotlinChecks message
 * and a sanitized stack trace when flag is zero, and singletonMap returns a new mutable HashMap
 * with one entry.
 */
package app.util;

import binding.TypeBinding;
import java.util.HashMap;

public final class ArgumentChecks {

    public static void checkArgument(int flag, String msg) {
        if (flag == 0) {
            IllegalArgumentException e = new IllegalArgumentException(KotlinChecks.parameterNullMessage(msg));
            KotlinChecks.sanitizeStackTrace(e, KotlinChecks.class.getName());
            throw e;
        }
    }

    public static HashMap singletonMap(Class clazz, TypeBinding cls) {
        HashMap hashMap = new HashMap();
        hashMap.put(clazz, cls);
        return hashMap;
    }
}
