/*
 * Holds a dialog's labels and input fields: four editable inputs and three text labels. All are
 * passed to the constructor and kept as final fields. The class looks up nothing, so each field
 * holds exactly what the caller supplied.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RenameDialogBinding {
    public final EditText firstInput;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final EditText secondInput;

    public final TextView thirdLabel;

    public final EditText thirdInput;

    public final EditText fourthInput;

    public RenameDialogBinding(ConstraintLayout root, EditText firstInput, TextView firstLabel, TextView secondLabel, EditText secondInput, TextView thirdLabel, EditText thirdInput, EditText fourthInput) {
         this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondInput = secondInput;
        this.thirdLabel = thirdLabel;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
     }
}
