/*
 * Adapter command that starts playback on the connected client and yields no value.
 */
package whisper.player.adapter;

import simpleplayer.SimplePlayerClient;

public final class PlayCommand implements PlayerDeviceAdapter.CommandAction<Void> {
    @Override
    public Void execute(SimplePlayerClient client) {
        client.play();
        return null;
    }
}
