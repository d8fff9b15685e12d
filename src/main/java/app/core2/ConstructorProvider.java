/*
 * Yields a reflective Constructor, letting lookup fail with class, access, method or invocation
 * errors.
 */
package app.core2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
	Constructor provide() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
