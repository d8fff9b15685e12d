/*
 * Handles a tap on a color swatch that may be premium-gated. When the adapter is not marked
 * clickable, it only installs a PagerClickListener on the row. Otherwise it builds a new premium
 * dialog and stores it in the adapter's shared dialog field. It then fills the dialog with the
 * web-colors text and icon, wires three buttons and shows it. That stored field is what
 * MultiClickListener type 0 and DismissCallbackListener dismiss later. One ColorPickAction for
 * this position is shared by the close and watch-ad buttons.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;

public final class PremiumCheckClickListener implements View.OnClickListener {
    public final ColorPickerAdapter.ColorPickerViewHolder holder;
    public final int position;
    public final ColorPickerAdapter owner;

    public PremiumCheckClickListener(ColorPickerAdapter colorPickerAdapter, ColorPickerAdapter.ColorPickerViewHolder colorPickerViewHolder, int position) {
        this.owner = colorPickerAdapter;
        this.holder = colorPickerViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Window animationWindow;
        Window backgroundWindow;
        Window attributesWindow;
        ColorPickerAdapter colorPickerAdapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(colorPickerAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        // Without the premium gate the item just gets its regular click handler
        if (!colorPickerAdapter.clickable) {
            // The row's listener is replaced, not invoked, so this tap reports nothing itself; the
            // next tap on the row goes to PagerClickListener with the same position.
            viewHolder.itemView.setOnClickListener(new PagerClickListener(position, colorPickerAdapter));
            return;
        }
        ColorPickAction colorPickAction = new ColorPickAction(position, colorPickerAdapter);
        // The adapter's fragment field holds an activity; when it is null, no dialog is built and
        // the tap has no effect.
        FragmentActivity activity = colorPickerAdapter.fragment;
        if (activity != null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.premium_check_dialog, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(it).inflate(R.layou…emium_check_dialog, null)");
            // Each tap creates a new dialog and overwrites the adapter's field, so the buttons
            // below always close the dialog built in this call.
            colorPickerAdapter.dialog = new AlertDialog.Builder(activity).setView(inflate).create();
            Dialog dialog = colorPickerAdapter.dialog;
            if (dialog != null) {
                // Back presses and outside touches cancel the dialog without running the close
                // button's callback.
                dialog.setCancelable(true);
            }
            Dialog dialog2 = colorPickerAdapter.dialog;
            if (dialog2 != null) {
                dialog2.setCanceledOnTouchOutside(true);
            }
            Dialog dialog3 = colorPickerAdapter.dialog;
            if (dialog3 != null && (animationWindow = dialog3.getWindow()) != null) {
                animationWindow.setWindowAnimations(R.style.DialogAnimation);
            }
            Dialog dialog4 = colorPickerAdapter.dialog;
            if (dialog4 != null && (backgroundWindow = dialog4.getWindow()) != null) {
                backgroundWindow.setBackgroundDrawableResource(17170445);
            }
            // The existing window attributes are copied first, so only the size changes: -1 is
            // MATCH_PARENT and -2 is WRAP_CONTENT, giving a full-width dialog as tall as its
            // content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Dialog dialog5 = colorPickerAdapter.dialog;
            Window targetWindow = null;
            layoutParams.copyFrom((dialog5 == null || (attributesWindow = dialog5.getWindow()) == null) ? null : attributesWindow.getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            Dialog dialog6 = colorPickerAdapter.dialog;
            if (dialog6 != null) {
                targetWindow = dialog6.getWindow();
            }
            if (targetWindow != null) {
                targetWindow.setAttributes(layoutParams);
            }
            // The static canShowAds flag is cleared before the dialog appears, and nothing in this
            // handler sets it back.
            MainActivity.canShowAds = false;
            TextView textView = (TextView) inflate.findViewById(R.id.tvTitleNew);
            if (textView != null) {
                textView.setVisibility(0);
            }
            TextView textView2 = (TextView) inflate.findViewById(R.id.tvTitleNew);
            if (textView2 != null) {
                Context context = colorPickerAdapter.fragment;
                // The strings are loaded from the activity that the adapter holds.
                textView2.setText(context != null ? context.getString(R.string.unlock_premium_web_colors) : null);
            }
            TextView textView3 = (TextView) inflate.findViewById(R.id.tvDetails1);
            if (textView3 != null) {
                Context context2 = colorPickerAdapter.fragment;
                textView3.setText(context2 != null ? context2.getString(R.string.exciting_news_premium_members_can_now_access_premium_webpage_background_colors_enjoy_your_upgraded_browsing_experience_with_our_app) : null);
            }
            ((ImageView) inflate.findViewById(R.id.iconView)).setImageResource(R.drawable.webcolors_new);
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.ivGetPremium);
            if (constraintLayout != null) {
                // Get Premium uses MultiClickListener type 0, which closes this dialog and calls
                // onDone only when the host is MainActivity.
                constraintLayout.setOnClickListener(new MultiClickListener(colorPickerAdapter, 0));
            }
            ImageView imageView = (ImageView) inflate.findViewById(R.id.crossBtn1);
            if (imageView != null) {
                // The close button dismisses the dialog and passes false to the ColorPickAction
                // for this position.
                imageView.setOnClickListener(new DismissCallbackListener(colorPickerAdapter, colorPickAction));
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate.findViewById(R.id.ivWatchAD);
            if (constraintLayout2 != null) {
                // The watch-ad button gets the same ColorPickAction instance as the close button.
                constraintLayout2.setOnClickListener(new DialogAcceptListener(colorPickerAdapter, colorPickAction));
            }
            Dialog dialog7 = colorPickerAdapter.dialog;
            if (dialog7 != null) {
                // show() is called last, after the dialog's window, texts and buttons have been
                // set up.
                dialog7.show();
            }
        }
    }
}
