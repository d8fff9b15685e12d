/*
 * Holds transport options in a raw map keyed by Option; the priority is the only option with
 * accessors here. A missing or non-Integer priority counts as 10.
 */
package app.transport;

import java.util.HashMap;

public final class TransportOptions implements Comparable<TransportOptions>
{
	public static enum Option
	{
		PRIORITY("priority"),
		DATA_CHANNEL("dataChannel"),
		DATA_CHANNEL_RELIABILITY("dataChannelReliability");
		public final String key;
		
		private Option(final String key)
		{
			this.key = key;
		}
		
		@Override
		public final String toString()
		{
			return key;
		}
	}
	
	public HashMap options = new HashMap();
	
	public TransportOptions()
	{
	}
	
	public final int getPriority()
	{
		if (options.containsKey(Option.PRIORITY))
		{
			Object object = options.get(Option.PRIORITY);
			if (object instanceof Integer)
			{
				return ((Integer) object).intValue();
			}
		}
		return 10;
		
	}
	
	
	@Override
	public final int compareTo(TransportOptions options)
	{
		// Subtraction orders lower values first: 1 against the default 10 gives -9.
		return getPriority() - options.getPriority();
	}
	
	public final void setPriority(int value)
	{
		options.put(Option.PRIORITY, new Integer(value));
	}
}
