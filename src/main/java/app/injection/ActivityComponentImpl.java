package app.injection;

import androidx.fragment.app.Fragment;

/**
 * Activity-level component joining the singleton, retained and retained-activity components.
 */
public final class ActivityComponentImpl implements hh.c_2 {
  public Fragment activity;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public final ActivityRetainedComponent activityRetainedImpl;

  public ActivityComponentImpl(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl, ActivityRetainedComponent activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }
}
