/*
 * Shows the FAQ layout and sends the back button back to the main screen.
 */
package com.beldato.screencastforandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.beldato.screencastforandroid.R;

public class FaqFragment extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        OnBackPressedCallback callback = new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                // Pops every destination above mainFragment off the navigation back stack; false
                // keeps mainFragment itself, so it becomes the visible screen.
                NavHostFragment.findNavController(FaqFragment.this).popBackStack(R.id.mainFragment, false);
            }
        };
        // Passing this fragment as lifecycle owner ties the callback to it, so back handling stops
        // once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }
}
