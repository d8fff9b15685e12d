/*
 * Verifies that the dialog_disconnect_casting layout holds six required children, four texts and
 * two images, by looking each one up in turn. The first absent child ends the labelled block and
 * leads to an exception naming its resource. The returned instance carries no state, so all a
 * caller gains is the guarantee that inflation and every check passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

/**
 * Inflates the disconnect dialog and checks it, but keeps none of its views.
 */
public final class DisconnectDialogBinding {
    public DisconnectDialogBinding() {
     }

    public static DisconnectDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's own layout_ attributes have no
        // parent to resolve against, and the view is left unattached.
        View rootView = inflater.inflate(R.layout.dialog_disconnect_casting, null, false);
        int id;
        // The lookup order decides which ID the error reports when several are missing:
        // dialogCancel is checked first and imageView12 last.
        missingId: {
            id = R.id.dialogCancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.dialogDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.dialogDisconnect;
            TextView tvDisconnect = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnect == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new DisconnectDialogBinding();
        }
        // Only a break reaches here, so id still holds the lookup that failed, for example
        // R.id.dialogTitle if the first three texts were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
