package app.injection;

import android.app.Application;

import com.beldato.screencastforandroid.MyApplication;

/**
 * Application base that owns the component manager and injects itself on first create.
 */
public abstract class HiltBaseApplication extends Application implements kh.b_2 {
  public boolean injected = false;
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object c() {
    return componentManager.c();
  }

  // Injects the application once, before the framework callback runs.
  @Override
  public void onCreate() {
    // Flag guards against a second injection if onCreate runs again.
    if (!injected) {
      injected = true;
      AppInjector injector = (AppInjector) componentManager.c();
      MyApplication application = (MyApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
