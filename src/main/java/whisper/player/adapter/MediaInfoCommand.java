/*
 * Adapter command that fetches the player's current media info and repackages its source and
 * metadata into a media-layer MediaInfo.
 */
package whisper.player.adapter;

import media.MediaInfo;

import simpleplayer.SimplePlayerClient;
import simpleplayer.SimplePlayerMediaInfo;

public final class MediaInfoCommand implements PlayerDeviceAdapter.CommandAction<MediaInfo> {
    @Override
    public MediaInfo execute(SimplePlayerClient client) {
        SimplePlayerMediaInfo info = client.getMediaInfo();
        return new MediaInfo(info.source, info.metadata);
    }
}
