/*
 * Groups unrelated static helpers with three interface callbacks. The helpers build qualified
 * string keys, intersect type lists into one type, copy type parameters onto a new owner with
 * substituted bounds, slice and copy ByteBuffers, pack shorts, and map repeat-mode ints to names
 * and back. substituteTypeParameters checks its arguments, then delegates to
 * substituteTypeParametersInternal, and both report null arguments through throwArgumentError. The
 * buffer copy helpers rely on sliceBuffer for buffers that are not writable arrays. The shared
 * instances serve the interface methods: releasing a player, supplying a flag value and loading an
 * extractor constructor.
 */
package app.core;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.binder.FlagGroup;
import app.binder.FlagSet;
import app.bounds.TypeParamRules;
import app.buffers.BufferMemory;
import app.collections.CollectionSizes;
import app.collections.ListAccess;
import app.continuations.Resumable;
import app.core2.ConstructorProvider;
import app.core2.ExtractorType;
import app.core2.NoBranchException;
import app.core2.ObjectAction;
import app.coroutines.CancellableTask;
import app.coroutines.PendingValue;
import app.coroutines.PendingValueImpl;
import app.defaults.SourceDefaults;
import app.descriptorimpl.TypeParamBase;
import app.descriptorimpl.TypeParamImpl;
import app.descriptors.ClassifierRef;
import app.descriptors.DeclarationOwner;
import app.descriptors.TypeParamDecl;
import app.errors.ErrorKind;
import app.errors.ErrorTypes;
import app.functions.SuspendBlock;
import app.intersection.Intersector;
import app.math.MathUtils;
import app.naming.ClassNames;
import app.options.SourceOptions;
import app.parsing.TextSource;
import app.playback.PlaybackHandle;
import app.qualifiers.QualifierKey;
import app.readers.InputStreamSource;
import app.reflection.ClassRef;
import app.results.NetworkUtils;
import app.types.BasicType;
import app.types.DelegatingSubstitution;
import app.types.MapSubstitution;
import app.types.PlainType;
import app.types.Projection;
import app.types.ProjectionKind;
import app.types.RangeType;
import app.types.Substitution;
import app.types.Substitutor;
import app.types.TypeRef;
import app.types.Types;
import app.unit.UnitValue;
import app.util.ContinuationResumer;
import app.util.KotlinHelpers;
import app.util.NullChecks;
import app.util.SmartTvNavigator;

public final class ObjectMappers implements ValueSupplier, ObjectAction, ConstructorProvider {

    /**
     * The class has no instance fields, so the three instances behave the same; callers can tell
     * them apart only by reference.
     */
    public static final ObjectMappers INSTANCE_A = new ObjectMappers();
    public static final ObjectMappers INSTANCE_B = new ObjectMappers();
    public static final ObjectMappers INSTANCE_C = new ObjectMappers();

    /**
     * Builds keys of the form "<name from ClassNames.fullName>:<qualifier>:<scopeQualifier>",
     * where scopeQualifier is rendered by string concatenation. A null qualifier, or one whose
     * value is null, leaves the middle part empty, so class a.B with no qualifier and scope S
     * gives "a.B::S". clazz and scopeQualifier must be non-null.
     */
    public static final String createQualifiedKey(final ClassRef clazz, final QualifierKey qualifier, final QualifierKey scopeQualifier) {
        NullChecks.checkParameter(clazz, "clazz");
        NullChecks.checkParameter(scopeQualifier, "scopeQualifier");

        String qualifierStr;
        if (qualifier == null || (qualifierStr = qualifier.getValue()) == null) {
            qualifierStr = "";
        }

        return ClassNames.fullName(clazz) + ":" + qualifierStr + ":" + scopeQualifier;
    }

    /**
     * The cast means any object that is not a PlaybackHandle throws ClassCastException.
     */
    @Override
    public void releasePlayer(final Object player) {
        ((PlaybackHandle) player).release();
    }

    /**
     * Returns the value of the FlagSet produced by the shared FlagGroup supplier; the supplier's
     * result must be a FlagSet.
     */
    @Override
    public Object createAudioSink() {
        FlagEntry entry = FlagStore.entry;
        return ((FlagSet) FlagGroup.instance.supplier.get()).value();
    }

    /**
     * Reduces a non-empty list of types to one type. An empty list throws IllegalStateException,
     * and a single element is returned as is. Otherwise one pass collects each element's lower
     * form: the type itself for a BasicType, or its lower bound for a RangeType. It also notes
     * whether any element was an error type or a range. Any error gives an error type naming the
     * list. With no range the result is the plain intersection; with a range it is a flexible type
     * built from the lower and upper intersections.
     */
    public static final PlainType simplifyIntersection(final List list) {
        final int size = list.size();
        if (size == 0) {
            throw new IllegalStateException("Expected some types".toString());
        }
        if (size == 1) {
            return (PlainType) ListAccess.single(list);
        }
        final ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        int hasError = 0;
        int hasRange = hasError;
        while (true) {
            if (it.hasNext()) {
                PlainType type = (PlainType) it.next();
                // hasError is sticky: once an error type is seen it stays 1 for the rest of the
                // loop.
                if (hasError == 0 && !MathUtils.isError(type)) {
                    hasError = 0;
                } else {
                    hasError = 1;
                }
                BasicType lower;
                if (type instanceof BasicType) {
                    lower = (BasicType) type;
                } else {
                    // Elements that are neither BasicType nor RangeType throw NoBranchException.
                    if (!(type instanceof RangeType)) {
                        throw new NoBranchException();
                    }
                    // A RangeType for which isSpecial holds ends the whole method early by
                    // returning that element unchanged.
                    if (SmartTvNavigator.isSpecial(type)) {
                        return type;
                    }
                    lower = ((RangeType) type).lower;
                    hasRange = 1;
                }
                arrayList.add(lower);
            } else if (hasError != 0) {
                // The error check comes before range handling, so a list mixing an error type and
                // a range still gives an error type.
                return ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, list.toString());
            } else {
                if (hasRange == 0) {
                    return Intersector.INSTANCE.intersect(arrayList);
                }
                // When any range was seen, a second pass collects upper bounds, and the result is
                // a flexible type whose bounds are the intersections of the two lists.
                ArrayList arrayList2 = new ArrayList(CollectionSizes.sizeOrDefault(list, 10));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(KotlinHelpers.toUpperBound((PlainType) it2.next()));
                }
                return Types.flexible(Intersector.INSTANCE.intersect(arrayList), Intersector.INSTANCE.intersect(arrayList2));
            }
        }
    }

    /**
     * The extractor class is loaded by name at run time, so its absence surfaces to the caller as
     * ClassNotFoundException. asSubclass throws ClassCastException if the class is not an
     * ExtractorType, and getConstructor needs a public no-argument constructor.
     */
    @Override
    public Constructor createMidiExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ExtractorType.class).getConstructor();
    }

    /**
     * Wraps the stream in an InputStreamSource configured with the shared SourceDefaults.options.
     */
    public static TextSource createStreamReader(InputStream inputStream) {
        SourceDefaults.Setting setting = SourceDefaults.setting;
        SourceDefaults.Setting sameSetting = SourceDefaults.setting;
        SourceOptions options = SourceDefaults.options;
        return new InputStreamSource(inputStream, options);
    }

    /**
     * Returns a view of length bytes that starts at absolute index offset and shares content with
     * the source. It works on a duplicate, so the source's position and limit do not move. For
     * example, offset 4 and length 8 give a slice of capacity 8 whose index 0 is source index 4.
     * An offset beyond the source limit, or offset + length beyond its capacity, makes Buffer
     * throw IllegalArgumentException.
     */
    public static final ByteBuffer sliceBuffer(ByteBuffer byteBuffer, int offset, int length) {
        NullChecks.checkParameter(byteBuffer, "<this>");
        ByteBuffer duplicate = byteBuffer.duplicate();
        NullChecks.checkExpression(duplicate, "myDuplicate$lambda$1");
        ((Buffer) duplicate).position(offset);
        ((Buffer) duplicate).limit(offset + length);
        ByteBuffer slice = duplicate.slice();
        NullChecks.checkExpression(slice, "mySlice$lambda$2");
        return slice;
    }

    /**
     * Creates a coroutine from block with the given receiver and completion, intercepts it and
     * resumes it with Unit. If starting throws, the throwable is wrapped by NetworkUtils.failure
     * and handed to the continuation, which must be a CancellableTask. The same throwable is then
     * rethrown to the caller.
     */
    public static void resumeWithException(SuspendBlock block, Object receiver, Resumable continuation) {
        try {
            ContinuationResumer.resumeWith(KotlinHelpers.intercepted(KotlinHelpers.createCoroutine(block, receiver, continuation)), UnitValue.INSTANCE, null);
            return;
        } catch (Throwable throwable) {
            Object failure = NetworkUtils.failure(throwable);
            ((CancellableTask) continuation).resumeWith(failure);
            throw throwable;
        }
    }

    public static PendingValue createEmptyContext() {
        return new PendingValueImpl<>(null);
    }

    /** Packs two shorts into an int, the first one in the upper half. */
    public static int packShorts(short high, short low) {
        // Masking with 65535 prevents sign extension. For example, high 1 and low -1 give
        // 0x0001FFFF (131071); without the mask, the sign-extended low half would make the result
        // -1.
        return ((high & 65535) << 16) | (low & 65535);
    }

    /**
     * Public entry that null-checks three arguments, using throwArgumentError codes 1 to 3, and
     * then runs the internal substitution without a change flag. The internal method returns null
     * only when a bound fails to substitute, and this method turns that into AssertionError. The
     * throw null lines are never reached, because throwArgumentError throws on every path.
     */
    public static final Substitutor substituteTypeParameters(final List list, final Substitution originalSubstitution, final DeclarationOwner newContainingDeclaration, final List result) {
        if (originalSubstitution == null) {
            throwArgumentError(1);
            throw null;
        }
        if (newContainingDeclaration == null) {
            throwArgumentError(2);
            throw null;
        }
        if (result == null) {
            throwArgumentError(3);
            throw null;
        }
        Substitutor substitutor = substituteTypeParametersInternal(list, originalSubstitution, newContainingDeclaration, result, null);
        if (substitutor != null) {
            return substitutor;
        }
        throw new AssertionError("Substitution failed");
    }

    /**
     * Copies each type parameter onto newContainingDeclaration, keeping its position index, and
     * substitutes its upper bounds into the copy. Null arguments are reported through
     * throwArgumentError codes 6 to 8. When changed is non-null, its first slot is set if any
     * bound came back as a different object.
     */
    public static Substitutor substituteTypeParametersInternal(final List list, final Substitution originalSubstitution, final DeclarationOwner newContainingDeclaration, final List result, final boolean[] changed) {
        if (originalSubstitution == null) {
            throwArgumentError(6);
            throw null;
        }
        if (newContainingDeclaration == null) {
            throwArgumentError(7);
            throw null;
        }
        if (result == null) {
            throwArgumentError(8);
            throw null;
        }
        // hashMap maps each original type constructor to a projection of its copy's default type;
        // hashMap2 maps each original parameter to its copy for the second pass.
        final HashMap hashMap = new HashMap();
        // All copies are created before any bound is substituted, so bounds that mention sibling
        // parameters, including later ones, already map to the new copies.
        final HashMap hashMap2 = new HashMap();
        int index = 0;
        for (final TypeParamDecl parameter : (List<TypeParamDecl>) list) {
            final TypeParamBase copy = TypeParamImpl.create(newContainingDeclaration, parameter.annotations(), parameter.isReified(), parameter.variance(), parameter.getName(), index, parameter.source());
            hashMap.put(parameter.constructor(), new Projection(copy.defaultType()));
            hashMap2.put(parameter, copy);
            result.add(copy);
            index++;
        }
        final MapSubstitution substitution = new MapSubstitution(hashMap, false);
        // Both substitutors layer the parameter map over the original substitution. The first is
        // used directly; the second goes through a DelegatingSubstitution wrapper and is the
        // default for bounds.
        Substitutor boundSubstitutor = Substitutor.create(originalSubstitution, substitution);
        Substitutor substitutor = Substitutor.create(new DelegatingSubstitution(originalSubstitution), substitution);
        for (final TypeParamDecl parameter : (List<TypeParamDecl>) list) {
            final TypeParamImpl copy = (TypeParamImpl) hashMap2.get(parameter);
            for (final TypeRef bound : parameter.getUpperBounds()) {
                final ClassifierRef classifier = bound.constructor().declaration();
                Substitutor chosen = substitutor;
                // A bound whose classifier is a type parameter passing TypeParamRules.test uses
                // boundSubstitutor; every other bound uses the wrapped substitutor.
                if (classifier instanceof TypeParamDecl) {
                    final TypeParamDecl typeParameter = (TypeParamDecl) classifier;
                    NullChecks.checkParameter(typeParameter, "typeParameter");
                    if (TypeParamRules.test(typeParameter, null, null)) {
                        chosen = boundSubstitutor;
                    }
                }
                final TypeRef substituted = chosen.substitute(bound, ProjectionKind.OUT_VARIANCE);
                // A failed bound returns null at once. result then already holds every copy, and
                // only copies from earlier iterations have finished bounds.
                if (substituted == null) {
                    return null;
                }
                // Only a different object counts as a change; changed[0] is set to true and is
                // never reset here.
                if (substituted != bound && changed != null) {
                    changed[0] = true;
                }
                copy.addUpperBound(substituted);
            }
            // A copy is marked initialized only after all its bounds are added and finishBounds
            // has run.
            copy.finishBounds();
            copy.initialized = true;
        }
        // The method returns the unwrapped substitutor, not the wrapped one that served most
        // bounds.
        return boundSubstitutor;
    }

    public static void throwArgumentError(int index) {
        String str = (index != 4 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null");
        Object[] objArr = new Object[(index != 4 ? 3 : 2)];
        switch (index) {
            case 1:
            case 6:
                objArr[0] = "originalSubstitution";
                break;
            case 2:
            case 7:
                objArr[0] = "newContainingDeclaration";
                break;
            case 3:
            case 8:
                objArr[0] = "result";
                break;
            case 4:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
                break;
            default:
                objArr[0] = "typeParameters";
                break;
        }
        if (index != 4) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
        } else {
            objArr[1] = "substituteTypeParameters";
        }
        if (index != 4) {
            objArr[2] = "substituteTypeParameters";
        }
        String format = String.format(str, objArr);
        throw (index != 4 ? new IllegalArgumentException(format) : new IllegalStateException(format));
    }

    /**
     * Maps 0 to REPEAT_OFF, 1 to REPEAT_ALL, 2 to REPEAT_SINGLE and 3 to REPEAT_ALL_AND_SHUFFLE;
     * null or any other value gives null.
     */
    public static String repeatModeToString(final Integer mode) {
        String name;
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case 0:
                name = "REPEAT_OFF";
                break;
            case 2:
                name = "REPEAT_SINGLE";
                break;
            case 1:
                name = "REPEAT_ALL";
                break;
            case 3:
                name = "REPEAT_ALL_AND_SHUFFLE";
                break;
            default:
                name = null;
                break;
        }
        return name;
    }

    /**
     * Inverse of repeatModeToString. A switch on a null String would throw NullPointerException,
     * hence the early return. Matching is exact and case-sensitive, and unknown names reach index
     * -1 and return null.
     */
    public static Integer repeatModeFromString(final String s) {
        final int index;
        if (s == null) {
            return null;
        }
        switch (s) {
            case "REPEAT_OFF":
                index = 0;
                break;

            case "REPEAT_SINGLE":
                index = 2;
                break;

            case "REPEAT_ALL_AND_SHUFFLE":
                index = 3;
                break;

            case "REPEAT_ALL":
                index = 1;
                break;

            default:
                index = -1;
                break;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return null;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public static boolean isContinuationByte(final byte b) {
        return b > -65;
    }

    /**
     * Copies byteBuffer.remaining() bytes from the receiver, starting at its absolute index
     * offset, into byteBuffer at its position, and advances byteBuffer's position by that count.
     * The receiver's position is left alone. For example, destination position 2 with 6 remaining
     * and offset 10 copies source bytes 10..15 into destination 2..7 and leaves its position at 8.
     */
    public static final void copyToBuffer(final ByteBuffer $this$copyTo, final ByteBuffer byteBuffer, final int offset) {
        NullChecks.checkParameter($this$copyTo, "$this$copyTo");
        final int remaining = byteBuffer.remaining();
        int position;
        ByteBuffer duplicate;
        int length;
        // System.arraycopy is only used when both buffers expose writable backing arrays; any
        // other mix falls back to a relative put.
        if (!$this$copyTo.hasArray() || $this$copyTo.isReadOnly() || !byteBuffer.hasArray() || byteBuffer.isReadOnly()) {
            // The limit is set before the position, so position(offset) is checked against the new
            // limit offset + remaining rather than the receiver's own limit.
            duplicate = $this$copyTo.duplicate();
            ((Buffer) duplicate).limit(remaining + offset);
            ((Buffer) duplicate).position(offset);
            byteBuffer.put(duplicate);
            return;
        }
        position = byteBuffer.position();
        final byte[] array = $this$copyTo.array();
        // Adding arrayOffset matters when a backing array starts part-way into a larger shared
        // array.
        final int sourceOffset = $this$copyTo.arrayOffset() + offset;
        final byte[] target = byteBuffer.array();
        final int targetOffset = byteBuffer.arrayOffset() + position;
        length = remaining;
        System.arraycopy(array, sourceOffset, target, targetOffset, length);
        ((Buffer) byteBuffer).position(position + length);
    }

    /**
     * Copies all of the receiver's remaining bytes into destination starting at absolute index
     * offset, and leaves the receiver's position at its limit. A receiver without a writable array
     * goes through sliceBuffer and a relative put. That put advances the receiver itself and
     * leaves destination's own position unchanged.
     */
    public static final void copyToDestination(final ByteBuffer $this$copyTo, final ByteBuffer destination, final int offset) {
        NullChecks.checkParameter($this$copyTo, "$this$copyTo");
        NullChecks.checkParameter(destination, "destination");
        if (!$this$copyTo.hasArray() || $this$copyTo.isReadOnly()) {
            sliceBuffer(destination, offset, $this$copyTo.remaining()).put($this$copyTo);
            return;
        }
        final byte[] array = $this$copyTo.array();
        NullChecks.checkExpression(array, "array()");
        final int arrayOffset = $this$copyTo.arrayOffset();
        final int start = $this$copyTo.position() + arrayOffset;
        final int remaining = $this$copyTo.remaining();
        // The wrap covers exactly the remaining bytes from the current position, and the slice
        // makes index 0 of the view the first byte to copy.
        final ByteBuffer order = ByteBuffer.wrap(array, start, remaining).slice().order(ByteOrder.BIG_ENDIAN);
        NullChecks.checkExpression(order, "wrap(this, offset, lengt\u2026der(ByteOrder.BIG_ENDIAN)");
        BufferMemory.Companion companion = BufferMemory.Companion;
        // copyBytes reads from the wrapped view, not the receiver, so the receiver's position is
        // moved to its limit by hand afterwards to match the put path.
        BufferMemory.copyBytes(order, destination, 0, remaining, offset);
        ((Buffer) $this$copyTo).position($this$copyTo.limit());
    }
}
