package app.transport;

import java.io.ByteArrayOutputStream;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.http.StatusTransportException;

/**
 * Format of HTTP
 * <HTTPMethod> <SPACE> <URI> <RANGE> <LINE_END>
 * <HEADER_NAME> <COLON><SPACE> <value> <LINE_END>
 * ...more headers <LINE_END>
 * <LINE_END>
 * BINARY DATA
 */
public final class RequestHeaderProtocol extends HeaderProtocol
{
	public RequestHeaderProtocol(FramedTransport transport)
	{
		super(transport);
	}
	
	@Override
	public final int readFirstLine(ByteArrayOutputStream buffer) throws ProtocolException, TransportException
	{
		// First Line has request method, uri and then version
		// Max quantity of bytes read after the first one until the URI has ended.
		int maxLineLen = 264;
		
		// Get first byte
		((FramedTransport) mValue).readAll(this.buffer, 1);
		// Validate it
		if (this.buffer[0] != 'P' && this.buffer[0] != 'G')
		{
			throw new ProtocolException(this.buffer[0], "HTTP request must start with POST or GET");
		}
		buffer.write(this.buffer, 0, 1);
		
		int spaces = 0;
		// The second space ends the URI; the 8 bytes after it are the version.
		for (int i = 1; spaces != 2; i++)
		{
			// Find end of string to detect URI
			((FramedTransport) mValue).readAll(this.buffer, 1);
			if (this.buffer[0] == ' ')
			{
				spaces++;
			}
			buffer.write(this.buffer, 0, 1);
			if (i > maxLineLen)
			{
				throw new StatusTransportException(414, "URI too long when reading HTTP header");
			}
		}
		((FramedTransport) mValue).readAll(this.buffer, 8);
		buffer.write(this.buffer, 0, 8);
		// Note we could validate HTTP/1.1 here
		
		return 0;
	}
}
