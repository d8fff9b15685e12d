/*
 * Builds one of four listener or worker objects per get call from three value sources, choosing by
 * the selector passed as type and stored in apiLevel. Each source slot holds a different kind of
 * object per case, so an instance must be created with sources matching its selector.
 */
package app.core2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import client.ClientRegistry;
import app.util.SmartTvNavigator;

public final class ServiceFactory2 implements ValueFactory {

    public final ValueSource configProvider;

    public final ValueSource serviceProvider;

    public final ValueSource settingsProvider;

    public final int apiLevel;

    public ServiceFactory2(ValueSource configSource, ValueSource serviceSource, ValueSource settingsSource, int type) {
        this.apiLevel = type;
        this.configProvider = configSource;
        this.serviceProvider = serviceSource;
        this.settingsProvider = settingsSource;
    }

    @Override
    public Object get() {
        switch (this.apiLevel) {
            case 0: {
                // Case 0 gives an empty set when the settings source yields null, otherwise a
                // one-element set binding the handler to the shared default executor.
                AdEventHandler handler = (AdEventHandler) this.configProvider.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                SmartTvNavigator.requireProvidedValue(executor);
                Set set;
                if ((JSONObject) this.settingsProvider.get() == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new ExecutorBound(handler, executor));
                }
                SmartTvNavigator.requireProvidedValue(set);
                return set;
            }
            case 1: {
                PrimaryListener primary = (PrimaryListener) this.configProvider.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                SmartTvNavigator.requireProvidedValue(executor);
                // Both listeners are fetched before the flag is read, so both sources run on every
                // call; the flag only picks which one is bound to the executor.
                AlternateListener alternate = (AlternateListener) this.settingsProvider.get();
                Flag flag = Flags.USE_ALTERNATE_LISTENER;
                Boolean bool = (Boolean) ClientRegistry.instance.flags.read(flag);
                if (bool.booleanValue()) {
                    return new ExecutorBound(alternate, executor);
                }
                return new ExecutorBound(primary, executor);
            }
            case 2: {
                // Case 2 passes the values of all three sources to EventWorker.
                Executor executor = (Executor) this.configProvider.get();
                EventMonitor monitor = (EventMonitor) this.serviceProvider.get();
                return new EventWorker(executor, monitor, (EventConfig) this.settingsProvider.get());
            }
            default: {
                // Default case wraps the service source's scheduled executor; settingsProvider
                // must be a ContextModule here or the cast fails.
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.serviceProvider.get();
                ((ContextModule) this.settingsProvider).context();
                return new ScheduledRunner(scheduledExecutorService);
            }
        }
    }
}
