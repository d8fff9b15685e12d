/*
 * Reacts to a Boolean LiveData value for one of three fragments, chosen by kind. Kind 0 hides the
 * premium card on the settings screen; kind 1 records the connection state on the files screen and
 * swaps its connection icon; any other kind does the same for the image player but stores the
 * state in the static ImagePlayerFragment.connected. The fragment passed in must be the type its
 * kind expects, or the casts throw.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.databinding.SettingsBinding;

import androidx.core.content.ContextCompat;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew;

public final class LiveDataObserver implements androidx.lifecycle.Observer {
    public final BaseAnalyticsFragment fragment;

    @Override
    public void onChanged(Object t) {
        BaseAnalyticsFragment owner;
        BaseAnalyticsFragment host;
        FragmentActivity activity;
        FragmentActivity playerActivity;
        // kind picks the case; for example, new LiveDataObserver(filesFragment, 1) runs the files
        // case, while 2 or any other value falls to the image player case.
        switch (kind) {
            case 0:
                owner = fragment;
                Boolean value = (Boolean) t;
                
                // These checks throw if the fragment or the emitted value is null, so a null value
                // is rejected before it is unboxed.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // Only true has an effect; false leaves the card as it is, so this observer never
                // makes the card visible again.
                if (value.booleanValue()) {
                    SettingsBinding binding = ((AppSettingsFragment) owner).binding;
                    // A binding that is not set yet makes this throw an uninitialized-property
                    // exception instead of reaching the card.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View card = binding.cardPremiumParent;
                    Intrinsics.checkNotNullExpressionValue(card, "binding.cardPremiumParent");
                    card.setVisibility(View.GONE);
                }
                break;
            case 1:
                owner = fragment;
                value = (Boolean) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value.booleanValue()) {
                    // isConnected is set in both branches, but the icon changes only when the
                    // binding exists and an activity is attached, because the drawable is loaded
                    // with the activity as its context.
                    if (((FilesFragment) owner).binding != null) {
                        ((FilesFragment) owner).isConnected = true;
                        host = owner;
                        // getActivity is null once the fragment is detached; in that case only the
                        // flag changes.
                        activity = host.getActivity();
                        if (activity != null) {
                            ImageView imageView = ((FilesFragment) host)
                                    .getBinding().topBarFiles.ivCD;
                            // A true value loads the connected drawable; the false branch below
                            // loads the disconnected one.
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.connectediv);

                            imageView.setImageDrawable(drawable);
                        }
                    } else {
                        ((FilesFragment) owner).isConnected = true;
                    }
                } else {
                    if (((FilesFragment) owner).binding != null) {
                        ((FilesFragment) owner).isConnected = false;
                        host = owner;
                        activity = host.getActivity();
                        if (activity != null) {
                            ImageView imageView = ((FilesFragment) host)
                                    .getBinding().topBarFiles.ivCD;
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.disconnectediv);

                            imageView.setImageDrawable(drawable);
                        }
                    } else {
                        ((FilesFragment) owner).isConnected = false;
                    }
                }
                break;
            default:
                owner = fragment;
                Boolean state = (Boolean) t;
                
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(state, "it");
                if (state.booleanValue()) {
                    // Follows the files case, but the owner is cast to ImagePlayerFragmentNew
                    // while the state goes into a static field on ImagePlayerFragment, which all
                    // of its instances share.
                    if (((ImagePlayerFragmentNew) owner).binding != null) {
                        ImagePlayerFragment.connected = true;
                        BaseAnalyticsFragment player = owner;
                        playerActivity = player.getActivity();
                        if (playerActivity != null) {
                            ImageView imageView2 = ((ImagePlayerFragmentNew) player)
                                    .getBinding().topBarImagePlayer.ivCD;
                            Drawable drawable = ContextCompat.getDrawable(playerActivity, R.drawable.connectediv);

                            imageView2.setImageDrawable(drawable);
                        }
                    } else {
                        ImagePlayerFragment.connected = true;
                    }
                } else if (((ImagePlayerFragmentNew) owner).binding != null) {
                    ImagePlayerFragment.connected = false;
                    BaseAnalyticsFragment player = owner;
                    playerActivity = player.getActivity();
                    if (playerActivity != null) {
                        ImageView imageView2 = ((ImagePlayerFragmentNew) player).getBinding().topBarImagePlayer.ivCD;
                        Drawable drawable = ContextCompat.getDrawable(playerActivity, R.drawable.disconnectediv);

                        imageView2.setImageDrawable(drawable);
                    }
                } else {
                    ImagePlayerFragment.connected = false;
                }
                break;
        }
    }

    /**
     * The fragment's type must match kind, because onChanged casts it to the class that the chosen
     * case expects.
     */
    public LiveDataObserver(BaseAnalyticsFragment fragment,int kind) {
        this.kind=kind;
        this.fragment = fragment;
    }
    /**
     * Fixed at construction and read on every change to choose the case.
     */
    public final int kind;
}
