package app.injection;

import app.search.SearchInjector;
import app.ui.actions.ImagesInjector;
import app.ui.actions.Refreshable;
import app.ui.actions.ActionCallback;
import app.ui.actions.Refreshable2;
import app.ui.actions.Refreshable3;
import app.ui.actions.Dismissible;

/**
 * Entry point type joining the app's UI and search injection interfaces.
 */
public abstract class AppEntryBase implements SearchInjector, Refreshable, ActionCallback,
    Refreshable3, Refreshable2, ImagesInjector,
    Dismissible, ih.a_2.b_2, kh.a_2 {
}
