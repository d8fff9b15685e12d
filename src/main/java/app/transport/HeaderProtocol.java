package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import app.channel.FramedTransport;
import app.channel.TransportException;
import app.castmedia.MediaTrackReader;
import app.errors.CommunicationException;
import app.protocol.FieldEntry;
import app.protocol.FieldHeader;
import app.protocol.ListHeader;
import app.protocol.MessageHeader;
import app.protocol.ProtocolViolationException;
import app.protocol.SetHeader;
import app.service.RegisterServiceArgs;

/**
 * Treats HTTP-style header text as one string; structured types are no-ops or throw.
 */
public abstract class HeaderProtocol extends MediaTrackReader
{
	/**
	 * Scratch buffer of 8 bytes, the largest single read done here.
	 */
	public final byte[] buffer = new byte[8];
	
	public HeaderProtocol(final FramedTransport transport)
	{
		super(transport, 5);
	}
	
	//
	// Write Methods
	//
	
	@Override
	public final void writeFieldEnd()
	{
		// Nothing to do Here
	}
	
	
	@Override
	public final void writeStructBegin()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeStruct(final FieldHeader struct)
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeStructEnd()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeFieldStop()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeMap(final ListHeader map)
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeMapEnd()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeList(final MessageHeader list)
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeListEnd()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeSet(final SetHeader set)
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeSetEnd()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeMessageEnd()
	{
		// Nothing to do here
	}
	
	@Override
	public final void writeBoolean(final boolean b) throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot write boolean to headers");
	}
	
	@Override
	public final void writeShort(final short i16) throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot write i16 to headers");
		
	}
	
	@Override
	public final void writeInt(final int i32) throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot write i32 to headers");
		
	}
	
	@Override
	public final void writeLong(final long i64) throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot write i64 to headers");
		
	}
	
	@Override
	public final void writeString(final String v) throws CommunicationException
	{
		try
		{
			// Length is counted in chars, so the encoded UTF-8 can exceed 8192 bytes.
			if (v.length() > 8192)
			{
				throw new CommunicationException("String write contains more than max chars. Size:" + v.length() + ". Max:8192");
			}
			final byte[] encoded = v.getBytes("UTF-8");
			((FramedTransport) mValue).write(encoded, 0, encoded.length);
		} catch (final UnsupportedEncodingException e)
		{
			throw new CommunicationException("JVM does not support UTF-8");
		}
	}
	
	//
	// Read Methods
	//
	
	@Override
	public final void readStructEnd()
	{
		// Do Nothing Here
	}
	
	@Override
	public final void readMapEnd()
	{
		// Do Nothing Here
	}
	
	@Override
	public final void readListEnd()
	{
		// Do Nothing Here
	}
	
	@Override
	public final SetHeader readSet()
	{
		return null;
	}
	
	@Override
	public final void readSetEnd()
	{
	}
	
	@Override
	public final MessageHeader readList()
	{
		return null;
	}
	
	@Override
	public final FieldHeader readStruct()
	{
		return null;
	}
	
	@Override
	public final ListHeader readMap()
	{
		return null;
	}
	
	@Override
	public final FieldEntry readField()
	{
		return null;
	}
	
	@Override
	public final void readFieldEnd()
	{
	}
	
	@Override
	public final boolean readBoolean() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read boolean from headers");
	}
	
	@Override
	public final byte readByte() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read byte from headers");
				
	}
	
	@Override
	public final short readShort() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read i16 from headers");
		
	}
	
	@Override
	public final int readInt() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read i32 from headers");
		
	}
	
	@Override
	public final long readLong() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read i64 from headers");
		
	}
	
	@Override
	public final double readDouble() throws ProtocolViolationException
	{
		// Always throws through readLong; the return is never reached.
		readLong();
		return 0;
	}
	
	@Override
	public final byte[] readBytes() throws ProtocolViolationException
	{
		throw new ProtocolViolationException(5, "Cannot read binary data from headers");
		
	}
	
	@Override
	public final RegisterServiceArgs readArray()
	{
		// Returns a fresh, unfilled value with capacity 20 and reads nothing from the transport.
		return new RegisterServiceArgs(20);
	}
	
	/**
	 * Header is implemented as strings to allow for simple text based protocols
	 */
	@Override
	public final String readString() throws CommunicationException
	{
		try
		{
			// Collects the first line and all header lines into one string.
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream(200);
			final int state = readFirstLine(buffer);
			// The state from readFirstLine lets header scanning continue mid-terminator; 2 means a
			// CR LF was just seen.
			readHeaders(buffer, state);
			return buffer.toString("UTF-8");
		} catch (final UnsupportedEncodingException e)
		{
			// This should never happen, all JVMs must support the encoding type.
			throw new CommunicationException("JVM does not support UTF-8");
		}
	}
	
	public abstract int readFirstLine(ByteArrayOutputStream buffer) throws ProtocolViolationException, TransportException;
	
	/**
	 * Reads byte by byte until an empty line (CR LF CR LF) ends the headers.
	 * The state counts how much of that sequence has been seen so far.
	 */
	public final void readHeaders(final ByteArrayOutputStream buffer, int state) throws CommunicationException
	{
		// Caps headers at 8192 bytes to bound memory from a peer that never ends them.
		int i = 0;
		// Ensure we don't keep receiving headers and allocating memory
		while (i < 8192)
		{
			((FramedTransport) mValue).readAll(this.buffer, 1);
			i++;
			buffer.write(this.buffer, 0, 1);
			switch (state)
			{
				case 0:
					// Still haven't found the end of the line.
					state = (this.buffer[0] == '\r') ? 1 : 0;
					break;
				case 1:
					// Is it the end of line now?
					state = (this.buffer[0] == '\n') ? 2 : 0;
					break;
				case 2:
					// After CR LF, a second CR may begin the blank line; anything else restarts.
					state = (this.buffer[0] == '\r') ? 3 : 0;
					break;
				case 3:
					// The full CR LF CR LF was seen; the blank line stays in the returned text.
					if (this.buffer[0] == '\n')
					{
						return;
					}
					state = 0;
					break;
				// Only reached if a caller passes a state outside 0 to 3.
				default:
					throw new CommunicationException("Unknown state reading header");
			}
		}
		throw new ProtocolViolationException(1, "Header data too long.");
	}
}
