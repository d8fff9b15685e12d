/*
 * Reports itself open at all times and treats open and close as no-ops. Callers that check isOpen
 * therefore proceed, and fail only on their first read or write. It keeps the channel name it was
 * created with.
 */
package app.transport;

import java.util.Hashtable;

import app.channel.FramedTransport;
import app.channel.TransportException;

/**
 * Place holder channel that can neither be read nor written.
 */
public final class NullChannel extends FramedTransport
{
	
	public NullChannel(final String channelName)
	{
		this.channelName = channelName;
	}
	
	public String channelName;
	
	@Override
	public final void close()
	{
		
	}
	
	@Override
	public final boolean isOpen()
	{
		return true;
	}
	
	@Override
	public final void open()
	{
	
	}
	
	@Override
	public final int read(byte[] buffer, int offset, int count) throws TransportException
	{
		throw new TransportException("Should not be read!!");
	}
	
	@Override
	public final void write(byte[] buffer, int offset, int count) throws TransportException
	{
		throw new TransportException("Should not be written to!!");
	}
	
	/**
	 * Static table shared across all instances.
	 */
	public final static Hashtable<String, Object> registry = new Hashtable<String, Object>();
}
