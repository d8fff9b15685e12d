/*
 * StringLookup whose resolve returns null for any pair of ids; INSTANCE and DEFAULT_INSTANCE are
 * two separate objects, beside shared field-info helpers built with argument 1.
 */
package app.util;

import lookup.StringLookup;

public final class PrimitiveCodecs implements StringLookup {

    public static final PrimitiveCodecs INSTANCE = new PrimitiveCodecs();
    public static final FieldInfoFactory ONE_BUILDER = new FieldInfoFactory(1);
    public static final FieldInfoBuilder ONE_FACTORY = new FieldInfoBuilder(1);
    public static final PrimitiveCodecs DEFAULT_INSTANCE = new PrimitiveCodecs();

    @Override
    public String resolve(String xStateId, String xLocationId) {
        return null;
    }
}
