/*
 * Supplies the intro pager with a fixed page count and a fresh IntroPageFragment for each position
 * it asks for.
 */
package helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The four intro pages of InfoActivity, one IntroPageFragment each.
 */
public final class IntroPagerAdapter extends FragmentStateAdapter {
    /**
     * Also read by IntroNavClickListener to detect the last page; it must equal the length of
     * IntroPageFragment's tables.
     */
    public static final int PAGE_COUNT = 4;

    public IntroPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return IntroPageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
