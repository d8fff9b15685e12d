package app.injection;

/**
 * Component that outlives configuration changes; one lifecycle object is kept per instance.
 */
public final class ActivityRetainedComponentImpl extends RetainedComponentBase {
  public final ActivityRetainedComponentImpl selfImpl;

  public final SingletonComponentImpl singletonImpl;

  public oj.a_2 lifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
    this.selfImpl = this;
    this.singletonImpl = singletonImpl;
    // Wrapped by lh.a_2.a so get() returns the same lifecycle instance, not a new one each call.
    this.lifecycleProvider = lh.a_2.a(new RetainedLifecycleProvider<>());
  }

  @Override
  public final eh.a_2 a() {
    return (eh.a_2) lifecycleProvider.get();
  }

  @Override
  public final hh.a_2 b() {
    // Every call yields a fresh activity builder tied to this retained component.
    return new ActivityComponentBuilder(singletonImpl, selfImpl);
  }

  /**
   * Creates a new lifecycle object on every get(); caching comes from the wrapper.
   */
  public static final class RetainedLifecycleProvider<T> implements oj.a_2<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
    }
  }
}
