/*
 * Adapter command that asks the connected player client for the current playback position.
 */
package whisper.player.adapter;

import simpleplayer.SimplePlayerClient;

public final class PositionCommand implements PlayerDeviceAdapter.CommandAction<Long> {
    @Override
    public Long execute(SimplePlayerClient client) {
        return client.getPosition();
    }
}
