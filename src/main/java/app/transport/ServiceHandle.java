/*
 * Declares a registry feature exposing a name, configuration, flags, lock, handle, token, server
 * transport and release.
 */
package app.transport;

import app.registry.Feature;

public interface ServiceHandle extends Feature
{
	public String getName();
	
	public ImageCropCoroutine getConfig();
	
	public Openable.OpenableFlags getFlags();
	
	public Object getLock();
	
	public Object getHandle();
	
	public Object getToken();
	
	public CymeRenServerTransport getServer();
	
	public void release();
}
