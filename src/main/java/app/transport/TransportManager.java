/*
 * Turns a service description and a provider into a server transport, and picks a provider to
 * build a client channel. Local-only descriptions use the provider's local methods and others the
 * regular ones. A negative access level is raised to 0 in both paths. createHandle falls back from
 * the named provider to the first available, non-excluded one in sort order, and returns null when
 * none exists. One shared instance lives in InstanceHolder, created when that class is first used.
 */
package app.transport;

import androidx.lifecycle.u0_2;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.device.AccessLevel;
import app.device.CallbackService;
import app.device.ServiceFlags;
import app.paint.Renderer;
import app.registry.FeatureRegistry;
import app.text.StringUtil;
import app.util.ChannelSecurity;
import app.util.Log2;

/**
 * Creates server transports and channels from the registered transport factories.
 */
public final class TransportManager
{
	public final static class InstanceHolder
	{
		public static final TransportManager instance = new TransportManager();
	}
	
	/**
	 * Get the TServerTransport
	 *
	 * @param desc Channel description
	 * @return A TTransport instance for accepting connections.
	 */
	public final Renderer createTransport(final CallbackService desc, final TransportProvider factory, final int targetAccessLevel) throws TransportException
	{
		Renderer delegate;
		if (ChannelSecurity.isLocalOnly(desc.security))
		{
			// Negative access levels are clamped: -1 becomes 0, while 3 stays 3.
			delegate = factory.newLocalTransport(desc.serviceId, targetAccessLevel >= 0 ? targetAccessLevel : 0);
		}
		else
		{
			delegate = factory.newTransport(desc.serviceId, targetAccessLevel >= 0 ? targetAccessLevel : 0);
			// Only non-local descriptions can be bridged; SecureTransport then reads the peer's
			// Device on each accept.
			if (this.needsBridge(desc))
			{
				delegate = new SecureTransport(delegate);
			}
		}
		Renderer result;
		// Already-wrapped transports, including SecureTransport and the cache factory's refusing
		// transport, are returned as they are.
		if (delegate instanceof DelegatingTransport || delegate instanceof UnacceptableTransport)
		{
			// Pass Through for Delegating Transports
			result = delegate;
		}
		else
		{
			if (ChannelSecurity.isSecure(desc.security))
			{
				// Secure descriptions need a registered ServiceHandle. Its server replaces the
				// delegate entirely, and without one the call fails.
				if (FeatureRegistry.getInstance().hasFeature(ServiceHandle.class))
				{
					final ServiceHandle handle = FeatureRegistry.getInstance().getFeature(ServiceHandle.class);
					final String name = factory.getName();
					result = handle.getServer();
				}
				else
				{
					throw new TransportException("Secure Transport not supported");
				}
			}
			else
			{
				// Plain descriptions also get a secure, bridged server transport.
				result = new CymeRenServerTransport(delegate, factory.getName(), true, true);
			}
		}
		return result;
	}
	
	public final TransportHandle createHandle(final CallbackService description, String names, final int targetAccessLevel, final Set<String> excluded)
	{
		final FeatureRegistry registry = FeatureRegistry.getInstance();
		// An empty name list loads the registry defaults and falls back to the provider named
		// memory.
		if (StringUtil.isEmpty(names))
		{
			FeatureRegistry.getInstance().loadDefaults();
			names = "memory";
		}
		TransportProvider channelFactory = registry.getTransportProvider(description, names);
		if (channelFactory == null)
		{
			// TreeSet orders entries by compareTo, so first() is the smallest by that ordering,
			// which for CacheTransportFactory is its priority. Entries that compare equal collapse
			// into one.
			final SortedSet<ManagedTransport> available = new TreeSet<ManagedTransport>();
			for (final ManagedTransport factory : FeatureRegistry.getInstance().transportProviders.values())
			{
				if (factory != null && factory.isAvailable() && !excluded.contains(factory.getName()))
				{
					available.add(factory);
				}
			}
			if (!(available.isEmpty()))
			{
				
				// The chosen entry must also be a TransportProvider for this cast to succeed.
				channelFactory = (TransportProvider) available.first();
			}
		}
		FramedTransport channel = null;
		if (channelFactory != null)
		{
			// Local-only descriptions call newLocalChannel and others newChannel, as createTransport
			// chooses.
			if (ChannelSecurity.isLocalOnly(description.security))
			{
				channel = channelFactory.newLocalChannel(description.serviceId, targetAccessLevel >= 0 ? targetAccessLevel : 0);
			}
			else
			{
				channel = channelFactory.newChannel(description.serviceId, targetAccessLevel >= 0 ? targetAccessLevel : 0);
			}
			return new TransportHandle(channel, channelFactory.getName());
		}
		else
		{
			Log2.error(TAG, "Unable to get internal transport, channel factory is null", null);
		}
		return null;
	}
	
	public final static class TransportHandle
	{
		public final FramedTransport channel;
		public final String name;
		
		public TransportHandle(final FramedTransport channel, final String name)
		{
			this.channel = channel;
			this.name = name;
		}
	}
	
	/**
	 * True only when both u0_2.m checks pass: the flags against ServiceFlags.BRIDGE and the access
	 * level against AccessLevel.BRIDGE.
	 */
	public final boolean needsBridge(final CallbackService handle)
	{
		return u0_2.m(handle.flags, ServiceFlags.BRIDGE)
				&& u0_2.m(handle.accessLevel, AccessLevel.BRIDGE);
	}
	
	
	/**
	 * Looks up by name alone, passing no description to the registry.
	 */
	public final TransportProvider getTransportFactory(final String name)
	{
		return FeatureRegistry.getInstance().getTransportProvider(null, name);
	}
	
	private static final String TAG = "TTransportManager";
}
