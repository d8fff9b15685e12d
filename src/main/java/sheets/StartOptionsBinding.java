/*
 * Holds the inflated start_options views: the root layout, the option row and its text. inflate
 * builds the layout with no parent and casts its root to ConstraintLayout.
 */
package sheets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of start_options, the sheet offered before streaming: go premium or continue.
 */
public final class StartOptionsBinding {
    public final ConstraintLayout root;
    public final LinearLayoutCompat optionLayout;
    public final TextView optionText;

    public StartOptionsBinding(ConstraintLayout root, LinearLayoutCompat optionLayout, TextView optionText) {
        this.root = root;
        this.optionLayout = optionLayout;
        this.optionText = optionText;
    }

    public static StartOptionsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from the XML until the caller adds it to
        // a container.
        View view = inflater.inflate(R.layout.start_options, null, false);
        // findViewById gives null for an id the layout lacks, and that null is stored as is.
        return new StartOptionsBinding((ConstraintLayout) view,
                view.findViewById(R.id.optionLayout), view.findViewById(R.id.optionText));
    }
}
