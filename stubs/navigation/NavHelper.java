package navigation;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Stands in for androidx.navigation.fragment.NavHostFragment.findNavController (served) under the
 * name the decompiled code calls.
 */
public final class NavHelper {
    private NavHelper() {}

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
