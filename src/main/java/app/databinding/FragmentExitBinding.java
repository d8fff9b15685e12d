/*
 * Inflates the exit screen and resolves its header, three shortcuts, exit button and ad containers
 * once, in the private constructor. The header and the change-layout block each become nested
 * bindings. The other views are public fields, and root is read directly because there is no
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_exit: the header, the videos / images / audios shortcuts, the exit
 * button and the native-ad area.
 */
public final class FragmentExitBinding {
    public final View root;
    public final HeaderBinding topBarExit;
    public final View ivVideos;
    public final View ivImages;
    public final View ivAudios;
    public final View tvTapToExit;
    public final LayoutToChangeBinding layoutToChange;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;

    private FragmentExitBinding(View root) {
        this.root = root;
        // HeaderBinding.bind receives the included header's root, and its inner views are reached
        // through topBarExit.
        this.topBarExit = HeaderBinding.bind(root.findViewById(R.id.topBarExit));
        this.ivVideos = root.findViewById(R.id.ivVideos);
        this.ivImages = root.findViewById(R.id.ivImages);
        this.ivAudios = root.findViewById(R.id.ivAudios);
        this.tvTapToExit = root.findViewById(R.id.tvTapToExit);
        this.layoutToChange = LayoutToChangeBinding.bind(root.findViewById(R.id.layoutToChange));
        // These two are looked up by the snake-case ids native_container and
        // admob_native_container, unlike the camel-case ids above.
        this.nativeContainer = root.findViewById(R.id.native_container);
        this.admobNativeContainer = root.findViewById(R.id.admob_native_container);
    }

    public static FragmentExitBinding inflate(LayoutInflater inflater) {
        // Only a parentless inflate exists, so the caller must attach root itself.
        return new FragmentExitBinding(inflater.inflate(R.layout.fragment_exit, null, false));
    }
}
