/*
 * Declares an open-state query and an empty nested flags type.
 */
package app.transport;

public interface Openable
{
	public boolean isOpen();
	
	public static final class OpenableFlags
	{
	}
}
