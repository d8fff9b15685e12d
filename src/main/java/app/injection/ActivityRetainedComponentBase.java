/*
 * Gathers into one abstract type the interfaces the activity-level component must implement:
 * Hilt's component and entry-point interfaces plus the app's ComponentInjector.
 */
package app.injection;

import app.activity.flow.ComponentInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedComponentBase implements ActivityComponent, ComponentInjector,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
