package app.injection;

import androidx.lifecycle.SavedStateHandle;

/**
 * Builder for view-model components; the SavedStateHandle field starts unset.
 */
public final class ViewModelComponentBuilder implements hh.d_2 {
  public SavedStateHandle owner;

  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl retainedImpl;

  public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }
}
