/*
 * Contract for the generated component that performs an activity's member injection.
 */
package app.activity.flow;

public interface ComponentInjector {
    void inject();
}
