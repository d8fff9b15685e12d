package app.injection;

import app.core.ActivityInjector;

/**
 * Retained-activity component contract, joining the activity injector with the framework
 * interfaces.
 */
public abstract class ActivityRetainedComponentBase implements ActivityInjector, ih.a_2.a_3,
    dagger.hilt.android.internal.managers.f_2.a_2, kh.a_2 {
}
