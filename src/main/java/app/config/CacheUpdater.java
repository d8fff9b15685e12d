/*
 * Second step of ConfigFetcher.fetch: after the config write finishes, it stores a completed
 * result holding the written config as the fetcher's lastTask. It then passes that config on as
 * its own completed result.
 */
package app.config;

import java.util.Objects;

import tasks.PendingResult;
import tasks.PendingResultImpl;
import tasks.PendingResults;
import tasks.SuccessChain;

public final class CacheUpdater implements SuccessChain<Void, ConfigData> {

    public final ConfigFetcher fetcher;
    public final ConfigData config;
    public final boolean persist;

    public CacheUpdater(ConfigFetcher fetcher, ConfigData config) {
        this.fetcher = fetcher;
        this.persist = true;
        this.config = config;
    }

    @Override
    public PendingResult<ConfigData> then(Void v) {
        ConfigFetcher fetcher = this.fetcher;
        boolean persist = this.persist;
        ConfigData config = this.config;
        Objects.requireNonNull(fetcher);
        if (persist) {
            // Locks the same monitor as the synchronized getFetchTask, so that method never sees
            // lastTask half-changed. Later getFetchTask calls return this success instead of
            // starting a new task.
            synchronized (fetcher) {
                fetcher.lastTask = (PendingResultImpl) PendingResults.completed(config);
            }
        }
        return PendingResults.completed(config);
    }

}
