/*
 * Generic factory whose create returns Object rather than T, so callers must cast.
 */
package app.core2;

public interface Factory<T> {
	Object create();
}
