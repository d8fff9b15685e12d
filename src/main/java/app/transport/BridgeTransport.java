/*
 * Adds a one-time handshake to a delegated channel. On the first open a client writes a flag byte,
 * 1 or 0, followed by its Device when it has one, and a server reads the flag and, when it is set,
 * builds a Device and reads it. The one-argument constructor makes the server side; the
 * two-argument one makes the client side even when its Device is null. Separate per-side flags let
 * later open calls skip the exchange.
 */
package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.device.Device;
import app.errors.CommunicationException;
import app.protocol.BinaryProtocol;
import app.util.Log2;

/**
 * Exchanges an optional {@link Device} over the delegate channel when opened.
 * The server side reads it, the client side writes it.
 */
public final class BridgeTransport extends DelegatingChannel
{
	public boolean clientOpened;
	public boolean serverOpened;
	public Device  protocol;
	public boolean serverSide = true;
	
	public BridgeTransport(final FramedTransport delegate)
	{
		super(delegate);
		protocol = null;
	}
	
	public BridgeTransport(final FramedTransport delegate, final Device protocol)
	{
		super(delegate);
		this.protocol = protocol;
		serverSide = false;
	}
	
	// Open Methods
	
	@Override
	public final void open() throws TransportException
	{
		// Only the client opens the delegate; the server side uses the delegate as it was given.
		if (!(delegate.isOpen()) && !(serverSide))
		{
			delegate.open();
		}
		if (serverSide)
		{
			if (!(serverOpened))
			{
				try
				{
					final BinaryProtocol buffer = new BinaryProtocol(delegate);
					boolean isReady = buffer.readBoolean();
					
					if (isReady)
					{
						protocol = new Device();
						protocol.read(buffer);
					}
					// Set only after a complete read, so a failed read leaves the next open to try
					// again.
					serverOpened = true;
				}
				catch (final CommunicationException e)
				{
					Log2.error(TAG, "Open Server Error:", e);
					throw new TransportException("Bad read of Device", e);
				}
			}
		}
		else
		{
			if (!(clientOpened))
			{
				try
				{
					final BinaryProtocol buffer = new BinaryProtocol(delegate);
					if (protocol != null)
					{
						buffer.writeByte((byte) 1);
						protocol.write(buffer);
					}
					else
					{
						buffer.writeByte((byte) 0);
					}
					clientOpened = true;
				}
				catch (final CommunicationException e)
				{
					Log2.error(TAG, "Open Client Error:", e);
					throw new TransportException("Bad write of Device", e);
				}
			}
		}
    }
	
	private static final String TAG = "TBridgeTransport";
}
