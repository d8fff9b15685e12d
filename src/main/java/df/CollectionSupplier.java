/*
 * Pool and collection factory for concurrent sorted maps: createInstance returns a fresh
 * ConcurrentSkipListMap and createFallbackValue takes a map from the current ScriptMapFactory
 * instance, with one shared singleton and a SkipListFactory built with 3.
 */
package df;

import hb.ScriptMapFactory;

import java.util.concurrent.ConcurrentSkipListMap;

import app.core.CollectionFactory;
import app.core.FlagDefaults;
import app.core.FlagRegistry;

import app.core2.SkipListFactory;

public final class CollectionSupplier implements ObjectPool, CollectionFactory {
    public static final CollectionSupplier INSTANCE = new CollectionSupplier();
    public static final SkipListFactory defaultFactory = new SkipListFactory(3);

    @Override
    public Object createFallbackValue() {
        FlagRegistry registry = FlagDefaults.CURRENT;
        return ScriptMapFactory.INSTANCE.getInstance().createMap();
    }

    @Override
    public Object createInstance() {
        return new ConcurrentSkipListMap();
    }
}
