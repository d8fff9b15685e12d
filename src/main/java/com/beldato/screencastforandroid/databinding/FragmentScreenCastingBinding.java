/*
 * Inflates fragment_screen_casting and resolves its header, six cards and three media views once,
 * in the constructor, into public final fields read directly by callers.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldato.screencastforandroid.R;

import app.databinding.HeaderBinding;

/**
 * View binding of fragment_screen_casting: the header, the six TV-kind tiles and the three media
 * tiles.
 */
public final class FragmentScreenCastingBinding {
    /**
     * Private; callers reach the root only through getRoot.
     */
    private final View root;
    public final HeaderBinding header;
    public final View chromecastCard;
    public final View rokuCard;
    public final View fireTvCard;
    public final View airPlayCard;
    public final View youtubeCard;
    public final View netflixCard;
    public final View ivVideos;
    public final View ivImages;
    public final View ivAudios;

    private FragmentScreenCastingBinding(View root) {
        this.root = root;
        // The header is found under R.id.topBarScreenCasting, an id unlike the field name, and
        // wrapped by HeaderBinding.bind.
        this.header = HeaderBinding.bind(root.findViewById(R.id.topBarScreenCasting));
        // All nine tiles are kept as plain View, so click listeners and visibility can be set
        // without casting.
        this.chromecastCard = root.findViewById(R.id.chromecastCard);
        this.rokuCard = root.findViewById(R.id.rokuCard);
        this.fireTvCard = root.findViewById(R.id.fireTvCard);
        this.airPlayCard = root.findViewById(R.id.airPlayCard);
        this.youtubeCard = root.findViewById(R.id.youtubeCard);
        this.netflixCard = root.findViewById(R.id.netflixCard);
        this.ivVideos = root.findViewById(R.id.ivVideos);
        this.ivImages = root.findViewById(R.id.ivImages);
        this.ivAudios = root.findViewById(R.id.ivAudios);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentScreenCastingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself; attachToParent adds it by hand and
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_screen_casting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentScreenCastingBinding(root);
    }
}
