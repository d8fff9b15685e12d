/*
 * Builds retained components from the shared singleton component. The setter Hilt calls stores the
 * saved-state holder and returns the builder, and build creates the component.
 */
package app.injection;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builder for the component that outlives configuration changes; one is built per activity.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public SavedStateHandleHolder savedStateHandleHolder;

  public RetainedComponentBuilder(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }

  @Override
  public final RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    // Returning this lets the setter be chained straight into build().
    this.savedStateHandleHolder = holder;
    return this;
  }

  @Override
  public final ActivityRetainedComponent build() {
    // Every call creates a new component, so two build calls give two independent retained
    // components over the same singleton component.
    return new ActivityRetainedComponentImpl(singletonImpl);
  }
}
