/*
 * Fragment component that keeps references to its singleton, retained and activity parents.
 * Injection does nothing, and the view-model factory query is passed on to the activity component.
 */
package app.injection;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component: it injects the app's Hilt fragments (none of them has injected
 * fields) and hands them the activity's view-model factory inputs.
 */
public final class FragmentComponentImpl extends AppEntryBase {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public final ActivityRetainedComponent activityImpl;

  public FragmentComponentImpl(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl, ActivityRetainedComponent activityImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
    this.activityImpl = activityImpl;
  }

  @Override
  public final void inject() {
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means a fragment's view-model factory inputs are exactly those of the activity
    // component it was built from.
    return activityImpl.getHiltInternalFactoryFactory();
  }
}
