/*
 * Acts as the activity-level component: it supplies the view-model factory Hilt uses for
 * activities and hands out fragment component builders. getHiltInternalFactoryFactory reads the
 * Application from the singleton's context module and collects the view model classes that have
 * Hilt factories. It then passes those keys and a new ViewModelComponentBuilder, over the same
 * singleton and retained parents, to Hilt's factory constructor. fragmentComponentBuilder passes
 * this object down, so fragment components can reach it.
 */
package app.injection;

import android.app.Application;

import com.beldato.screencastforandroid.data.device.DeviceViewModel;
import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  /**
   * Refers to this object so it can be handed down as the parent when fragment component builders
   * are made.
   */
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
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule);
    // If the context module yields no Application, this throws NullPointerException with the given
    // message.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    // Keys are the view model classes Hilt may create here; LinkedHashMap keeps them in insertion
    // order.
    LinkedHashMap<Class<?>, Boolean> list = new LinkedHashMap<>(3);
    list.put(DeviceViewModel.class, true);
    list.put(FilesViewModel.class, true);
    list.put(SharedDataViewModel.class, true);
    Map<Class<?>, Boolean> viewModelKeys = Collections.unmodifiableMap(list);
    // A new builder is made on each call, over the same singleton and retained parents this
    // component holds.
    ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(singletonImpl, retainedImpl);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder);
  }

  @Override
  public final void inject() {
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    return new ActivityComponentImpl(singletonImpl, retainedImpl, selfImpl);
  }
}
