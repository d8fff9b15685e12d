/*
 * Adapter command that seeks the connected player to a stored position.
 */
package whisper.player.adapter;

import media.SeekMode;

import simpleplayer.SimplePlayerClient;
import simpleplayer.SimplePlayerSeekMode;

public final class SeekCommand implements PlayerDeviceAdapter.CommandAction<Void> {

    public final long position;

    /**
     * Fixed to Absolute, so execute always sends ABSOLUTE and the position is a target, not an
     * offset.
     */
    public final SeekMode mode = SeekMode.Absolute;

    public SeekCommand(long position) {
        this.position = position;
    }

    @Override
    public Void execute(SimplePlayerClient client) {
        client.seek((mode == SeekMode.Absolute) ? SimplePlayerSeekMode.ABSOLUTE : SimplePlayerSeekMode.RELATIVE, position);
        return null;
    }
}
