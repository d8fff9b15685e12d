/*
 * Inflates the dialog_queue layout and looks up its six child views by id, then builds a binding
 * from the card root and those views. Lookups run in a fixed order and stop at the first missing
 * view. That view's id is left in i, so the exception can name it.
 */
package app.core2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beldato.screencastforandroid.R;

/**
 * View binding of dialog_queue, the play-queue sheet of the video and audio players.
 */
public final class QueueDialogBinding {
    /**
     * The root is the inflated layout itself, which must be a CardView.
     */
    public final CardView rootView;
    public final Button rescanButton;
    /**
     * Bound from R.id.imageView11.
     */
    public final ImageView statusIcon;
    public final ImageView noDeviceIcon;
    public final RecyclerView queueList;
    public final TextView detailsText;
    public final TextView titleText;

    /**
     * Stores the views as given with no null checks; inflate is the path that verifies them.
     */
    public QueueDialogBinding(CardView rootView, Button rescanButton, ImageView statusIcon, ImageView noDeviceIcon, RecyclerView queueList, TextView detailsText, TextView titleText) {
        this.rootView = rootView;
        this.rescanButton = rescanButton;
        this.statusIcon = statusIcon;
        this.noDeviceIcon = noDeviceIcon;
        this.queueList = queueList;
        this.detailsText = detailsText;
        this.titleText = titleText;
    }

    public static QueueDialogBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToRoot false returns a detached root, so the caller decides
        // where it is added.
        View inflate = layoutInflater.inflate(R.layout.dialog_queue, null, false);
        // i is reassigned before each lookup, so on failure it holds the id that was not found.
        // For example, a missing queueListRV leaves i equal to R.id.queueListRV.
        int i = R.id.btnRescan;
        Button button = (Button) ViewBindings.findChildViewById(inflate, i);
        if (button != null) {
            i = R.id.imageView11;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = R.id.ivNoDevice;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView2 != null) {
                    i = R.id.queueListRV;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                    if (recyclerView != null) {
                        i = R.id.tvDetailsD1;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView != null) {
                            i = R.id.tvTitleDialog;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView2 != null) {
                                // The arguments follow the field order: button, status icon,
                                // no-device icon, list, details text, title text.
                                return new QueueDialogBinding((CardView) inflate, button, imageView, imageView2, recyclerView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        // A missing view throws NullPointerException rather than leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
