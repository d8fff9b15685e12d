/*
 * Binds the settings fragment's views from an existing root: the root is cast to ConstraintLayout,
 * the two included layouts get their own binding objects, and the other views are looked up by id
 * once, in the constructor.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.HeaderBinding;
import app.databinding.LayoutToChangeBinding;

import com.beldato.screencastforandroid.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_settings: the header, the native ad place, the page tabs and pager.
 */
public final class FragmentSettingsBinding {
    public final ConstraintLayout root;
    public final HeaderBinding include;
    public final LayoutToChangeBinding layoutToChange;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;
    public final TabLayout fragSettingsTab;
    public final ViewPager2 vpFragmentSettings;

    private FragmentSettingsBinding(View rootView) {
        root = (ConstraintLayout) rootView;
        // The included header and layoutToChange are wrapped in their own binding classes rather
        // than stored as plain views.
        include = HeaderBinding.bind(rootView.findViewById(R.id.include));
        layoutToChange = LayoutToChangeBinding.bind(rootView.findViewById(R.id.layoutToChange));
        // nativeContainer and admobNativeContainer are separate fields, one of ConstraintLayout
        // type and one of FrameLayout type.
        nativeContainer = rootView.findViewById(R.id.native_container);
        admobNativeContainer = rootView.findViewById(R.id.admob_native_container);
        fragSettingsTab = rootView.findViewById(R.id.fragSettingsTab);
        vpFragmentSettings = rootView.findViewById(R.id.vpFragmentSettings);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The only way to create a binding, since the constructor is private; each call looks every
     * view up again.
     */
    public static FragmentSettingsBinding bind(View rootView) {
        return new FragmentSettingsBinding(rootView);
    }
}
