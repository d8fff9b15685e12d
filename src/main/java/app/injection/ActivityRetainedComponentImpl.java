/*
 * Implements the activity-retained component. It keeps one lazily created retained lifecycle and
 * hands out activity component builders that carry this object and the singleton component down.
 */
package app.injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends RetainedComponentBase {
  public final ActivityRetainedComponentImpl selfImpl;

  public final SingletonComponentImpl singletonImpl;

  /**
   * The first getActivityRetainedLifecycle call creates the RetainedLifecycleImpl; later calls get
   * that same object.
   */
  public Provider<Object> lifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
    this.selfImpl = this;
    this.singletonImpl = singletonImpl;
    // Wrapped by DoubleCheck.provider so get() returns the same lifecycle instance, not a new one each
    // call.
    this.lifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider<Object>());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because the provider only creates RetainedLifecycleImpl, Hilt's
    // implementation of this lifecycle interface.
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }

  @Override
  public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(singletonImpl, selfImpl);
  }

  /**
   * An unscoped factory: each get() makes a new RetainedLifecycleImpl, which is why the
   * constructor wraps it in DoubleCheck.
   */
  public static final class RetainedLifecycleProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
