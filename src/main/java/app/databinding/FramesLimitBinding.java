/*
 * Inflates the frames_limit_layout dialog and exposes its parts: title, subtitle and range texts,
 * a frames input field, cancel, default and OK texts, and a divider. inflate checks nine children
 * in a fixed order inside a labelled block. The first child not found exits the block, and the
 * shared tail turns the last attempted ID into a resource name for the exception. When every
 * lookup succeeds, the root is cast to ConstraintLayout and the views go to the constructor, which
 * stores them as final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

public final class FramesLimitBinding {
    public final ConstraintLayout root;

    public final TextView cancelButton;

    public final TextView defaultButton;

    /**
     * Bound to dialog_frames_et; the binding only holds the field and reads or validates none of
     * its text.
     */
    public final EditText framesInput;

    public final TextView okButton;

    public final TextView rangeText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Comes from the view with ID view3.
     */
    public final View dividerView;

    /**
     * Arguments are stored in the order given; the seven TextView parameters would accept a
     * swapped argument without a compile error.
     */
    public FramesLimitBinding(ConstraintLayout rootView, TextView cancelButton, TextView defaultButton,
            EditText framesInput, TextView okButton, TextView rangeText,
            TextView subtitleText, TextView titleText, View dividerView) {
         this.root = rootView;
        this.cancelButton = cancelButton;
        this.defaultButton = defaultButton;
        this.framesInput = framesInput;
        this.okButton = okButton;
        this.rangeText = rangeText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    /**
     * Passing a null parent with attachToRoot false returns the layout root unattached, with no
     * parent to resolve its layout_ attributes.
     */
    public static FramesLimitBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.frames_limit_layout, null, false);
        int id;
        // Lookups run cancel, default, input, OK, range, subtitle, title, imageView12 and then
        // view3; the first miss in that order is the one reported.
        missingId: {
            id = R.id.dialog_frames_cancel;
            TextView dialogFramesCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesCancel == null) {
                break missingId;
            }

            id = R.id.dialog_frames_default;
            TextView dialogFramesDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesDefault == null) {
                break missingId;
            }

            id = R.id.dialog_frames_et;
            EditText dialogFramesEt = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesEt == null) {
                break missingId;
            }

            id = R.id.dialog_frames_ok;
            TextView dialogFramesOk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesOk == null) {
                break missingId;
            }

            id = R.id.dialog_frames_range_tv;
            TextView dialogFramesRangeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesRangeTv == null) {
                break missingId;
            }

            id = R.id.dialog_frames_subtitle;
            TextView dialogFramesSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesSubtitle == null) {
                break missingId;
            }

            id = R.id.dialog_frames_title;
            TextView dialogFramesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFramesTitle == null) {
                break missingId;
            }

            // imageView12 must be present for inflate to succeed; a view under this ID that is not
            // an ImageView throws ClassCastException instead of the missing-view error.
            id = R.id.imageView12;
            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // view3 becomes dividerView, the last constructor argument, and the root cast here
            // throws if the layout root is not a ConstraintLayout.
            return new FramesLimitBinding((ConstraintLayout) rootView, dialogFramesCancel,
                    dialogFramesDefault, dialogFramesEt, dialogFramesOk, dialogFramesRangeTv,
                    dialogFramesSubtitle, dialogFramesTitle, view3);
        }
        // For example, a layout lacking dialog_frames_ok stops after three views are found, with
        // id set to R.id.dialog_frames_ok, and the thrown NullPointerException names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
