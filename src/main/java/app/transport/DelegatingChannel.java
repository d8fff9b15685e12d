/*
 * Close and flush do nothing on a null delegate, while buffer access, reads and writes call it
 * directly. Close flushes first and discards any flush error so the delegate is still closed.
 * Subclasses such as BridgeTransport use the delegate field directly.
 */
package app.transport;

import app.channel.FramedTransport;
import app.channel.TransportException;

/**
 * Transport that forwards its calls to a delegate transport.
 * Reads report -1 when the delegate reaches the end of data.
 */
public class DelegatingChannel extends FramedTransport
{
    /**
     * May be null, in which case isOpen reports false.
     */
    public FramedTransport delegate;
    
    public DelegatingChannel(final FramedTransport delegate)
    {
        this.delegate = delegate;
    }
    
    @Override
    public void close()
    {
        if (delegate == null)
            return;
        
        // Pending output is flushed before closing; a flush failure is swallowed so the close
        // below still runs.
        try
        {
            delegate.flush();
        } catch (Exception ignore)
        {
        }
        
        delegate.close();
    }
    
    @Override
    public void flush() throws TransportException
    {
        if (delegate == null)
            return;
        delegate.flush();
    }
    
    @Override
    public final void consumeBuffer(int timeout)
    {
        delegate.consumeBuffer(timeout);
    }
    
    @Override
    public final byte[] getBuffer()
    {
        return delegate.getBuffer();
    }
    
    @Override
    public final int getBufferPosition()
    {
        return delegate.getBufferPosition();
    }
    
    @Override
    public final int getBytesRemainingInBuffer()
    {
        return delegate.getBytesRemainingInBuffer();
    }
    
    @Override
    public boolean isOpen()
    {
        if (delegate == null)
            return false;
        
        return delegate.isOpen();
    }
    
    @Override
    public int read(final byte[] buffer, final int off, final int len) throws TransportException
    {
        try
        {
            return delegate.read(buffer, off, len);
        }
        catch (final TransportException e)
        {
            // 4: end of data
            if (e.type == 4)
            {
                return -1;
            }
            throw e;
        }
    }
    
    @Override
    public int readAll(final byte[] buffer, final int len) throws TransportException
    {
        try
        {
            return delegate.readAll(buffer, len);
        }
        catch (final TransportException e)
        {
            // 4: end of data
            if (e.type == 4)
            {
                return -1;
            }
            throw e;
        }
    }
    
    @Override
    public void write(final byte[] buffer, final int off, final int len) throws TransportException
    {
        delegate.write(buffer, off, len);
    }
}
