/*
 * Handed out by ActivityRetainedComponent.fragmentComponentBuilder(), it keeps three parent
 * components fixed from construction. fragment() records the fragment and returns this builder so
 * calls can chain, and each build() creates a new FragmentComponentImpl over those same parents.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builder for the fragment-level component; it passes down the singleton, retained and activity
 * components.
 */
public final class ActivityComponentImpl implements FragmentComponentBuilder {
  public Fragment activity;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  /**
   * The activity-level component that created this builder, passed in as that component's
   * selfImpl.
   */
  public final ActivityRetainedComponent activityRetainedImpl;

  public ActivityComponentImpl(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl, ActivityRetainedComponent activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

  @Override
  public final ActivityComponentImpl fragment(Fragment fragment) {
    this.activity = fragment;
    return this;
  }

  @Override
  public final FragmentComponent build() {
    return new FragmentComponentImpl(singletonImpl, retainedImpl, activityRetainedImpl);
  }
}
