/*
 * Switches the home ViewPager to the page that matches the checked toggle button: mira is page 0,
 * browser is page 1 and player is page 2.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.HomeFragment;

import app.databinding.FragmentHomeBinding;

public final class ToggleButtonListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * The home screen binding whose fragHomeVp pager is driven by the toggle group.
     */
    public final FragmentHomeBinding binding;

    public ToggleButtonListener(FragmentHomeBinding binding) {
        this.binding = binding;
    }


    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        // Only check events move the pager; the matching uncheck of the previous button, and any
        // unknown id, are ignored.
        if (isChecked) {
            switch (checkedId) {
                case R.id.frag_home_browser:
                    binding.fragHomeVp.setCurrentItem(1);
                    return;
                case R.id.frag_home_mira:
                    binding.fragHomeVp.setCurrentItem(0);
                    return;
                case R.id.frag_home_player:
                    binding.fragHomeVp.setCurrentItem(2);
                    return;
                default:
            }
        }
    }
}
