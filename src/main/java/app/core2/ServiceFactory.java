/*
 * Produces a value chosen by kind: a StreamReader over the source's stream, a ListenerGroup over a
 * listener set, request parameters carrying a request id, or, for any other kind, a PooledTask on
 * the shared worker pool.
 */
package app.core2;

import app.util.SmartTvNavigator;

public final class ServiceFactory implements ValueFactory {
    public final int kind;
    public final ValueProvider source;

    public ServiceFactory(ValueProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:

                StreamSource streamSource = (StreamSource) source.get();
                return new StreamReader(streamSource);
            case 1:

                // Kind 1 requires source to be a SetProvider itself; any other provider type fails
                // the cast.
                return new ListenerGroup(((SetProvider) source).get());
            case 2:

                String requestId = (String) source.get();
                RequestParams requestParams = new RequestParams();
                requestParams.params.put("request_id", requestId);
                return requestParams;
            default:
                WorkerPool workerPool = WorkerPools.shared;
                SmartTvNavigator.verify(workerPool);
                return new PooledTask(workerPool);


        }
    }
}
