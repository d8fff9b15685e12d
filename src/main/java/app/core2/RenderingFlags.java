/*
 * Long config flag for the rendering timeout, defaulting to 60000 ms.
 */
package app.core2;

public final class RenderingFlags {
	public static final ConfigFlag RENDERING_TIMEOUT = ConfigFlag.forLong("gads:rendering:timeout_ms", 60000L);
}
