/*
 * Inflates fragment_stream and keeps its buttons, status and PIN texts, address container,
 * floating toggle, client count, traffic text and a TrafficGraphView as final fields, all resolved
 * once in the constructor. The root is exposed both as a public field and through getRoot, typed
 * as ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.view.TrafficGraphView;

/**
 * View binding of the browser stream screen (fragment_stream).
 */
public final class StreamFragmentBinding {
    /**
     * Field names differ from the layout ids they come from, for example backButton is
     * R.id.streamBack, so search by id when matching code to the layout.
     */
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final ImageView questionButton;
    public final ImageView settingsButton;
    public final View premiumView;
    public final View discountIV;
    public final TextView startButton;
    public final TextView statusText;
    public final TextView pinText;
    public final LinearLayout addressesContainer;
    public final SwitchCompat floatingToggle;
    public final View clientsButton;
    public final TextView clientsCount;
    public final TextView trafficText;
    public final TrafficGraphView trafficGraph;
    public final TextView supportedDevicesButton;

    private StreamFragmentBinding(View rootView) {
        // The cast throws ClassCastException unless the layout's root element is a
        // ConstraintLayout.
        root = (ConstraintLayout) rootView;
        backButton = rootView.findViewById(R.id.streamBack);
        questionButton = rootView.findViewById(R.id.streamQuestion);
        settingsButton = rootView.findViewById(R.id.streamSettings);
        premiumView = rootView.findViewById(R.id.premiumView);
        discountIV = rootView.findViewById(R.id.discountIV);
        startButton = rootView.findViewById(R.id.streamStartBtn);
        statusText = rootView.findViewById(R.id.streamStatusText);
        pinText = rootView.findViewById(R.id.streamPinText);
        addressesContainer = rootView.findViewById(R.id.streamAddresses);
        floatingToggle = rootView.findViewById(R.id.floatingToggle);
        clientsButton = rootView.findViewById(R.id.streamClients);
        clientsCount = rootView.findViewById(R.id.clientsCount);
        trafficText = rootView.findViewById(R.id.trafficText);
        // Typed as the app's TrafficGraphView, so the layout must declare that class under this id
        // or the assignment throws ClassCastException.
        trafficGraph = rootView.findViewById(R.id.trafficGraph);
        supportedDevicesButton = rootView.findViewById(R.id.streamSupportedDevices);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static StreamFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true the root is added to parent afterwards,
        // which must then be non-null.
        View rootView = inflater.inflate(R.layout.fragment_stream, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return new StreamFragmentBinding(rootView);
    }
}
