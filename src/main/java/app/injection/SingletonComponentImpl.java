package app.injection;

import app.device.DeviceRepository;
import app.files.FilesRepository;

import java.util.Collections;
import java.util.Set;

/**
 * Application-wide root component; repository providers are built once in the constructor.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final jh.a_2 applicationContextModule;

  public oj.a_2<DeviceRepository> bindingProvider;

  public oj.a_2<FilesRepository> helperProvider;

  @SuppressWarnings("unchecked")
  public SingletonComponentImpl(jh.a_2 applicationContextModule) {
    this.singletonImpl = this;
    this.applicationContextModule = applicationContextModule;
    // Wrapped providers: id 0 gives DeviceRepository, id 1 gives FilesRepository; each is created
    // once and reused.
    bindingProvider = lh.a_2.a(new SingletonProvider<>(0));
    helperProvider = lh.a_2.a(new SingletonProvider<>(1));
  }

  @Override
  public final Set<Boolean> a() {
    return Collections.emptySet();
  }

  @Override
  public final void inject() {
  }

  @Override
  public final hh.b_2 c() {
    return new ServiceComponentBuilder(singletonImpl);
  }

  /**
   * Id-switched factory; an id other than 0 or 1 raises AssertionError.
   */
  public static final class SingletonProvider<T> implements oj.a_2<T> {
    public final int id;

    public SingletonProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0:
        return (T) new DeviceRepository();

        case 1:
        return (T) new FilesRepository();

        default: throw new AssertionError(id);
      }
    }
  }
}
