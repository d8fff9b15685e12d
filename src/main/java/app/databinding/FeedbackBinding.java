/*
 * Carries the feedback screen's views as final fields, each set once from a constructor argument;
 * nothing is looked up or validated here.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of fragment_feedback, built by FeedbackFragment from its own lookups: the seven
 * problem checkboxes, the description, the submit button and the header.
 */
public final class FeedbackBinding {
    public final LinearLayoutCompat root;
    public final Button btnSubmitFeedback;
    /**
     * Seven checkboxes told apart only by their suffix, none through six; the constructor takes
     * them in that order.
     */
    public final CheckBox checkBox;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final EditText description;
    /**
     * A nested HeaderBinding for the included header, so the header's views are reached through
     * it.
     */
    public final HeaderBinding include;

    /**
     * Arguments are stored as given, nulls included. The seven same-typed checkbox parameters can
     * be swapped without a compile error.
     */
    public FeedbackBinding(LinearLayoutCompat root, Button btnSubmitFeedback, CheckBox checkBox, CheckBox checkBox1,
                           CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5,
                           CheckBox checkBox6, EditText description, HeaderBinding include) {
        this.root = root;
        this.btnSubmitFeedback = btnSubmitFeedback;
        this.checkBox = checkBox;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.description = description;
        this.include = include;
    }
}
