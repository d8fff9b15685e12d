/*
 * Declares a source that returns an array of managed transports.
 */
package app.transport;

public interface ItemSource
{
	public ManagedTransport[] getItems();
}
