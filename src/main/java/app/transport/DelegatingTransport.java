package app.transport;

import app.paint.Renderer;

/**
 * Server transport that forwards clear, start and release to a delegate
 * server transport.
 */
public class DelegatingTransport extends Renderer
{
	/**
	 * Every lifecycle call below is forwarded here unchanged.
	 */
	public Renderer delegate;
	
	public DelegatingTransport(Renderer delegate)
	{
		this.delegate = delegate;
	}
	
	@Override
	public final void clear()
	{
		delegate.clear();
	}
	
	@Override
	public final void onStart()
	{
		delegate.onStart();
	}
	
	@Override
	public final void release()
	{
		delegate.release();
	}
}
