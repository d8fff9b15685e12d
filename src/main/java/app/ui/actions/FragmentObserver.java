/*
 * Reacts to boolean LiveData updates for one of three fragments, chosen by an integer given at
 * construction. Id 0 tracks connection state for a search list by setting a static flag and
 * switching its connection icon. Id 1 hides the nativeContainer of a supported-devices screen on
 * true. Every other id clears premium locks and check marks in a browser screen on true. The
 * target fragment must be of the class that matches the id, because it is cast on each update.
 */
package app.ui.actions;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import androidx.core.content.ContextCompat;
import bindings.SupportedDevicesBinding;
import app.databinding.BrowserBinding;
import app.settings.coroutines.BrowserImageFragment;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.SupportedDevicesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer {
    public final BaseAnalyticsFragment target;

    /**
     * id7 selects the branch in onChanged: 0 for SearchListFragment, 1 for
     * SupportedDevicesFragment, anything else for BrowserImageFragment. A mismatched target gives
     * a ClassCastException on the first update.
     */
    public FragmentObserver(BaseAnalyticsFragment baseFragment, int id7) {
        this.id7 = id7;
        this.target = baseFragment;
    }

    public final int id7;

    @Override
    public final void onChanged(Object obj) {
        int q10 = id7;
        if (q10 == 0) {
            SearchListFragment searchListFragment = (SearchListFragment) target;
            // The value is cast to Boolean and checked for null, so a null or non-Boolean emission
            // fails here.
            Boolean it = (Boolean) obj;
            boolean z10 = SearchListFragment.isConnected;
            Intrinsics.checkNotNullParameter(searchListFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The static isConnected flag is updated whether or not the view binding exists; the
            // icon changes only when the binding is set and the fragment still has an activity.
            if (it.booleanValue()) {
                if (searchListFragment.binding != null) {
                    SearchListFragment.isConnected = true;
                    FragmentActivity activity = searchListFragment.getActivity();
                    // A detached fragment returns here after the flag is set, leaving the icon as
                    // it was.
                    if (activity == null) {
                        return;
                    }
                    searchListFragment.getBinding().connectionIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
                    return;
                }
                SearchListFragment.isConnected = true;
                return;
            } else if (searchListFragment.binding != null) {
                SearchListFragment.isConnected = false;
                FragmentActivity activity2 = searchListFragment.getActivity();
                if (activity2 == null) {
                    return;
                }
                searchListFragment.getBinding().connectionIcon.setImageDrawable(ContextCompat.getDrawable(activity2, R.drawable.disconnectediv));
                return;
            } else {
                SearchListFragment.isConnected = false;
                return;
            }
        } else if (q10 != 1) {
            BrowserImageFragment browserImageFragment = (BrowserImageFragment) target;
            Boolean it3 = (Boolean) obj;
            Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(it3, "it");
            // A true value hides all three premium check marks, clears the selection state with
            // premiumCheckState back to 0, and re-enables the VR checkbox.
            if (it3.booleanValue()) {
                // A false value skips this block and changes nothing. binding is re-read before
                // each step, and each null read throws the uninitialized-property exception, so a
                // binding that is null part way through leaves the earlier check marks hidden but
                // the lock fields unchanged.
                BrowserBinding browserBinding = browserImageFragment.binding;
                if (browserBinding != null) {
                    View view = browserBinding.notifyPremiumCheck;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.notifyPremiumCheck");
                    view.setVisibility(8);
                    BrowserBinding browserBinding2 = browserImageFragment.binding;
                    if (browserBinding2 != null) {
                        View view2 = browserBinding2.notifyPremiumCheck1;
                        Intrinsics.checkNotNullExpressionValue(view2, "binding.notifyPremiumCheck1");
                        view2.setVisibility(8);
                        BrowserBinding browserBinding3 = browserImageFragment.binding;
                        if (browserBinding3 != null) {
                            View view3 = browserBinding3.notifyPremiumCheck2;
                            Intrinsics.checkNotNullExpressionValue(view3, "binding.notifyPremiumCheck2");
                            view3.setVisibility(8);
                            browserImageFragment.premiumLocked = false;
                            browserImageFragment.limitLocked = false;
                            browserImageFragment.qualityLocked = false;
                            browserImageFragment.premiumCheckState = 0;
                            BrowserBinding browserBinding4 = browserImageFragment.binding;
                            if (browserBinding4 != null) {
                                browserBinding4.vrModeCheck.setClickable(true);
                                BrowserBinding browserBinding5 = browserImageFragment.binding;
                                if (browserBinding5 != null) {
                                    browserBinding5.vrModeCheck.setFocusable(true);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            SupportedDevicesFragment supportedDevicesFragment = (SupportedDevicesFragment) target;
            Boolean it4 = (Boolean) obj;
            int i15 = SupportedDevicesFragment.defaultMode;
            Intrinsics.checkNotNullParameter(supportedDevicesFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(it4, "it");
            // True hides the nativeContainer; false leaves it as it is, so this observer never
            // shows it again.
            if (it4.booleanValue()) {
                // A null binding throws the uninitialized-property exception named binding rather
                // than being skipped.
                SupportedDevicesBinding devicesBinding = supportedDevicesFragment.binding;
                if (devicesBinding != null) {
                    ((ConstraintLayout) devicesBinding.nativeContainer).setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
