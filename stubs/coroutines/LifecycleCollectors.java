package coroutines;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Stands in for androidx.lifecycle's LifecycleOwner.lifecycleScope (served,
 * LifecycleOwnerKt.getLifecycleScope) under the name the decompiled code calls.
 */
public final class LifecycleCollectors {
    private LifecycleCollectors() {}

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
