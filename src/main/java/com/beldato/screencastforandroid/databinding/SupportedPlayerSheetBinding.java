/*
 * Inflates supported_player_sheet and keeps only the root; no child view is resolved, so callers
 * find children on getRoot themselves.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldato.screencastforandroid.R;

/**
 * View binding of supported_player_sheet, the "supported players" bottom sheet.
 */
public final class SupportedPlayerSheetBinding {
    private final View root;

    private SupportedPlayerSheetBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static SupportedPlayerSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater; attachToParent adds the root by hand and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.supported_player_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SupportedPlayerSheetBinding(root);
    }
}
