package app.injection;

import android.app.Activity;

/**
 * Builder for the activity-level component; holds the singleton and retained components it passes
 * down.
 */
public final class ActivityComponentBuilder implements hh.a_2 {
  public Activity activity;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public ActivityComponentBuilder(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }
}
