/*
 * Server transport that refuses every accept with a TransportException and treats clear and
 * release as no-ops.
 */
package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.paint.Renderer;

public final class UnacceptableTransport extends Renderer
{
	@Override
	public final FramedTransport getAcceptor() throws TransportException
	{
		throw new TransportException("Can't accept connections with this transport.");
	}
	
	@Override
	public final void clear()
	{
		// Do Nothing
	}
	
	@Override
	public final void release()
	{
		// Do Nothing
	}
}
