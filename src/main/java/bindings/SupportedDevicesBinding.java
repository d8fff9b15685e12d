/*
 * Holds the views of the supported-devices screen as public final fields, filled once by the
 * constructor. Nothing here inflates or looks views up, so every reference is only what the caller
 * passed in.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.databinding.HeaderBinding;
import databinding.AdPlaceholderBinding;

/**
 * View binding of fragment_supported_devices, built by SupportedDevicesFragment from its own
 * lookups: the header and the native-ad area.
 */
public final class SupportedDevicesBinding {
    public final LinearLayoutCompat root;
    public final FrameLayout admobNativeContainer;
    /**
     * The included header's own binding, handed in already built.
     */
    public final HeaderBinding include;
    /**
     * layoutToChange is the ad placeholder's binding; loadingAd is the shimmer frame beside it.
     */
    public final AdPlaceholderBinding layoutToChange;
    public final ShimmerFrameLayout loadingAd;
    public final ConstraintLayout nativeContainer;

    public SupportedDevicesBinding(LinearLayoutCompat root, FrameLayout admobNativeContainer, HeaderBinding include,
                                   AdPlaceholderBinding layoutToChange, ShimmerFrameLayout loadingAd,
                                   ConstraintLayout nativeContainer) {
        this.root = root;
        this.admobNativeContainer = admobNativeContainer;
        this.include = include;
        this.layoutToChange = layoutToChange;
        this.loadingAd = loadingAd;
        this.nativeContainer = nativeContainer;
    }
}
