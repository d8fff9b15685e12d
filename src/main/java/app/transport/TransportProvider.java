/*
 * Adds factory methods for server transports and channels, each in local and regular forms taking
 * a token and access level.
 */
package app.transport;

import app.channel.FramedTransport;
import app.paint.Renderer;

public interface TransportProvider extends ManagedTransport
{
	public Renderer newLocalTransport(String token, int accessLevel);
	
	public Renderer newTransport(String token, int accessLevel);
	
	public FramedTransport newChannel(final String token, int accessLevel);
			
	public FramedTransport newLocalChannel(final String token, int accessLevel);
}
