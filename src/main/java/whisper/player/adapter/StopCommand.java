/*
 * Adapter command that stops playback on the connected client and yields no value.
 */
package whisper.player.adapter;

import simpleplayer.SimplePlayerClient;

public final class StopCommand implements PlayerDeviceAdapter.CommandAction<Void> {
    @Override
    public Void execute(SimplePlayerClient client) {
        client.stop();
        return null;
    }
}
