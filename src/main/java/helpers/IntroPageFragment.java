/*
 * Shows one intro page. newInstance stores the page index in the fragment's arguments.
 * onCreateView then inflates the page layout and fills its image, title and text from three
 * parallel tables at that index.
 */
package helpers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beldato.screencastforandroid.R;

/**
 * One intro page (layout intro_page): picture, title and text of the page at "position".
 */
public final class IntroPageFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    /**
     * IMAGES, TITLES and TEXTS are parallel: entry n of each belongs to page n, and all three must
     * stay as long as IntroPagerAdapter.PAGE_COUNT.
     */
    private static final int[] IMAGES = {
            R.drawable.ic_mira_display, R.drawable.ic_wifi_active, R.drawable.ready_to_connect, R.drawable.ip_new};
    private static final int[] TITLES = {
            R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3, R.string.intro_title_4};
    private static final int[] TEXTS = {
            R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3, R.string.intro_text_4};

    /**
     * Arguments survive fragment recreation, so the page keeps its index after a configuration
     * change; the system rebuilds fragments through the no-argument constructor, so the index is
     * not passed as a constructor parameter.
     */
    public static IntroPageFragment newInstance(int position) {
        IntroPageFragment fragment = new IntroPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_page, container, false);
        // requireArguments throws IllegalStateException for an instance not made by newInstance,
        // and an index outside 0 to 3 throws ArrayIndexOutOfBoundsException at the table lookups
        // below.
        int position = requireArguments().getInt(ARG_POSITION);
        ((ImageView) view.findViewById(R.id.introImage)).setImageResource(IMAGES[position]);
        ((TextView) view.findViewById(R.id.introTitle)).setText(TITLES[position]);
        ((TextView) view.findViewById(R.id.introText)).setText(TEXTS[position]);
        return view;
    }
}
