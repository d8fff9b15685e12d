/*
 * Holds the fragment strongly and forwards a single-permission answer to it.
 */
package callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.beldato.screencastforandroid.fragments.MainFragment;

/**
 * MainFragment's permission result: granted goes on to start streaming, refused is told with a
 * toast (as a refused screen capture is).
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final MainFragment fragment;

    public ResultCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Boolean.TRUE.equals treats a null result the same as a refusal rather than throwing on
        // unboxing.
        if (Boolean.TRUE.equals(granted)) {
            fragment.startStreaming();
        } else {
            Toast.makeText(fragment.getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }
}
