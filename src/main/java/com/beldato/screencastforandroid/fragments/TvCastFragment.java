/*
 * Shows a single connect button that sends the user to the system cast settings and, on return,
 * shows "disconnect" or "connect" depending on whether a presentation display now exists. The
 * binding and analytics instance are created in onCreateView and then used by the click listener
 * set in onViewCreated and by onActivityResult, so both rely on the view having been created
 * first. The connected flag links the result handler to the click handler, and the back button
 * returns to the main fragment.
 */
package com.beldato.screencastforandroid.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.databinding.FragmentTvCastBinding;

import listeners.SafeClickListener;

public class TvCastFragment extends Fragment {

    public FragmentTvCastBinding viewBinding;
    /**
     * Mirrors the label and icon on screen; onActivityResult sets it from the display check and
     * the click handler reads it to pick a branch.
     */
    public boolean connected = false;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled from the start and registered with this fragment as lifecycle owner, so it
        // intercepts back only while the fragment is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Passing false pops everything above mainFragment but keeps mainFragment itself
                // on the stack.
                NavHostFragment.findNavController(TvCastFragment.this)
                        .popBackStack(R.id.mainFragment, false);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewBinding = FragmentTvCastBinding.inflate(inflater, container, false);

        // Stored in a field because the click listener logs its own event with the same instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

        // The event name is also sent as a parameter key and value, so each screen visit logs one
        // event.
        Bundle bundle = new Bundle();
        bundle.putString("tv_cast_fragment","tv_cast_fragment");
        firebaseAnalytics.logEvent("tv_cast_fragment",bundle);

        return viewBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cast settings screen answers with a cancel result whatever the user did there, so the
        // button follows whether a cast (presentation) display is present on return. The request
        // code is not checked, so any result delivered to this fragment updates the state.
        DisplayManager displayManager = (DisplayManager) requireContext().getSystemService(Context.DISPLAY_SERVICE);
        // Any display in the presentation category counts as connected, such as a wireless display
        // added from the cast settings.
        if (displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0) {
            //connected
            viewBinding.tvConnect.setText(R.string.disconnect);
            viewBinding.btnConnectTv.setImageResource(R.drawable.ready_to_disconnect);
            connected = true;
        } else {
            //not connected
            viewBinding.tvConnect.setText(R.string.connect);
            viewBinding.btnConnectTv.setImageResource(R.drawable.ready_to_connect);
            connected = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewBinding.btnConnectTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("btn_tv_cast_connect_clicked","btn_tv_cast_connect_clicked");
                firebaseAnalytics.logEvent("btn_tv_cast_connect_clicked",bundle);


                // This branch only resets the label, icon and flag, and calls no display or
                // settings API.
                if (connected) {
                    //disconnect
                    viewBinding.tvConnect.setText(R.string.connect);
                    viewBinding.btnConnectTv.setImageResource(R.drawable.ready_to_connect);
                    connected = false;
                } else {
                    //connect
                    try {
                        // The result arrives in onActivityResult, which rechecks the displays, so
                        // the button state changes only after the settings screen returns.
                        startActivityForResult(new Intent(Settings.ACTION_CAST_SETTINGS), 1);
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no activity handles the cast settings action, and in that
                        // case the flag and label stay as they were.
                        Toast.makeText(getContext(), "Your Phone Doesn't Support Miracast", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }

            }
        });
    }

}
