/*
 * Provides a transport factory named cache that hands out one shared server transport, which
 * refuses connections, and new placeholder channels that fail on any read or write. Its priority
 * is created on first use as 1, below the default of 10 in TransportOptions. Because comparison
 * subtracts priorities, it sorts ahead of providers left at the default.
 */
package app.transport;

import app.channel.FramedTransport;
import app.paint.Renderer;

public final class CacheTransportFactory implements TransportProvider
{
	/**
	 * Static and created on the first request by either transport method, so every factory
	 * instance returns the same object.
	 */
	public static UnacceptableTransport sharedTransport;
	public        TransportOptions      priorities;
	
	@Override
	public final Renderer newLocalTransport(String token, int accessLevel)
	{
		if (sharedTransport == null)
		{
			sharedTransport = new UnacceptableTransport();
		}
		return sharedTransport;
		
	}
	
	@Override
	public final int compareTo(ManagedTransport another)
	{
		return getPriority().compareTo(another.getPriority());
	}
	
	@Override
	public final Renderer newTransport(String token, int accessLevel)
	{
		if (sharedTransport == null)
		{
			sharedTransport = new UnacceptableTransport();
		}
		return sharedTransport;
	}
	
	@Override
	public final TransportOptions getPriority()
	{
		if (priorities == null)
		{
			priorities = new TransportOptions();
			priorities.setPriority(1);
		}
		return priorities;
		
	}
	
	@Override
	public final boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public final FramedTransport newLocalChannel(String token, int accessLevel)
	{
		// Does not do anything smart here
		return new NullChannel(token);
	}
	
	@Override
	public final void start()
	{
		// Nothing to do
	}
	
	@Override
	public final void stop()
	{
		
	}
	
	@Override
	public final String getName()
	{
		return "cache";
	}
	
	@Override
	public final FramedTransport newChannel(String token, int accessLevel)
	{
		// Does not do anything smart here
		return new NullChannel(token);
	}
}
