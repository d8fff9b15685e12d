/*
 * Inflates the item_device_address layout and wraps its views: an address text, copy, open, QR and
 * share icons, and a divider. inflate looks up each required child in a fixed order inside a
 * labelled block. Each view that is found passes control on to the next lookup, and the first one
 * not found breaks out to a shared throw that names that view. When all lookups succeed, the root
 * is cast to ConstraintLayout and handed, with the found views, to the constructor, which stores
 * them as final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

public final class DeviceAddressBinding {
    public final ConstraintLayout root;

    public final ImageView copyButton;

    public final AppCompatTextView ipText;

    public final ImageView openButton;

    public final ImageView qrButton;

    public final ImageView shareButton;

    public final View dividerView;

    public DeviceAddressBinding(ConstraintLayout rootView, ImageView copyButton, AppCompatTextView ipText,
            ImageView openButton, ImageView qrButton, ImageView shareButton, View dividerView) {
         this.root = rootView;
        this.copyButton = copyButton;
        this.ipText = ipText;
        this.openButton = openButton;
        this.qrButton = qrButton;
        this.shareButton = shareButton;
        this.dividerView = dividerView;
    }

    /**
     * The parent only supplies layout parameters; attachToRoot is false, so the caller must add
     * the returned root to a parent itself.
     */
    public static DeviceAddressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_device_address, parent, false);
        int id;
        // id always holds the last ID tried, so after a break it names the missing view. For
        // example, if copy, address and open are found but item_device_qr is absent, id is
        // item_device_qr when the block exits.
        missingId: {
            id = R.id.item_device_copy;
            ImageView itemDeviceCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceCopy == null) {
                break missingId;
            }

            id = R.id.item_device_ip_tv;
            AppCompatTextView itemDeviceIpTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceIpTv == null) {
                break missingId;
            }

            id = R.id.item_device_open;
            ImageView itemDeviceOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceOpen == null) {
                break missingId;
            }

            id = R.id.item_device_qr;
            ImageView itemDeviceQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceQr == null) {
                break missingId;
            }

            id = R.id.item_device_share;
            ImageView itemDeviceShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceShare == null) {
                break missingId;
            }

            // The header text is required like the others, so a layout without it fails here.
            id = R.id.tv_item_device_address_header;
            AppCompatTextView tvItemDeviceAddressHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvItemDeviceAddressHeader == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, but only
            // after every child has been found.
            return new DeviceAddressBinding((ConstraintLayout) rootView, itemDeviceCopy,
                    itemDeviceIpTv, itemDeviceOpen, itemDeviceQr, itemDeviceShare,
                    view2);
        }
        // Reached only through a break; getResourceName gives the full package:type/entry name of
        // the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
