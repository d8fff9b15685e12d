/*
 * Inflates the dialog_filter_files layout and exposes its sort controls. These are date, name and
 * size buttons, a selector group, date, name and size radio groups, two pairs of ascending and
 * descending buttons, left and right buttons, and cancel and done texts. inflate runs nineteen
 * required lookups in a fixed order, and the first lookup that fails leaves the labelled block and
 * throws with the missing view's resource name. Only after all nineteen succeed is the root cast
 * to ConstraintLayout and passed, with sixteen of the found views, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

public final class FilterDialogBinding {
    public final ConstraintLayout root;

    /**
     * Bound to btnAsc; ascButtonAlt below comes from btnAsc1.
     */
    public final RadioButton ascButton;

    public final RadioButton ascButtonAlt;

    /**
     * Bound to btnDesc; descButtonAlt below comes from btnDesc1.
     */
    public final RadioButton descButton;

    public final RadioButton descButtonAlt;

    /**
     * leftButton and rightButton come from btnLeft and btnRight.
     */
    public final RadioButton leftButton;

    public final RadioButton rightButton;

    public final TextView cancelButton;

    public final TextView doneButton;

    public final View lineView;

    /**
     * dateButton, nameButton and sizeButton come from rbDate, rbName and rbSize.
     */
    public final RadioButton dateButton;

    public final RadioButton nameButton;

    public final RadioButton sizeButton;

    public final RadioGroup dateGroup;

    public final RadioGroup nameGroup;

    /**
     * Bound to rgSelector, while dateGroup, nameGroup and sizeGroup come from rgDate, rgName and
     * rgSize.
     */
    public final RadioGroup selectorGroup;

    public final RadioGroup sizeGroup;

    /**
     * Stores each argument unchanged. Many adjacent parameters share a type, so a swapped argument
     * in the inflate call would compile and silently mislabel a control.
     */
    public FilterDialogBinding(ConstraintLayout rootView, RadioButton ascButton, RadioButton ascButtonAlt,
            RadioButton descButton, RadioButton descButtonAlt, RadioButton leftButton, RadioButton rightButton,
            TextView cancelButton, TextView doneButton, View lineView, RadioButton dateButton,
            RadioButton nameButton, RadioButton sizeButton, RadioGroup dateGroup,
            RadioGroup nameGroup, RadioGroup selectorGroup, RadioGroup sizeGroup) {
         this.root = rootView;
        this.ascButton = ascButton;
        this.ascButtonAlt = ascButtonAlt;
        this.descButton = descButton;
        this.descButtonAlt = descButtonAlt;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.lineView = lineView;
        this.dateButton = dateButton;
        this.nameButton = nameButton;
        this.sizeButton = sizeButton;
        this.dateGroup = dateGroup;
        this.nameGroup = nameGroup;
        this.selectorGroup = selectorGroup;
        this.sizeGroup = sizeGroup;
    }

    /**
     * No parent is passed, so the root's layout_ attributes are not resolved against one and the
     * view comes back unattached.
     */
    public static FilterDialogBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_filter_files, null, false);
        int id;
        // id is set before every lookup, so whichever lookup breaks out leaves its own ID behind
        // for the error message.
        missingId: {
            id = R.id.btnAsc;
            // A view under a checked ID that has the wrong class throws ClassCastException at its
            // cast, not the missing-view NullPointerException.
            RadioButton btnAsc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAsc == null) {
                break missingId;
            }

            id = R.id.btnAsc1;
            RadioButton btnAsc1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAsc1 == null) {
                break missingId;
            }

            id = R.id.btnDesc;
            RadioButton btnDesc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDesc == null) {
                break missingId;
            }

            id = R.id.btnDesc1;
            RadioButton btnDesc1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDesc1 == null) {
                break missingId;
            }

            id = R.id.btnLeft;
            RadioButton btnLeft = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnRight;
            RadioButton btnRight = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.dialogCancel;
            TextView dialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }

            id = R.id.dialogDone;
            TextView dialogDone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogDone == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.radioGroups;
            // radioGroups must be a ConstraintLayout; any other view type under that ID fails at
            // this cast.
            ConstraintLayout radioGroups = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (radioGroups == null) {
                break missingId;
            }

            id = R.id.rbDate;
            RadioButton rbDate = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbDate == null) {
                break missingId;
            }

            id = R.id.rbName;
            RadioButton rbName = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbName == null) {
                break missingId;
            }

            id = R.id.rbSize;
            RadioButton rbSize = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSize == null) {
                break missingId;
            }

            id = R.id.rgDate;
            RadioGroup rgDate = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgDate == null) {
                break missingId;
            }

            id = R.id.rgName;
            RadioGroup rgName = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgName == null) {
                break missingId;
            }

            id = R.id.rgSelector;
            RadioGroup rgSelector = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgSelector == null) {
                break missingId;
            }

            id = R.id.rgSize;
            RadioGroup rgSize = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgSize == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            // tvDialogTitle is the last lookup, so it is reported only when every earlier view
            // exists.
            TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // btnAsc1 and btnDesc1 fill the Alt fields, the rb views fill the button fields and
            // the rg views fill the groups, matching the constructor's order.
            return new FilterDialogBinding((ConstraintLayout) rootView, btnAsc, btnAsc1, btnDesc, btnDesc1, btnLeft,
                    btnRight, dialogCancel, dialogDone, lineView, rbDate, rbName, rbSize,
                    rgDate, rgName, rgSelector, rgSize);
        }
        // If rgName is absent, for example, the block exits with id equal to R.id.rgName, and the
        // message carries that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
