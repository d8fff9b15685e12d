/*
 * Builds one wrapper per get call, chosen by type: a cache entry provider for the factory's
 * context, a listener set, or a task runner adapter.
 */
package app.core2;

import java.util.Set;

public final class ModuleProvider implements ValueFactory {

    public final int type;

    public final ValueSource factory;

    public ModuleProvider(ValueSource factory, int type) {
        this.type = type;
        this.factory = factory;
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 0:
                // Case 0 needs the factory to be a ContextModuleRef; the other cases just call its
                // get.
                CacheEntry entry = CacheStore.forContext(((ContextModule) ((ContextModuleRef) factory).contextModule).context()).entry();
                return new CacheEntryProvider(entry);
            case 1:
                Set set = (Set) factory.get();
                return new ListenerSet(set);
            default:
                TaskRunner runner = (TaskRunner) factory.get();
                return new TaskRunnerAdapter(runner);
        }
    }
}
