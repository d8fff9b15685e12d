/*
 * Builds the view-model component. The chained setters store the SavedStateHandle and
 * ViewModelLifecycle and return this builder, and build() returns a new ViewModelFactoryProvider
 * over the singleton and retained components.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public SavedStateHandle owner;

  public ViewModelLifecycle viewModelLifecycle;

  public final SingletonComponentImpl singletonImpl;

  /**
   * Passed to each ViewModelFactoryProvider together with the singleton component.
   */
  public final ActivityRetainedComponentImpl retainedImpl;

  public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.owner = handle;
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = lifecycle;
    return this;
  }

  @Override
  public final ViewModelComponent build() {
    return new ViewModelFactoryProvider(singletonImpl, retainedImpl);
  }
}
