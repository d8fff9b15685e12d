/*
 * Moves the intro pager by one page per tap, or leaves for the main screen, reading the current
 * page from the activity's binding on every tap.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.beldato.screencastforandroid.activities.InfoActivity;
import com.beldato.screencastforandroid.ui.activity.MainActivity;

import helpers.IntroPagerAdapter;

/**
 * The intro's text buttons: 0 Skip, 1 Previous, 2 Next (Done on the last page). Skip and Done go
 * on to the main screen and close the intro.
 */
public final class IntroNavClickListener implements View.OnClickListener {
    public final InfoActivity activity;
    public final int kind;

    public IntroNavClickListener(InfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewPager2 pager = activity.binding.viewPager;
        int current = pager.getCurrentItem();
        switch (kind) {
            case 0:
                openMain();
                break;
            case 1:
                // Previous on the first page does nothing, since there is no page before index 0.
                if (current > 0) {
                    pager.setCurrentItem(current - 1);
                }
                break;
            default:
                // With PAGE_COUNT 4 the last index is 3: Next from 0, 1 or 2 advances, while Next
                // on 3 opens the main screen. Kinds other than 0 and 1 also land here.
                if (current < IntroPagerAdapter.PAGE_COUNT - 1) {
                    pager.setCurrentItem(current + 1);
                } else {
                    openMain();
                }
                break;
        }
    }

    /**
     * finish removes the intro from the back stack, so Back on the main screen does not return to
     * it.
     */
    private void openMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
