/*
 * Handles clicks on the feedback screen by switching on kind; only kind 4 does anything, and it
 * treats target as a FeedbackFragment. It reads the seven check boxes and the description through
 * the fragment's binding, shows a toast and stops when nothing was given, and otherwise builds a
 * report from device fields, the labels of the checked issues, the description and a timestamp.
 * The report is logged and then sent as the body of a mailto URI in a SENDTO intent, through a
 * chooser.
 */
package adapters;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.widget.Toast;
import app.databinding.FeedbackBinding;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import com.beldato.screencastforandroid.R;
import kotlin.text.StringsKt;

/**
 * Click listener of the feedback screen; kind picks the branch and target must be the matching
 * fragment.
 */
public final class ItemAdapter implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 4 makes a click do nothing.
     */
    public final int kind;

    /**
     * Cast to FeedbackFragment when kind is 4, so any other object there fails with
     * ClassCastException at click time.
     */
    public final Object target;

    /**
     * Both values are stored without checks, so a kind that does not match the target shows up
     * only when the view is clicked.
     */
    public ItemAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // There is no default branch, so a kind without a case is ignored.
        switch (kind) {
            // Submits feedback by email. It needs at least one checked issue or a description that
            // is not blank after trimming.
            case 4 -> {
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                int zero = FeedbackFragment.ZERO;
                // The event is logged before the inputs are checked, so a rejected submission is
                // logged too.
                feedbackFragment.logEvent("btn_submit_feedback_clicked");
                // Every check fetches the binding again from the fragment; nothing is cached
                // between steps.
                FeedbackBinding feedbackBinding = feedbackFragment.getBinding();
                // The nested checks only reach the toast when all seven issues are unchecked. Any
                // one checked issue skips the description check.
                if (!feedbackBinding.checkBox.isChecked()) {
                    FeedbackBinding feedbackBinding_1 = feedbackFragment.getBinding();
                    if (!feedbackBinding_1.checkBox1.isChecked()) {
                        FeedbackBinding feedbackBinding_2 = feedbackFragment.getBinding();
                        if (!feedbackBinding_2.checkBox2.isChecked()) {
                            FeedbackBinding feedbackBinding_3 = feedbackFragment.getBinding();
                            if (!feedbackBinding_3.checkBox3.isChecked()) {
                                FeedbackBinding feedbackBinding_4 = feedbackFragment.getBinding();
                                if (!feedbackBinding_4.checkBox4.isChecked()) {
                                    FeedbackBinding feedbackBinding_5 = feedbackFragment.getBinding();
                                    if (!feedbackBinding_5.checkBox5.isChecked()) {
                                        FeedbackBinding feedbackBinding_6 = feedbackFragment.getBinding();
                                        if (!feedbackBinding_6.checkBox6.isChecked()) {
                                            FeedbackBinding feedbackBinding_7 = feedbackFragment.getBinding();
                                            Editable text2 = feedbackBinding_7.description.getText();
                                            // A description of only whitespace counts as empty.
                                            if (StringsKt.trim((CharSequence) text2).length() == 0) {
                                                // getActivity is null when the fragment is not
                                                // attached; the toast is then skipped, but the
                                                // method still returns without sending anything.
                                                FragmentActivity activity = feedbackFragment.getActivity();
                                                if (activity != null) {
                                                    // The message is the fill_fields string resource,
                                                    // read through the fragment.
                                                    Toast.makeText(activity, feedbackFragment.getString(R.string.fill_fields), 0).show();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The timestamp uses the default locale and time zone, so month names follow the
                // device language.
                Calendar c2 = Calendar.getInstance();
                // The pattern gives a two-digit day, the full month name, a four-digit year and
                // 24-hour time, joined by dashes and a space.
                String format = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss").format(c2.getTime());
                // Header built from the Build fields of the running device; the labels keep their
                // exact spelling and spacing, such as the space before the colon after
                // manufacturer.
                String stringBuilder2 = "" +
                        "Device Info:\n\n" +
                        "Device:" + Build.DEVICE + "\n" +
                        "Model:" + Build.MODEL + "\n" +
                        "brand:" + Build.BRAND + "\n" +
                        "manufacturer :" + Build.MANUFACTURER +
                        "\n\nIssues marked by User:\n";

                FeedbackBinding feedbackBinding_8 = feedbackFragment.getBinding();
                // Each checked issue adds a "\n-" line with its label, in order 1 to 7.
                if (feedbackBinding_8.checkBox.isChecked()) {
                    // Example: with only checkBox2 checked and labelled X, the issues part reads
                    // "Issues marked by User:\n\n-X".
                    StringBuilder builder1 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_9 = feedbackFragment.getBinding();
                    builder1.append((Object) feedbackBinding_9.checkBox.getText());
                    stringBuilder2 = builder1.toString();
                }
                FeedbackBinding feedbackBinding_10 = feedbackFragment.getBinding();
                if (feedbackBinding_10.checkBox1.isChecked()) {
                    StringBuilder builder2 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_11 = feedbackFragment.getBinding();
                    builder2.append((Object) feedbackBinding_11.checkBox1.getText());
                    stringBuilder2 = builder2.toString();
                }
                FeedbackBinding feedbackBinding_12 = feedbackFragment.getBinding();
                if (feedbackBinding_12.checkBox2.isChecked()) {
                    StringBuilder builder3 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_13 = feedbackFragment.getBinding();
                    builder3.append((Object) feedbackBinding_13.checkBox2.getText());
                    stringBuilder2 = builder3.toString();
                }
                FeedbackBinding feedbackBinding_14 = feedbackFragment.getBinding();
                if (feedbackBinding_14.checkBox3.isChecked()) {
                    StringBuilder builder4 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_15 = feedbackFragment.getBinding();
                    builder4.append((Object) feedbackBinding_15.checkBox3.getText());
                    stringBuilder2 = builder4.toString();
                }
                FeedbackBinding feedbackBinding_16 = feedbackFragment.getBinding();
                if (feedbackBinding_16.checkBox4.isChecked()) {
                    StringBuilder builder5 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_17 = feedbackFragment.getBinding();
                    builder5.append((Object) feedbackBinding_17.checkBox4.getText());
                    stringBuilder2 = builder5.toString();
                }
                FeedbackBinding feedbackBinding_18 = feedbackFragment.getBinding();
                if (feedbackBinding_18.checkBox5.isChecked()) {
                    StringBuilder builder6 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_19 = feedbackFragment.getBinding();
                    builder6.append((Object) feedbackBinding_19.checkBox5.getText());
                    stringBuilder2 = builder6.toString();
                }
                FeedbackBinding feedbackBinding_20 = feedbackFragment.getBinding();
                if (feedbackBinding_20.checkBox6.isChecked()) {
                    StringBuilder builder7 = new StringBuilder(stringBuilder2).append("\n-");
                    FeedbackBinding feedbackBinding_21 = feedbackFragment.getBinding();
                    builder7.append((Object) feedbackBinding_21.checkBox6.getText());
                    stringBuilder2 = builder7.toString();
                }
                FeedbackBinding feedbackBinding_22 = feedbackFragment.getBinding();
                Editable text3 = feedbackBinding_22.description.getText();
                // The raw description is appended, not the trimmed one. Trimming only decides
                // whether the section is included.
                if (StringsKt.trim((CharSequence) text3).length() > 0) {
                    // The description section comes after the issues, with a blank line before and
                    // after its header.
                    StringBuilder builder8 = new StringBuilder(stringBuilder2).append("\n\nUser Text feedback:\n\n");
                    FeedbackBinding feedbackBinding_23 = feedbackFragment.getBinding();
                    builder8.append((Object) feedbackBinding_23.description.getText());
                    stringBuilder2 = builder8.toString();
                }
                // The timestamp follows a blank line and a space; with no issue checked but a
                // description given, the issues header stays in the report with nothing under it.
                String str2 = stringBuilder2 + "\n\n " + format;
                // The whole body, including the user's text and the device fields, goes to the log
                // under the tag myinfo.
                Log.i("myinfo", str2);
                // Both the subject and the body are URI-encoded, so newlines and '&' in user text
                // cannot break the mailto query.
                String str3 = "mailto:feedback@support.example?subject=" + Uri.encode("Screen Mirroring Feedback") + "&body=" +
                        Uri.encode(str2);
                Uri parse = Uri.parse(str3);
                // SENDTO with a mailto URI limits the chooser to email apps.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(parse);
                // With no email app, or if the launch fails, the error is only logged, and the
                // user gets no message.
                try {
                    // Started from the fragment, so the fragment must still be attached; a failure
                    // there is also caught below.
                    feedbackFragment.startActivity(Intent.createChooser(intent, "Send email"));
                } catch (Exception e_1) {
                    // Only the exception's text is logged, not its stack trace.
                    Log.i("myinfo", String.valueOf(e_1));
                }

            }
        }
    }
}
