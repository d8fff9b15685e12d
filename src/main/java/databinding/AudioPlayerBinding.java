/*
 * Looks up the audio player layout's views once, right after inflation, and keeps them in fields
 * so the player screen can wire its listeners without searching again. The toolbar is an included
 * layout, wrapped by its own binding. A caller gets an instance only through inflate and reaches
 * the view tree through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldato.screencastforandroid.R;

import app.databinding.ToolbarBinding;

/**
 * View binding of audio_player: the audio player's toolbar, cover, transport buttons, loop, queue, volume and seek bar.
 */
public final class AudioPlayerBinding {
    /**
     * Private, so the root can be reached only through getRoot.
     */
    private final View root;
    public final ToolbarBinding topBarVideoPlayer;
    public final ImageView videoThumbnail;
    public final ImageView ivPlay;
    public final ImageView ivPause;
    public final ImageView ivNext;
    public final ImageView ivPrev;
    public final ImageView ivForward;
    public final ImageView ivBackward;
    public final ImageView ivLoop;
    public final ImageView ivQueue;
    public final ImageView btnVolumeUp;
    public final ImageView btnVolumeDown;
    public final SeekBar seekBarProgress;
    public final TextView tvStart;
    public final TextView tvEnd;

    /**
     * findViewById returns null for an id the layout lacks, and nothing checks for that here, so
     * such a field would simply be null.
     */
    private AudioPlayerBinding(View root) {
        this.root = root;
        // The include is found by its id in this layout, then handed to ToolbarBinding to bind its
        // children.
        this.topBarVideoPlayer = ToolbarBinding.bind(root.findViewById(R.id.topBarVideoPlayer));
        this.videoThumbnail = root.findViewById(R.id.videoThumbnail);
        this.ivPlay = root.findViewById(R.id.ivPlay);
        this.ivPause = root.findViewById(R.id.ivPause);
        this.ivNext = root.findViewById(R.id.ivNext);
        this.ivPrev = root.findViewById(R.id.ivPrev);
        this.ivForward = root.findViewById(R.id.ivForward);
        this.ivBackward = root.findViewById(R.id.ivBackward);
        this.ivLoop = root.findViewById(R.id.ivLoop);
        this.ivQueue = root.findViewById(R.id.ivQueue);
        this.btnVolumeUp = root.findViewById(R.id.btnVolumeUp);
        this.btnVolumeDown = root.findViewById(R.id.btnVolumeDown);
        this.seekBarProgress = root.findViewById(R.id.seekBarProgress);
        this.tvStart = root.findViewById(R.id.tvStart);
        this.tvEnd = root.findViewById(R.id.tvEnd);
    }

    /**
     * Returns the inflated root for the caller to place in the view tree.
     */
    public View getRoot() {
        return root;
    }

    public static AudioPlayerBinding inflate(LayoutInflater inflater) {
        // The parent is null and nothing is attached, so the root's layout_ attributes are only
        // applied once the caller adds it to a container.
        return new AudioPlayerBinding(inflater.inflate(R.layout.audio_player, null, false));
    }
}
