/*
 * Adds one ExtraAdapter to the base adapter list when the request context has a session and extras
 * are enabled. Otherwise it returns the base list as it is.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ExtraAdapterProvider extends BaseAdapterProvider {
    public static final int DEFAULT_MODE = 0;

    public ExtraAdapterProvider(Context context, String str, boolean z) {
        super(context, str, z);
    }

    @Override // ads.BaseAdapterProvider
    public final List createAdapters(RequestContext requestContext, Context context, AdRequestBuilder requestBuilder) {
        if (requestContext.session != null && this.extrasEnabled) {
            // The id is drawn before super.createAdapters runs and is given only to the
            // ExtraAdapter.
            int a = requestContext.nextId();
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(super.createAdapters(requestContext, context, requestBuilder));
            // The extra adapter goes last, after every base adapter.
            arrayList.add(new ExtraAdapter(requestContext, requestBuilder, a));
            return arrayList;
        }
        return super.createAdapters(requestContext, context, requestBuilder);
    }
}
