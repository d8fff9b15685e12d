/*
 * Callable run first by ConfigFetcher.fetch; it writes the config's toString text as UTF-8 into
 * the storage's file.
 */
package app.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigWriter implements Callable<Void> {
    public final ConfigFetcher fetcher;
    public final ConfigData config;

    public ConfigWriter(ConfigFetcher fetcher, ConfigData config) {
        this.fetcher = fetcher;
        this.config = config;
    }

    @Override
    public Void call() throws IOException {
        ConfigFetcher fetcher = this.fetcher;
        ConfigData config = this.config;
        ConfigStorage storage = fetcher.storage;
        // Locking the storage keeps two writers for the same storage from interleaving bytes in
        // the file.
        synchronized (storage) {
            // Mode 0 is private mode, which replaces any earlier contents of the file.
            FileOutputStream fos = storage.context.openFileOutput(storage.fileName, 0);
            try {
                fos.write(config.toString().getBytes("UTF-8"));
            } finally {
                // Runs even when write throws, and the IOException then fails the task.
                fos.close();
            }
        }
        return null;
    }
}
