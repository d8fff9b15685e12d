/*
 * Implements the application-wide component. It holds the application context module and two
 * lazily created, single-instance repositories, and hands out builders for activity-retained and
 * service components, each receiving this same instance. View model providers reach the
 * repositories through bindingProvider and helperProvider, so every DeviceViewModel and
 * FilesViewModel built in the shown code shares one repository of each kind.
 */
package app.injection;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import app.device.DeviceRepository;
import repository.FilesRepository;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final ApplicationContextModule applicationContextModule;

  public Provider<DeviceRepository> bindingProvider;

  public Provider<FilesRepository> helperProvider;

  @SuppressWarnings("unchecked")
  public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
    this.singletonImpl = this;
    this.applicationContextModule = applicationContextModule;
    // The id chooses what SingletonProvider creates; DoubleCheck keeps the first object made and
    // returns it on every later get().
    bindingProvider = DoubleCheck.provider(new SingletonProvider<DeviceRepository>(0));
    helperProvider = DoubleCheck.provider(new SingletonProvider<FilesRepository>(1));
  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // The empty set supplies no flag value for the fragment getContext fix.
    return Collections.emptySet();
  }

  @Override
  public final void inject() {
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new RetainedComponentBuilder(singletonImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new app.injection.ServiceComponentBuilder(singletonImpl);
  }

  /**
   * An unscoped factory: each get() builds a new repository, which is why the constructor wraps
   * both uses in DoubleCheck.
   */
  public static final class SingletonProvider<T> implements Provider<T> {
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

        // Any other id means the constructor and this switch disagree; it fails with an
        // AssertionError carrying the id.
        default: throw new AssertionError(id);
      }
    }
  }
}
