/*
 * Adapter command that asks the connected player client for the media duration.
 */
package whisper.player.adapter;

import simpleplayer.SimplePlayerClient;

public final class DurationCommand implements PlayerDeviceAdapter.CommandAction<Long> {
    @Override
    public Long execute(SimplePlayerClient client) {
        return client.getDuration();
    }
}
