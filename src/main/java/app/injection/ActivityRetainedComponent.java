package app.injection;

import android.app.Application;

import hb.i5_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Per-activity component that supplies the view-model factory inputs and builds the activity
 * component.
 */
public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final ActivityRetainedComponent selfImpl;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public ActivityRetainedComponent(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    this.selfImpl = this;
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }

  @Override
  public final ih.a_2.c_2 a() {
    // The application is read from the singleton's context module and must be non-null, otherwise
    // this throws.
    Application application = i5_2.e(singletonImpl.applicationContextModule.a);
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    ArrayList<String> list = new ArrayList<>(3);
    list.add("com.beldato.screencastforandroid.data.device.DeviceViewModel");
    list.add("com.beldato.screencastforandroid.data.files.FilesViewModel");
    list.add("com.beldato.screencastforandroid.data.shared.SharedDataViewModel");
    // Keys mirror the factory map in ViewModelFactoryProvider; a class listed here but missing
    // there has no provider.
    Set<String> viewModelKeys = list.isEmpty() ? Collections.emptySet()
        : list.size() == 1 ? Collections.singleton(list.get(0))
        : Collections.unmodifiableSet(new HashSet<>(list));
    // Each call makes a new view-model builder sharing the same singleton and retained components.
    ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(singletonImpl, retainedImpl);
    return new ih.a_2.c_2(application, viewModelKeys, viewModelComponentBuilder);
  }

  @Override
  public final void injectActivity() {
  }

  @Override
  public final hh.c_2 c() {
    // Passes itself as the retained-activity parent so the child sees the same instance.
    return new ActivityComponentImpl(singletonImpl, retainedImpl, selfImpl);
  }
}
