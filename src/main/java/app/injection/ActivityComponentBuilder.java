/*
 * Builds the activity-level component from the singleton and activity-retained components given to
 * its constructor. activity() stores the activity and returns the same builder for chaining, and
 * build() wraps both parents in a new ActivityRetainedComponent.
 */
package app.injection;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public Activity activity;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public ActivityComponentBuilder(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public final ActivityComponent build() {
    return new ActivityRetainedComponent(singletonImpl, retainedImpl);
  }
}
