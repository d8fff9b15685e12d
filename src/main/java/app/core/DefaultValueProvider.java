/*
 * Singleton ValueSupplier whose default value is the result of ga_2.w.a_8().F() narrowed to int;
 * it also holds static shared yh0 and hj_2 instances and a zero-length byte array.
 */
package app.core;

import hb.ga_2;

import app.core2.hj_2;
import app.core2.yh0;

public final class DefaultValueProvider implements ValueSupplier {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    public static final yh0 zeroPool = new yh0(0);
    public static final hj_2 emptyPool = new hj_2(4);

    public static final byte[] emptyBytes = new byte[0];

    @Override
    public Object defaultValue() {
        ValueScope type = GetServicesByDeviceArgs.scope;
        return (int) ga_2.w.a_8().F();
    }

}
