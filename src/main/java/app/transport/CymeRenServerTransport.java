/*
 * Wraps a server transport so each accept builds an ImageCropCoroutine over the delegate's
 * acceptor, passing the channel name, the acceptor field and the secure flag, then opens it before
 * returning it. If opening fails, the new channel is closed and the error is rethrown as a
 * transport error, keeping any status type. Any other exception triggers a best-effort clear of
 * the delegate before it is wrapped in a TransportException.
 */
package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.http.StatusTransportException;
import app.paint.Renderer;
import app.util.Log2;

public final class CymeRenServerTransport extends DelegatingTransport
{
	public String  channelName;
	public boolean bridged;
	public boolean secure;
    
    /**
     * The two-argument form leaves both secure and bridged false.
     */
    public CymeRenServerTransport(final Renderer delegate, final String channelName)
    {
        super(delegate);
        this.channelName = channelName;
        this.secure = false;
    }
	
	public CymeRenServerTransport(final Renderer delegate, final String channelName, final boolean secure, final boolean bridged)
	{
		super(delegate);
		this.channelName = channelName;
		// The secure and bridged arguments are taken as given.
		this.secure = secure;
		this.bridged = bridged;
	}
	
	@Override
	public final FramedTransport getAcceptor() throws TransportException
	{
		Log2.debug(TAG, "WL Transport AcceptImpl chan=" + channelName, null);
		return acceptImpl();
	}
	
	/**
	 * Passed as is into each new channel; it stays null unless a caller sets it.
	 */
	public Acceptor acceptor = null;
	
	private FramedTransport acceptImpl() throws TransportException
	{
		try
		{
			final ImageCropCoroutine serverChannel = new ImageCropCoroutine(this.delegate.requireAcceptor(),
					null, null, null, null, false,
					acceptor,
					channelName,
					null,
					secure,
					null, 0, null, null, null);
			try
			{
				serverChannel.openConnection();
				
				return serverChannel;
			}
			catch (final StatusTransportException e)
			{
				Log2.error(TAG, "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", e);
				serverChannel.close();
				// A new exception built from e.type carries the status forward while wrapping the
				// cause.
				throw new StatusTransportException(e.type, e);
			} catch (final TransportException e)
			{
				Log2.error(TAG, "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", e);
				serverChannel.close();
				throw new TransportException(e);
			}
		}
		catch (final StatusTransportException e)
		{
			// Rethrown unchanged so the generic handler below does not clear the delegate for
			// transport errors.
			throw e;
		}
		catch (final TransportException e)
		{
			throw e;
		} catch (final Exception e)
		{
			Log2.debug(TAG, "Problem accepting connection", e);
			try
			{
				delegate.clear();
			}
			catch (final Exception ignore)
			{
				
			}
			throw new TransportException(e);
		}
	}
	
	private final static String TAG = "TCymeRenServerTransport";
}
