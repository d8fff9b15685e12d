/*
 * Removes an audio entry from the queue on click, unless that entry is playing, in which case a
 * toast says it can't be removed. The same index is removed from the adapter's items and from
 * AudiosFragment.selectedAudios, so both lists must have the same length and order for the
 * position to point at the same entry in each.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import app.model.AudioData;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;

public final class AudioRemoveClickListener implements View.OnClickListener {
    public final AudioData item;
    public final AudioQueueAdapter owner;
    /**
     * Index captured when the listener was built; it is used as it stands when the click arrives.
     */
    public final int position;



        public AudioRemoveClickListener(AudioData queueItem2, AudioQueueAdapter this$02, int i) {
            this.item = queueItem2;
            this.owner = this$02;
            this.position = i;
        }

        @Override
        public final void onClick(View it) {
            AudioData queueItem2 = this.item;
            AudioQueueAdapter this$02 = this.owner;
            int i = this.position;
            Intrinsics.checkNotNullParameter(queueItem2, "$queueItem");
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            if (!queueItem2.isPlaying()) {
                this$02.items.remove(i);
                AudiosFragment.selectedAudios.remove(i);
                // Every row is refreshed after the two lists shrink.
                this$02.notifyDataSetChanged();
                return;
            }
            Context context = this$02.context;
            ToastHelper.showToast(context, R.string.can_t_remove_this_audio, context, 0);
        }
    }
