/*
 * Protocol violation of type 1 that also keeps the offending byte as code.
 */
package app.transport;

import app.protocol.ProtocolViolationException;

public final class ProtocolException extends ProtocolViolationException
{
	public byte code;
	public ProtocolException(byte code, String msg)
	{
		super(1, msg);
		this.code = code;
	}
}
