/*
 * On accept, wraps the delegate's acceptor in a server-side BridgeTransport and opens it. The
 * peer's optional Device is therefore read before the channel is returned.
 */
package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.paint.Renderer;

public final class SecureTransport extends DelegatingTransport
{
	/**
	 * Constructor
	 *
	 * @param delegate Transport to use as a delegate.
	 */
	public SecureTransport(Renderer delegate)
	{
		super(delegate);
	}
	
	@Override
	public final FramedTransport getAcceptor() throws TransportException
	{
		FramedTransport acceptor = this.delegate.requireAcceptor();
		
		BridgeTransport result = new BridgeTransport(acceptor);
		result.open();
		
		return result;
	}
}
