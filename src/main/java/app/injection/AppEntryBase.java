/*
 * Gathers the interfaces a fragment-level component implements into one abstract type: Hilt's
 * fragment component, its view-model entry point and the generated-component marker, plus the
 * app's injector and callback interfaces.
 */
package app.injection;

import app.search.SearchInjector;
import app.ui.actions.ImagesInjector;
import app.ui.actions.Refreshable;
import app.ui.actions.ActionCallback;
import app.ui.actions.Refreshable2;
import app.ui.actions.Refreshable3;
import app.ui.actions.Dismissible;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppEntryBase implements FragmentComponent, SearchInjector, Refreshable, ActionCallback,
    Refreshable3, Refreshable2, ImagesInjector,
    Dismissible, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
