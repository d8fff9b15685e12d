/*
 * Trims a shared HashServicesCache and then purges the hash services database, run as one task. It
 * first holds the cache's monitor and removes inactive entries once the cache passes 300. It then
 * gets the provider from the platform module and counts the stored hashes inside a database
 * transaction, resetting the table through the provider's onUpgrade when the count passes 2000.
 */
package app.discovery;

import android.database.Cursor;

import app.core.HashServicesProvider;
import app.core.Platform;
import app.module.CacheApplicationModule;
import app.module.ModuleService;
import app.storage.AndroidHashServicesProvider;
import app.util.Log2;

import java.util.Iterator;
import java.util.Map;

/**
 * Trims the in-memory cache and purges the hash services database when they grow too large.
 */
public final class HashServicesPurgeTask implements Runnable {
    public final HashServicesCache cache;

    public HashServicesPurgeTask(final HashServicesCache _cache) {
        this.cache = _cache;
    }

    @Override
    public final void run() {
        //drop inactive entries once the cache holds more than 300
        synchronized (this.cache) {
            if (this.cache.entries.size() > 300) {
                // Removal goes through the iterator so the map is not changed behind it. For
                // example, 301 entries with 5 inactive leave 296, which may still be above 300
                // until the next run.
                Iterator iterator = this.cache.entries.entrySet().iterator();
                while (iterator.hasNext()) {
                    CacheEntry value = (CacheEntry) ((Map.Entry) iterator.next()).getValue();
                    if (value != null && !value.isActive()) {
                        iterator.remove();
                    }
                }
            }
        }

        CacheApplicationModule cam = Platform.getModule();

        if( cam != null ) {
            ModuleService provider = cam.getFeature(HashServicesProvider.class).get();
            if (provider != null) {
                AndroidHashServicesProvider osnull = (AndroidHashServicesProvider) provider;
                // A null database means the provider was never started, so the purge is skipped
                // and only an error is logged.
                if (osnull.database == null) {
                    Log2.error("AndroidHashServicesProvider", "Need to start the hash services provider first", null);
                } else {

                    osnull.database.beginTransaction();

                    Cursor cursor = null;
                    try {
                        // Only the hash column is read, with no selection, so the cursor's count
                        // is the total number of rows. 2001 rows trigger the reset, and 2000 do
                        // not.
                        cursor = osnull.database.query(
                                "hashservices",
                                new String[]{
                                        "hash"
                                },
                                null,
                                null,
                                null,
                                null,
                                null
                        );
                        Log2.info("AndroidHashServicesProvider", "count of database=" + cursor.getCount(), null);
                        //reset the database once it holds more than 2000 hashes
                        if (cursor.getCount() > 2000) {
                            osnull.onUpgrade(osnull.database, 1, 1);
                        }

                        osnull.database.setTransactionSuccessful();
                    } catch (Exception ex) {
                        Log2.error("AndroidHashServicesProvider", "Fail to commit transaction to count and purge database", ex);
                    } finally {
                        // If anything threw, the transaction was never marked successful, so
                        // ending it rolls back. The cursor stays null when the query itself
                        // failed.
                        osnull.database.endTransaction();
                        if( cursor !=null ) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    }
}
