/*
 * Groups static helpers for several jobs: choosing a channel implementation from a capacity and
 * overflow policy, converting between byte arrays, buffers and BigInteger, merging collections,
 * aligning a progression end to its step, reading JSON string lists, and raising formatted
 * not-null violations. The descriptor helpers work as a chain. findReturnType yields a receiver
 * type, findJavaClass and classForDescriptor map that type to a Java class, and unboxInlineValue
 * calls the class's unbox-impl. wrapForInline uses the same checks to decide on an sk.g_2 wrapper.
 * Reflection and buffer failures are rethrown unchanged through sneakyThrow.
 */
package app.core;

import hb.va_2;

import java.io.EOFException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.lg2;
import app.core2.uc1;
import app.core2.zq0;

public final class ReflectionHelpers implements ValueSupplier, lg2 {
    public static final ReflectionHelpers INSTANCE = new ReflectionHelpers();
    public static final zq0 sharedLock = new zq0();
    public static final uc1 zeroRange = new uc1(0);

    /**
     * Bits of onBufferOverflow override the arguments first: bit 1 forces capacity 0 and bit 2
     * forces SUSPEND. For example, createChannel(5, DROP_OLDEST, 2) becomes capacity 5 with
     * SUSPEND and returns zm.c_2(5, SUSPEND).
     */
    public static zm.e_2 createChannel(int capacity, zm.d_2 overflow, int onBufferOverflow) {
        if ((onBufferOverflow & 1) != 0) {
            capacity = 0;
        }
        if ((onBufferOverflow & 2) != 0) {
            overflow = zm.d_2.SUSPEND;
        }
        // Negative capacities are codes. With -2, SUSPEND uses the capacity zm.e_2.a_2.b and any
        // other policy uses 1. With -1, only SUSPEND is accepted. Capacity 0 yields zm.r_2 only
        // under SUSPEND; any other policy gets a one-slot zm.c_2.
        switch (capacity) {
            case -2:
                return new zm.c_2(overflow == zm.d_2.SUSPEND ? zm.e_2.a_2.b : 1, overflow, null);
            case -1:
                if (overflow != zm.d_2.SUSPEND) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                }
                return new zm.k_2(null);
            case 0:
                return overflow == zm.d_2.SUSPEND ? new zm.r_2(null) : new zm.c_2(1, overflow, null);
            default:
                // Integer.MAX_VALUE maps to zm.l_2, and capacity 1 with DROP_OLDEST maps to the
                // same zm.k_2 as code -1. Every other capacity keeps its value in a zm.c_2.
                if (capacity != Integer.MAX_VALUE) {
                    if (capacity != 1 || overflow != zm.d_2.DROP_OLDEST) {
                        return new zm.c_2(capacity, overflow, null);
                    }
                    return new zm.k_2(null);
                } else {
                    return new zm.l_2(null);
                }
        }
    }

    /**
     * Returns a big-endian view starting at the input's current position. slice() shares the
     * content but leaves the input's own position, limit and order untouched, and the view indexes
     * from 0.
     */
    public static jj.a_2 wrapBigEndian(ByteBuffer input) {
        Object chunkCompanion = jj.a_2.i;
        gj.b_2.a_2 memoryCompanion = gj.b_2.a;

        ByteBuffer byteBuffer;
        byteBuffer = input.slice().order(ByteOrder.BIG_ENDIAN);

        return new jj.a_2(byteBuffer, null, null, null);
    }

    /**
     * Strips the sign byte that toByteArray adds when the top bit is set. For example, 255 gives
     * {0x00, 0xFF}, which becomes {0xFF}. Zero comes back as an empty array, and negative values
     * keep their two's-complement bytes.
     */
    public static byte[] toUnsignedBytes(BigInteger value) {
        byte[] bytes;
        bytes = value.toByteArray();
        if (bytes[0] == 0) {
            return Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return bytes;
    }

    /**
     * The value comes back unchanged when the descriptor is an xk.m0_2 that passes yl.h_2.d, or
     * when no receiver type or Java class is found. Otherwise the class's unbox-impl is invoked on
     * it. Any throwable, including InvocationTargetException from invoke, propagates as is.
     */
    public static final Object unboxInlineValue(Object value, xk.b_2 descriptor) {
        try {
            if ((descriptor instanceof xk.m0_2) && yl.h_2.d((xk.d1_2) descriptor)) {
                return value;
            }
            mm.z_2 type = findReturnType(descriptor);
            if (type != null) {
                Class<?> clazz = findJavaClass(type);
                if (clazz != null) {
                    value = findUnboxMethod(clazz, descriptor).invoke(value);
                }
            }
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When the new collection is empty, existing is returned even if it is null. When existing is
     * null, the new collection itself is returned, so either argument may come back shared. A
     * LinkedHashSet is modified in place. Anything else is copied into a new LinkedHashSet that
     * drops duplicates in first-seen order: [a, b, a] plus [c] gives [a, b, c].
     */
    public static final Collection mergeCollections(Collection existing, Collection collection) {
        Collection result;
        if (collection.isEmpty()) {
            result = existing;
        } else if (existing == null) {
            result = collection;
        } else if (existing instanceof LinkedHashSet) {
            LinkedHashSet set = (LinkedHashSet) existing;
            set.addAll(collection);
            result = existing;
        } else {
            LinkedHashSet merged = new LinkedHashSet(existing);
            merged.addAll(collection);
            result = merged;
        }
        return result;
    }

    /**
     * The first passing check wraps inner in an sk.g_2. The checks run in order: yl.h_2.a on the
     * descriptor, then yl.h_2.c on each parameter type, on descriptor.i(), and on the receiver
     * type. The receiver check is skipped when inner is an sk.d_2.
     */
    public static final sk.e_2 wrapForInline(sk.e_2 inner, xk.b_2 descriptor, boolean flag) {
        boolean needsWrapper = yl.h_2.a(descriptor);
        if (!needsWrapper) {
            List<xk.c1_2> parameters = descriptor.l();
            for (xk.c1_2 parameter : parameters) {
                if (yl.h_2.c(parameter.a())) {
                    needsWrapper = true;
                    break;
                }
            }
        }
        if (!needsWrapper) {
            mm.z_2 returnType = descriptor.i();
            needsWrapper = returnType != null && yl.h_2.c(returnType);
        }
        if (!needsWrapper && !(inner instanceof sk.d_2)) {
            mm.z_2 receiverType = findReturnType(descriptor);
            needsWrapper = receiverType != null && yl.h_2.c(receiverType);
        }
        if (needsWrapper) {
            inner = new sk.g_2<>(descriptor, inner, flag);
        }
        return inner;
    }

    /**
     * An extension receiver takes precedence. With only a dispatch receiver, an xk.j_2 descriptor
     * uses that receiver's type, and any other descriptor uses x() of its container when the
     * container is an xk.e_2. The result is null when neither applies.
     */
    public static final mm.z_2 findReturnType(xk.b_2 descriptor) {
        mm.z_2 type = null;
        xk.b1_2 extensionReceiver = descriptor.t0();
        xk.b1_2 dispatchReceiver = descriptor.o0();
        if (extensionReceiver != null) {
            type = extensionReceiver.a();
        } else if (dispatchReceiver != null) {
            if (!(descriptor instanceof xk.j_2)) {
                xk.k_2 container = descriptor.c_5();
                xk.e_2 containingClass = container instanceof xk.e_2 ? (xk.e_2) container : null;
                if (containingClass != null) {
                    type = containingClass.x();
                }
            } else {
                type = dispatchReceiver.a();
            }
        }
        return type;
    }

    /**
     * Moves end to the last value reachable from start in whole steps. When start is not before
     * end in the step's direction, end is returned unchanged. Example: start 0, end 10, step 3
     * gives endMod 1, startMod 0 and diff 1, so end becomes 9.
     */
    public static final int coerceToStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Java's % keeps the sign of the dividend, so negative remainders are shifted into
                // 0..step-1; for example, -7 % 3 is -1 and becomes 2.
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Descending ranges move end up instead. Start 10, end 0, step -3 gives startMod 1,
            // endMod 0 and diff 1, so end becomes 1, matching 10, 7, 4, 1.
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                if (startMod < 0) {
                    startMod += negatedStep;
                }
                int endMod = end % negatedStep;
                if (endMod < 0) {
                    endMod += negatedStep;
                }
                int diff = (startMod - endMod) % negatedStep;
                end += diff < 0 ? diff + negatedStep : diff;
            }
        }
        return end;
    }

    /**
     * getDeclaredMethod searches only cls itself, not its superclasses. A missing unbox-impl
     * becomes rk.o0 naming both the class and the descriptor.
     */
    public static final Method findUnboxMethod(Class cls, xk.b_2 descriptor) {
        try {
            Method declaredMethod = cls.getDeclaredMethod("unbox-impl", new Class[0]);
            return declaredMethod;
        } catch (NoSuchMethodException e) {
            throw new rk.o0("No unbox method found in inline class: " + cls + " (calling " + descriptor + ")");
        }
    }

    /**
     * Each element is cast to fm.i, so an element of another type throws ClassCastException; null
     * elements and fm.i.b_2.b are skipped.
     */
    public static final tm.c_2 filterNonEmpty(Iterable classes) {
        tm.c_2 result = new tm.c_2();
        for (Object obj : classes) {
            fm.i scope = (fm.i) obj;
            if (scope != null && scope != fm.i.b_2.b) {
                result.add(obj);
            }
        }
        return result;
    }

    @Override
    public Object defaultValue() {
        ValueScope type = GetServicesByDeviceArgs.scope;
        return va_2.w.a_8().b();
    }

    /**
     * Throws EOFException before copying when byteStream.c minus the read position is below size.
     * byteStream.c(size) runs only after a completed copy.
     */
    public static final void readBufferContent(ij.a_2 byteStream, ByteBuffer destination, int size) {
        try {
            ByteBuffer byteBuffer = byteStream.a;
            int readPosition = byteStream.b;
            if (byteStream.c - readPosition < size) {
                throw new EOFException("Not enough bytes to read a buffer content of size " + size + ".");
            }
            int limit = destination.limit();
            try {
                // Capping the limit at position + size bounds destination to exactly size writable
                // bytes, and the finally block restores the limit even if the copy throws.
                // Example: position 4, limit 100 and size 8 give limit 12 during the copy, then
                // 100 again.
                destination.limit(destination.position() + size);
                ObjectMappers.copyToBuffer(byteBuffer, destination, readPosition);
            } finally {
                destination.limit(limit);
            }
            byteStream.c(size);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when type.X0().t() gives no classifier or classForDescriptor finds no class.
     * When mm.i1_2.g(type) holds, the class is kept only if yl.h_2.e yields a type for which
     * neither mm.i1_2.g nor uk.f_2.K holds.
     */
    public static final Class findJavaClass(mm.z_2 type) {
        Class classForDescriptor;
        xk.k_2 classifier = type.X0().t();
        if (classifier == null || (classForDescriptor = classForDescriptor(classifier)) == null) {
            return null;
        }
        if (mm.i1_2.g(type)) {
            mm.z_2 underlying = yl.h_2.e(type);
            if (underlying == null || mm.i1_2.g(underlying) || uk.f_2.K(underlying)) {
                classForDescriptor = null;
            }
            return classForDescriptor;
        }
        return classForDescriptor;
    }

    /**
     * Null means the classifier does not apply, because it is not an xk.e_2 or fails yl.h_2.b. A
     * qualifying classifier that rk.w0_2.j cannot resolve throws rk.o0 instead.
     */
    public static final Class classForDescriptor(xk.k_2 classifier) {
        Class classForDescriptor;
        if (!(classifier instanceof xk.e_2) || !yl.h_2.b(classifier)) {
            classForDescriptor = null;
        } else {
            classForDescriptor = rk.w0_2.j((xk.e_2) classifier);
            if (classForDescriptor == null) {
                throw new rk.o0("Class object for the class " + ((xk.e_2) classifier).getName() + " cannot be found (classId=" + cm.a_2.f((xk.h_2) classifier) + ')');
            }
        }
        return classForDescriptor;
    }

    /**
     * A missing key or non-array value gives null. An empty JSON array gives an empty unmodifiable
     * list rather than null.
     */
    public static final List optStringList(JSONObject json, String key) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return Collections.unmodifiableList(list);
        }
        return null;
    }

    /**
     * Signum 1 reads b as an unsigned big-endian magnitude, so {0xFF} gives 255, not -1.
     */
    public static BigInteger toPositiveBigInteger(byte[] b) {
        return new BigInteger(1, b);
    }

    /**
     * Parses in radix 16, so "ff" gives 255; a malformed string yields null instead of an
     * exception.
     */
    public static BigInteger parseHexBigInteger(String s) {
        try {
            return new BigInteger(s, 16);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Any Exception from the reflective lookup or call is swallowed, leaving primary without the
     * suppressed entry.
     */
    public static void addSuppressedSafely(Throwable primary, Throwable suppressed) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(primary, suppressed);
        } catch (Exception e) {
            // addSuppressed is unavailable or failed; ignored
        }
    }

    public static void throwNotNullViolation(int n) {
        String format = (n == 7 || n == 10) ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        int argKind = n;
        Object[] args = new Object[(n == 7 || n == 10) ? 2 : 3];
        switch (argKind) {
            case 1, 3, 18, 20 -> {
                args[0] = "supertype";
            }
            case 4 -> {
                args[0] = "typeCheckingProcedureCallbacks";
            }

            case 5, 8, 23 -> {
                args[0] = "parameter";
            }

            case 6, 9 -> {
                args[0] = "argument";
            }
            case 7, 10 -> {
                args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            }
            case 11 -> {
                args[0] = "type1";
            }
            case 12 -> {
                args[0] = "type2";
            }
            case 13 -> {
                args[0] = "typeParameter";
            }
            case 14 -> {
                args[0] = "typeArgument";
            }
            case 15 -> {
                args[0] = "typeParameterVariance";
            }
            case 16 -> {
                args[0] = "typeArgumentVariance";
            }
            case 21 -> {
                args[0] = "subtypeArgumentProjection";
            }
            case 22 -> {
                args[0] = "supertypeArgumentProjection";
            }
            // Codes with no case above, such as 0, 2, 17 and 19, name the parameter subtype.
            default -> {
                args[0] = "subtype";
            }
        }

        int selector;
        selector = n;
        switch (selector) {
            case 7 -> {
                args[1] = "getOutType";
            }
            case 10 -> {
                args[1] = "getInType";
            }
            default -> {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            }
        }
        selector = n;
        switch (selector) {
            case 11, 12 -> {
                args[2] = "equalTypes";
            }

            case 17, 18 -> {
                args[2] = "isSubtypeOf";
            }
            case 19, 20 -> {
                args[2] = "checkSubtypeForTheSameConstructor";
            }
            case 21, 22, 23 -> {
                args[2] = "capture";
            }
            case 5, 6 -> {
                args[2] = "getOutType";
            }
            case 7, 10 -> {
                // return-value violations carry only two arguments
            }
            case 8, 9 -> {
                args[2] = "getInType";
            }
            case 13, 14, 15, 16 -> {
                args[2] = "getEffectiveProjectionKind";
            }
            // Codes 0 to 4, and any code not listed, name findCorrespondingSupertype.
            default -> {
                args[2] = "findCorrespondingSupertype";
            }
        }

        String message = String.format(format, args);
        if (n == 7 || n == 10) {
            throw new IllegalStateException(message);
        } else {
            throw new IllegalArgumentException(message);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the original throwable
        // keeps its type. The RuntimeException return type lets callers write throw sneakyThrow(x)
        // to end the path.
        throw (T) thrown;
    }

}
