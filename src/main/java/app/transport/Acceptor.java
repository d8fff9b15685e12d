/*
 * Declares a type that reports a connection backlog as an int.
 */
package app.transport;

public interface Acceptor
{
	public int getBacklog();
}
