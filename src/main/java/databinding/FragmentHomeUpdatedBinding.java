/*
 * Looks up the home screen's views once, after inflation. These are the feature tiles and buttons,
 * the offer countdown, the Wi-Fi label and the native-ad area. The two placeholder includes each
 * get their own LayoutToChangeBinding. A screen creates it through inflate and reads the public
 * fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.LayoutToChangeBinding;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_home_updated: the home tiles and buttons, the offer countdown, the
 * Wi-Fi label and the native-ad area with its two placeholder includes.
 */
public final class FragmentHomeUpdatedBinding {
    public final View root;
    /**
     * Tiles and buttons that only need click handling are kept as plain View, so their concrete
     * widget type in the layout can change without touching this class.
     */
    public final View screenMirrorIFV;
    public final View castToPCIFV;
    public final View streamIFV;
    public final View btnSettings;
    public final View premBtn;
    public final View impDevices;
    public final View guideBtn;
    public final View discountIV;
    /**
     * Typed fields are cast at assignment: findViewById is generic, so a view of another type
     * under this id throws ClassCastException when the binding is built.
     */
    public final TextView tvTimer;
    public final TextView actMainWifiTv;
    public final ConstraintLayout adLayout;
    public final FrameLayout admobNativeContainer;
    public final LayoutToChangeBinding layoutToChange;
    public final LayoutToChangeBinding layoutToChange1;

    private FragmentHomeUpdatedBinding(View root) {
        this.root = root;
        this.screenMirrorIFV = root.findViewById(R.id.screenMirrorIFV);
        this.castToPCIFV = root.findViewById(R.id.castToPCIFV);
        this.streamIFV = root.findViewById(R.id.streamIFV);
        this.btnSettings = root.findViewById(R.id.btn_settings);
        this.premBtn = root.findViewById(R.id.prem_btn);
        this.impDevices = root.findViewById(R.id.imp_devices);
        this.guideBtn = root.findViewById(R.id.guide_btn);
        this.discountIV = root.findViewById(R.id.discountIV);
        this.tvTimer = root.findViewById(R.id.tvTimer);
        this.actMainWifiTv = root.findViewById(R.id.act_main_wifi_tv);
        // adLayout holds the ad area and admobNativeContainer the frame inside it for the native
        // ad.
        this.adLayout = root.findViewById(R.id.adLayout);
        this.admobNativeContainer = root.findViewById(R.id.admob_native_container);
        // The same include layout appears twice under different ids, so each copy gets its own
        // binding.
        this.layoutToChange = LayoutToChangeBinding.bind(root.findViewById(R.id.layoutToChange));
        this.layoutToChange1 = LayoutToChangeBinding.bind(root.findViewById(R.id.layoutToChange1));
    }

    public static FragmentHomeUpdatedBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params apply only once the caller attaches
        // it.
        return new FragmentHomeUpdatedBinding(inflater.inflate(R.layout.fragment_home_updated, null, false));
    }
}
