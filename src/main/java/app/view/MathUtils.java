/*
 * Groups unrelated static helpers. They read an asset into bytes, build member signatures from
 * property protos, and make random digit or alphanumeric strings. Others report lookups,
 * backtick-escape and dot-join names, check or cancel a job held in a CacheEntry, and convert
 * numbers with range checks. The singleton also serves as a ValueSupplier that returns the current
 * flag value. Checked exceptions are rethrown without being declared, through sneakyThrow.
 */
package app.view;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.paint.Renderer;

import app.util.MiscUtils;
import app.util.ProtoExtensions;

import app.provider.DefaultJob;
import app.provider.GetFilteredServicesArgs;
import app.provider.ImageFragment;
import app.provider.TvFragmentBinding;

import flags.FlagHolder;
import flags.FlagValues;

import java.io.EOFException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import random.RandomSource;

import types.TypeBase;
import types.ImageCropCoroutine;
import types.InterfaceColorsCoroutine;

import typekinds.MarkerType;

import app.core.FlagSource;
import app.core.GetServicesByDeviceArgs;
import app.core.ValueSupplier;

import signature.MemberSignature;

import jvmsig.JvmProtoUtil;
import jvmsig.JvmSignature;

import jvm.JvmProto;

import metadata.NameResolver;
import metadata.TypeTable;

import proto.PropertyProto;

import protobuf.GeneratedMessage;

import names.Name;

import keywords.Keywords;

import lookup.LookupLocation;
import lookup.LookupTracker;

import descriptors.ClassDescriptor;
import descriptors.PackageFragment;

import errors.PlatformSupport;

import cache.CacheEntry;

import strings.SignatureStrings;

import tracing.Tracer;

import app.core2.LogFlags;
import app.core2.LogWriter;

public class MathUtils implements ValueSupplier {
    public static final MathUtils instance = new MathUtils();

    /**
     * The buffer is sized from available() and filled with one read call, so the result holds only
     * what that single read returned.
     */
    public static final byte[] readAsset(Context context, String name) {
        try {
            Tracer.trace(com.bumptech.glide.manager.b_2.k(context, "getFileFromAssets", name));
            InputStream input = context.getAssets().open(name);
            byte[] bytes;
            try {
                int available = input.available();
                bytes = new byte[available];
                input.read(bytes);
                // The emptiness check runs after the read; when available() is 0, the method
                // throws instead of returning an empty array.
                if (!(available != 0)) {
                    throw new IllegalStateException(name + " is empty");
                }
            } catch (Throwable throwable) {
                // Rethrowing inside try/finally closes the stream with the original throwable
                // passed along before it propagates to the outer catch.
                try {
                    throw throwable;
                } finally {
                    MiscUtils.closeSuppressed(input, throwable);
                }
            }
            // On success the stream is closed with no pending throwable.
            MiscUtils.closeSuppressed(input, null);
            return bytes;
        } catch (Throwable thrown) {
            // Any failure, including an IOException from open, leaves the method unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public static final MemberSignature fromProto(PropertyProto proto, NameResolver nameResolver, TypeTable typeTable, boolean isField, boolean isSynthetic, boolean fieldOption) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        GeneratedMessage.Extension<PropertyProto, JvmProto.PropertySignature> propertySignature = JvmProto.propertySignature;
        Intrinsics.checkNotNullExpressionValue(propertySignature, "propertySignature");
        JvmProto.PropertySignature signature = (JvmProto.PropertySignature) ProtoExtensions.getExtensionOrNull(proto, propertySignature);
        // A property without the signature extension yields null, whatever the flags are.
        if (signature == null) {
            return null;
        }
        if (isField) {
            // For fields, fieldOption is passed on to JvmProtoUtil, and a null result from it also
            // gives null.
            JvmSignature.Field field = JvmProtoUtil.instance.getFieldSignature(proto, nameResolver, typeTable, fieldOption);
            if (field == null) {
                return null;
            }
            return MemberSignature.Companion.fromJvmSignature(field);
        }
        // Requires isSynthetic and bit value 2 in bitField. For example, bitField 3 passes and
        // bitField 1 returns null.
        if (!isSynthetic || (signature.bitField & 2) != 2) {
            return null;
        }
        JvmProto.MethodSignature syntheticMethod = signature.syntheticMethod;
        Intrinsics.checkNotNullExpressionValue(syntheticMethod, "signature.syntheticMethod");
        // Name and descriptor are indexes into the resolver's string table, joined into one
        // signature string.
        String name = nameResolver.getString(syntheticMethod.nameIndex);
        String desc = nameResolver.getString(syntheticMethod.descIndex);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(desc, "desc");
        return new MemberSignature(SignatureStrings.join(name, desc));
    }

    public static final boolean isFacadeMember(TypeBase type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        InterfaceColorsCoroutine unwrapped = type.unwrap();
        // Only one level of ImageCropCoroutine wrapping is looked through.
        return unwrapped instanceof MarkerType || unwrapped instanceof ImageCropCoroutine && ((ImageCropCoroutine) unwrapped).getDelegate() instanceof MarkerType;
    }

    public static final String randomSixChars() {
        RandomSource.Default random = RandomSource.defaultRandom;
        // The leading empty string makes + concatenate rather than add. Without it, the first two
        // digits would be summed. Leading zeros are kept, for example "004271".
        return random.nextInt(10) + "" + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10);
    }

    /**
     * Builds i characters, each drawn independently from the 36-character digit-and-lowercase
     * alphabet. A negative i makes the array allocation throw NegativeArraySizeException.
     */
    public static final String randomAlphanumeric(int i) {
        char[] chars = new char[i];
        for (int index = 0; index < i; index++) {
            RandomSource random = RandomSource.defaultRandom;
            if ("0123456789abcdefghijklmnopqrstuvwxyz".length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            chars[index] = "0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt("0123456789abcdefghijklmnopqrstuvwxyz".length()));
        }
        return new String(chars);
    }

    public static final void reportLookup(LookupLocation lookupLocation, LookupTracker tracker, ClassDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(lookupLocation, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        // NoLocation lookups are not recorded; every other location calls record() with no
        // arguments, so scopeOwner and name are only null-checked.
        if (lookupLocation == LookupLocation.NoLocation.INSTANCE) {
            return;
        }
        tracker.record();
    }

    public static final void reportLookupWithFqName(LookupLocation lookupLocation, LookupTracker tracker, PackageFragment scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(lookupLocation, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        // The fully qualified name and the name string are computed only to be null-checked; the
        // tracker receives neither.
        Intrinsics.checkNotNullExpressionValue(scopeOwner.getFqName().asString(), "scopeOwner.fqName.asString()");
        Intrinsics.checkNotNullExpressionValue(name.asString(), "name.asString()");
        if (lookupLocation == LookupLocation.NoLocation.INSTANCE) {
            return;
        }
        tracker.record();
    }

    public static final String escapeName(Name name) {
        boolean needsEscaping;
        Intrinsics.checkNotNullParameter(name, "<this>");
        String value = name.asString();
        Intrinsics.checkNotNullExpressionValue(value, "asString()");
        // A name listed in Keywords.all is escaped even if all its characters are allowed.
        if (Keywords.all.contains(value)) {
            needsEscaping = true;
        } else {
            int i = 0;
            needsEscaping = false;
            while (true) {
                if (i >= value.length()) {
                    break;
                }
                char ch = value.charAt(i);
                // Character.isLetterOrDigit accepts Unicode letters, so a non-ASCII letter does
                // not force escaping, while "my-name" does and becomes "`my-name`".
                if (!(Character.isLetterOrDigit(ch) || ch == '_')) {
                    needsEscaping = true;
                    break;
                }
                i++;
            }
        }
        if (!needsEscaping) {
            String plain = name.asString();
            Intrinsics.checkNotNullExpressionValue(plain, "asString()");
            return plain;
        }
        String escaped = name.asString();
        Intrinsics.checkNotNullExpressionValue(escaped, "asString()");
        return "`" + escaped + "`";
    }

    /**
     * Joins the names with dots, escaping each one, so a list of "a" and "b-c" gives "a.`b-c`". A
     * dot goes in only once the builder has content, so there is never a leading dot.
     */
    public static final String joinNames(List list) {
        StringBuilder builder = new StringBuilder();
        Iterator<Name> it = ((List<Name>) list).iterator();
        while (it.hasNext()) {
            Name name = it.next();
            if (builder.length() > 0) {
                builder.append(".");
            }
            builder.append(escapeName(name));
        }
        String string = builder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }

    public static final SocketAddress requireInetAddress(Renderer renderer) {
        Intrinsics.checkNotNullParameter(renderer, "<this>");
        SocketAddress address = renderer.getPeerAddress();
        // Any other SocketAddress subtype, or null, falls through to the IllegalStateException.
        InetSocketAddress inetSocketAddress = address instanceof InetSocketAddress ? (InetSocketAddress) address : null;
        if (inetSocketAddress != null) {
            return inetSocketAddress;
        }
        throw new IllegalStateException("Expected inet socket address".toString());
    }

    public static void logIfEnabled(String message) {
        // The flag is read on every call, so toggling it takes effect at once.
        if (((Boolean) LogFlags.enabled.get()).booleanValue()) {
            LogWriter.write(message);
        }
    }

    @Override
    public Object getInstanceProvider() {
        FlagSource flagSource = GetServicesByDeviceArgs.flagSource;
        // The result is the value of the FlagValues currently produced by the holder's supplier,
        // fetched on each call.
        return ((FlagValues) FlagHolder.instance.supplier.get()).value();
    }

    public static ImageFragment emptyScope() {
        return new DefaultJob(null);
    }

    /**
     * Bits in i override the arguments: 8 forces isField false, 16 forces isSynthetic false, and
     * 32 sets fieldOption. For example, i = 40 (8|32) gives isField false, isSynthetic unchanged
     * and fieldOption true.
     */
    public static MemberSignature fromProtoDefaults(PropertyProto proto, NameResolver nameResolver, TypeTable typeTable, boolean isField, boolean isSynthetic, int i) {
        boolean fieldValue = (i & 8) != 0 ? false : isField;
        boolean syntheticValue = (i & 16) != 0 ? false : isSynthetic;
        return fromProto(proto, nameResolver, typeTable, fieldValue, syntheticValue, (i & 32) != 0);
    }

    public static final void addSuppressedIfDistinct(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Skipping the identical throwable matters because Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException.
        if (throwable != exception) {
            PlatformSupport.implementation.addSuppressed(throwable, exception);
        }
    }

    /**
     * A CacheEntry with no job under the key is left alone.
     */
    public static void cancelJob(CacheEntry cacheEntry) {
        GetFilteredServicesArgs job = cacheEntry.get(GetFilteredServicesArgs.Key.INSTANCE);
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * Never returns; the Void type lets callers use it where a value is expected. For example, (5,
     * 2) reports "Unable to discard 5 bytes: only 2 available for reading".
     */
    public static final Void throwDiscardReadError(int count, int available) {
        throw sneakyThrow(new EOFException("Unable to discard " + count + " bytes: only " + available + " available for reading"));
    }

    public static final Void throwDiscardWriteError(int count, int available) {
        throw sneakyThrow(new EOFException("Unable to discard " + count + " bytes: only " + available + " available for writing"));
    }

    /**
     * Throws the job's own cancellation exception as soon as it is no longer active.
     */
    public static final void checkCompleted(GetFilteredServicesArgs job) {
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * A CacheEntry without a job passes the check silently.
     */
    public static final void checkCompletedFromContext(CacheEntry cacheEntry) {
        int i = GetFilteredServicesArgs.marker;
        GetFilteredServicesArgs job = cacheEntry.get(GetFilteredServicesArgs.Key.INSTANCE);
        if (job != null) {
            checkCompleted(job);
        }
    }

    public static final boolean hasCompleted(CacheEntry cacheEntry) {
        int i = GetFilteredServicesArgs.marker;
        GetFilteredServicesArgs job = cacheEntry.get(GetFilteredServicesArgs.Key.INSTANCE);
        // True only when a job is present and still active.
        return job != null && job.isActive();
    }

    public static final int roundToInt(float f) {
        if (Float.isNaN(f)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives -2; infinities saturate
        // at the int limits.
        return Math.round(f);
    }

    public static int toIntExact(long value) {
        int i = (int) value;
        // The cast keeps the low 32 bits, so 2147483648 becomes -2147483648, differs from the
        // input and is rejected.
        if (i != value) {
            throw new IllegalArgumentException(TvFragmentBinding.format("Out of range: %s", Long.valueOf(value)));
        }
        return i;
    }

    public static Date fromNtpSeconds(long seconds) {
        // Shifts the seconds by a fixed offset, then scales to milliseconds; an input of
        // 2082844800 gives new Date(0).
        return new Date((seconds + (-2082844800L)) * 1000L);
    }

    public static boolean nullSafeEquals(Object obj, Object other) {
        // The same reference, including two nulls, is equal; otherwise a null obj is unequal and a
        // non-null one defers to equals.
        if (obj != other) {
            return obj != null && obj.equals(other);
        }
        return true;
    }

    public static int clampToInt(long value) {
        // Saturates instead of wrapping, so 3000000000 gives Integer.MAX_VALUE.
        return value > 2147483647L ? Integer.MAX_VALUE : value < -2147483648L ? Integer.MIN_VALUE : (int) value;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
