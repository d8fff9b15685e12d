/*
 * Builds one object per get call, chosen by the type fixed at construction. source is cast to a
 * different interface in each case, so it must match that type.
 */
package app.core2;

import android.content.Context;

import ads.AdsRuntime;

import java.util.Set;

public final class FactoryProvider implements ValueFactory {

    public final Object source;

    public final int type;

    public FactoryProvider(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (this.type) {
            // Cases 0 and 1 wrap the module's Context; case 0 also passes the current global ads
            // settings value.
            case 0:
                Context context = ((ContextModule) ((ValueSource) source)).context();
                return new ContextHelper(context, AdsRuntime.current.settings.value());
            case 1:
                Context clientContext = ((ContextModule) ((ValueSource) source)).context();
                return new ContextClient(clientContext);
            case 2:
                Set set = ((SetSource) ((ValueSource) source)).get();
                return new ListenerGroup(set);
            case 3:
                Set set2 = ((SetSource) ((ValueSource) source)).get();
                return new ListenerRelay(set2);
            case 4:
                Set set3 = ((SetSource) ((ValueSource) source)).get();
                return new ListenerFanout(set3);
            // Any type other than 0 to 4 returns the value held by a ConfigBundle source.
            default:
                return ((ConfigBundle) source).value;
        }
    }
}
