/*
 * A base Application that owns the app-wide component. generatedComponent() delegates to an
 * ApplicationComponentManager, whose supplier builds a SingletonComponentImpl with this
 * application wrapped in an ApplicationContextModule.
 */
package app.injection;

import android.app.Application;

import com.beldato.screencastforandroid.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * The flag is set before inject() runs, so a repeated onCreate call skips injection.
   */
  public boolean injected = false;
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // The application-wide component, built once by the manager on first use.
        @Override
        public Object get() {
          return new SingletonComponentImpl(new ApplicationContextModule(HiltBaseApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  // Injects the application once, before the framework callback runs.
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      // The cast holds because the supplier builds a SingletonComponentImpl, which implements
      // AppInjector through SingletonComponentBase.
      AppInjector injector = (AppInjector) componentManager.generatedComponent();
      // Fails with ClassCastException if the concrete application class is not MyApplication.
      MyApplication application = (MyApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
