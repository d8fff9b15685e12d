/*
 * Declares a named transport with start, stop, availability and priority, comparable to others.
 */
package app.transport;

public interface ManagedTransport extends Comparable<ManagedTransport>
{
	public String getName();
	
	public void start();
	
	public void stop();
	
	public boolean isAvailable();
	
	public TransportOptions getPriority();
}
