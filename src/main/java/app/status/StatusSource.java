/*
 * Exposes an id as an async result, directly, and resettable.
 */
package app.status;

import async.AsyncResult;

public interface StatusSource {
    AsyncResult<String> observeId();

    String getId();

    void reset();
}
