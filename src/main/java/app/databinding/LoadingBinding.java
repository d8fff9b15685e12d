/*
 * Holds a loading view's root, progress bar and message text as given to the constructor; it has
 * no inflate or bind method.
 */
package app.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingBinding {
    public final ConstraintLayout root;

    public final ProgressBar progressBar;

    public final TextView messageText;

    public LoadingBinding(ConstraintLayout root, ProgressBar progressBar, TextView messageText) {
         this.root = root;
        this.progressBar = progressBar;
        this.messageText = messageText;
     }
}
