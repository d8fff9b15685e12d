/*
 * Opens the popup menu for an audio row. The adapter, row holder, audio item and adapter position
 * are captured when the listener is built, and a click passes them to the adapter's showPopupMenu,
 * anchored on the holder's more button.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AudioData;

public final class AudioItemClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final AudioData audioItem;
    public final int position;

    public AudioItemClickListener(AudioListAdapter audioListAdapter, RecyclerView.ViewHolder viewHolder, AudioData audioData, int i) {
        this.adapter = audioListAdapter;
        this.holder = viewHolder;
        this.audioItem = audioData;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioListAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        AudioData audioItem = this.audioItem;
        int i = this.position;
        // Kotlin runtime checks: a null captured adapter, holder or item throws here, before any
        // menu work.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(audioItem, "$audioItem");
        // The holder must be an AudioItemHolder; a holder of another type fails this cast with
        // ClassCastException.
        adapter.showPopupMenu(((AudioListAdapter.AudioItemHolder) holder).moreButton, audioItem, i);
    }
}
