package app.transport;

import java.io.ByteArrayOutputStream;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.protocol.ProtocolViolationException;

public final class ResponseHeaderProtocol extends HeaderProtocol
{
	public ResponseHeaderProtocol(FramedTransport transport)
	{
		super(transport);
	}
	
	@Override
	public final int readFirstLine(ByteArrayOutputStream buffer) throws ProtocolViolationException, TransportException
	{
		// First line has the version, then the status.
		int i = 0;
		// Note we could handle the version too.
		((FramedTransport) mValue).readAll(this.buffer, 1);
		// Validate it
		if (this.buffer[0] != 'H')
		{
			throw new ProtocolException(this.buffer[0], "Response header must start with HTTP");
		}
		buffer.write(this.buffer, 0, 1);
		// Skip over version and 1st space
		((FramedTransport) mValue).readAll(this.buffer, 8);
		buffer.write(this.buffer, 0, 8);
		int state = 0;
		while (++i < 8192)
		{
			((FramedTransport) mValue).readAll(this.buffer, 1);
			buffer.write(this.buffer, 0, 1);
			switch (state)
			{
				case 0:
					if (this.buffer[0] == '\r')
					{
						// still looking for end of line.
						// Is it the end of line now?
						state = 1;
					}
					continue;
				case 1:
					if (this.buffer[0] == '\n')
					{
						// Returns 2 so header scanning knows a CR LF was already read, and a bare
						// CR LF then ends all headers.
						return 2;
					}
					// Wasn't end of line, search again.
					state = 0;
					continue;
				default:
					throw new ProtocolViolationException(1, "Unknown state reading header.");
				
			}
		}
		throw new ProtocolViolationException(1, "Response header text too long");
	}
}
