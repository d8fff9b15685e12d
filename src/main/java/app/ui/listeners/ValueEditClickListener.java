/*
 * Serves three click kinds. Kind 0 opens an audio grid item's popup menu, while kinds 1 and 2
 * confirm a number typed into a frames-limit bottom sheet. For the number kinds, position holds
 * the value currently in effect. The sheet is closed, and a coroutine is started on the fragment's
 * view lifecycle owner only when the typed number differs from that value. Kind 1 runs
 * SetServerPortCoroutine on an AdvancedFragment, and any other kind runs frameLimitSuspendLambda
 * on a BrowserImageFragment.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FramesLimitBinding;
import app.model.AudioData;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.FrameLimitSuspendLambdaKt;
import app.settings.coroutines.SetServerPortCoroutine;
import app.settings.coroutines.SettingsLaunch;
import kotlin.text.StringsKt;
import app.ui.actions.BaseAnalyticsFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ValueEditClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object holder;
    public final Object item;
    public final int position;

    /**
     * Constructor for the number kinds: i is the current value stored in position, fragment goes
     * into item, and i2 picks the branch.
     */
    public ValueEditClickListener(BottomSheetDialog sheetDialog, FramesLimitBinding binding, int i, BaseAnalyticsFragment fragment, int i2) {
        this.kind = i2;
        this.owner = sheetDialog;
        this.holder = binding;
        this.position = i;
        this.item = fragment;
    }

    /**
     * Constructor for the audio grid popup; it sets kind to 0.
     */
    public ValueEditClickListener(AudioListAdapter audioListAdapter, RecyclerView.ViewHolder viewHolder, AudioData audioData, int i) {
        this.kind = 0;
        this.owner = audioListAdapter;
        this.holder = viewHolder;
        this.item = audioData;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioListAdapter adapter = (AudioListAdapter) this.owner;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.holder;
                AudioData audioItem = (AudioData) this.item;
                int i = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(audioItem, "$audioItem");
                // The holder must be an AudioGridHolder, unlike AudioItemClickListener, which
                // expects an AudioItemHolder.
                adapter.showPopupMenu(((AudioListAdapter.AudioGridHolder) holder).moreButton, audioItem, i);
                return;
            case 1:
                BottomSheetDialog this_setupLauncher = (BottomSheetDialog) this.owner;
                FramesLimitBinding binding = (FramesLimitBinding) this.holder;
                int i2 = this.position;
                AdvancedFragment advancedFragment = (AdvancedFragment) this.item;
                // The sheet is closed before parsing, so it closes even when nothing changes.
                this_setupLauncher.dismiss();
                Editable text = binding.framesInput.getText();
                String obj;
                Integer parsed;
                int value;
                // toIntOrNull returns null for empty text, non-digits or numbers outside the int
                // range, and any null here falls back to the current value. For example, with
                // current value 30, typing "abc" or "" gives 30 and nothing is started, while
                // typing "45" gives 45.
                if (text == null || (obj = text.toString()) == null || (parsed = StringsKt.toIntOrNull(obj)) == null) {
                    value = i2;
                } else {
                    value = parsed.intValue();
                }
                if (i2 != value) {
                    // getViewLifecycleOwner throws IllegalStateException if the fragment has no
                    // view.
                    LifecycleOwner lifecycleOwner = advancedFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                    // The value is copied to a final local so the lambda can capture it.
                    final int port = value;
                    SettingsLaunch.launchIn(lifecycleOwner, continuation -> new SetServerPortCoroutine(advancedFragment, port).invoke(continuation));
                    return;
                }
                return;
            default:
                BottomSheetDialog this_setupLauncher2 = (BottomSheetDialog) this.owner;
                FramesLimitBinding binding2 = (FramesLimitBinding) this.holder;
                int i3 = this.position;
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.item;
                this_setupLauncher2.dismiss();
                Editable text2 = binding2.framesInput.getText();
                String obj2;
                Integer parsed2;
                int value2;
                // Same fallback as kind 1: input that does not parse keeps the current frame count
                // and skips the launch.
                if (text2 == null || (obj2 = text2.toString()) == null || (parsed2 = StringsKt.toIntOrNull(obj2)) == null) {
                    value2 = i3;
                } else {
                    value2 = parsed2.intValue();
                }
                if (i3 != value2) {
                    LifecycleOwner lifecycleOwner2 = browserImageFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(lifecycleOwner2, "viewLifecycleOwner");
                    final int frames = value2;
                    SettingsLaunch.launchIn(lifecycleOwner2, continuation -> FrameLimitSuspendLambdaKt.frameLimitSuspendLambda(browserImageFragment, frames, continuation));
                    return;
                }
                return;
        }
    }
}
