/*
 * Adapter command that pauses playback on the connected client and yields no value.
 */
package whisper.player.adapter;

import simpleplayer.SimplePlayerClient;

public final class PauseCommand implements PlayerDeviceAdapter.CommandAction<Void> {
    @Override
    public java.lang.Void execute(SimplePlayerClient client) {
        client.pause();
        return null;
    }
}
