/*
 * Stateless static helpers: picking a collection suited to contains() lookups, merging scope name
 * sets, reading Transfer-Encoding and copying an HTTP request body by it, running a coroutine
 * block at once to complete its job, and null checks. isChunked feeds parseRequestBody, which
 * copies input to output by the first rule that applies.
 */
package app.util;


import com.connectsdk.R;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import base.Unit;
import casts.ArityCheck;
import channels.ChannelCopy;
import channels.ReadChannel;
import channels.WriteChannel;
import collections.ContainsOptimization;
import collections.Iterables;
import collections.MutableCollections;
import coroutines.Continuation;
import format.Messages;
import functions.Function2;
import headers.HeaderValues;
import http.ChunkedDecoding;
import http.ConnectionOptions;
import jobs.ScopeJob;
import scopes.Scope;
import state.FailedState;
import suspension.SuspendState;
import text.Strings;
import types.FlexibleType;
import types.TypeBase;

/**
 * Library half of the merged SmartTvNavigator (ktor request-body parsing, kotlin collection and
 * coroutine helpers, kotlin-reflect and Dagger checks, RecyclerView attributes). No app code calls
 * it; it stays out of the build.
 */
public final class SmartTvNavigatorLibrary {

    public static final SmartTvNavigatorLibrary INSTANCE = new SmartTvNavigatorLibrary();

    /**
     * The index of each attribute in a TypedArray obtained with this array equals its position
     * here.
     */
    public static final int[] RECYCLER_VIEW_ATTRS = {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager,
            R.attr.reverseLayout,
            R.attr.spanCount,
            R.attr.stackFromEnd};

    // Picks a collection of the receiver that is cheap to query with contains()
    public static final Collection toCollection(Iterable iterable, Iterable iterable2) {
        // Only the receiver is null-checked; when it is a non-Set Collection, iterable2 must be a
        // Collection or the cast below throws.
        Checks.checkNotNullParameter(iterable, "<this>");
        Collection collection;
        if (iterable instanceof Set) {
            collection = (Collection) iterable;
        } else if (iterable instanceof Collection) {
            // With fewer than two elements in iterable2, the receiver is returned as is.
            if (((Collection) iterable2).size() < 2) {
                collection = (Collection) iterable;
            } else {
                Collection source = (Collection) iterable;
                // For example, with the flag on, an ArrayList of 3 becomes a HashSet, while an
                // ArrayList of 2 or a LinkedList is returned as is.
                collection = ContainsOptimization.enabled && source.size() > 2 && source instanceof ArrayList
                        ? Iterables.toHashSet(iterable) : source;
            }
        } else {
            collection = ContainsOptimization.enabled ? Iterables.toHashSet(iterable) : Iterables.toList(iterable);
        }
        return collection;
    }

    public static final Set flattenSets(Iterable iterable) {
        HashSet hashSet = new HashSet();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Set names = ((Scope) it.next()).getNames();
            // One scope with unknown names makes the whole union unknown, so null is returned at
            // once; an empty input gives an empty set.
            if (names == null) {
                return null;
            }
            MutableCollections.addAll(hashSet, names);
        }
        return hashSet;
    }

    public static final boolean isChunked(CharSequence charSequence) {
        if (HeaderValues.matches(charSequence, "chunked")) {
            return true;
        }
        if (HeaderValues.matches(charSequence, "identity")) {
            return false;
        }
        // Otherwise each comma-separated token must be chunked or identity: "identity, chunked"
        // gives true, while "gzip, chunked" throws, and chunked twice throws.
        Iterator it = Strings.split(charSequence, new String[]{","}).iterator();
        boolean chunked = false;
        while (it.hasNext()) {
            String trimmed = Strings.trim((String) it.next()).toString();
            String lowerCase = trimmed.toLowerCase(Locale.ROOT);
            Checks.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (Checks.areEqual(lowerCase, "chunked")) {
                if (chunked) {
                    throw new IllegalArgumentException("Double-chunked TE is not supported: " + ((Object) charSequence));
                }
                chunked = true;
            } else if (!Checks.areEqual(lowerCase, "identity")) {
                throw new IllegalArgumentException(Messages.concat("Unsupported transfer encoding ", lowerCase));
            }
        }
        return chunked;
    }

    public static final Object parseRequestBody(long contentLength, CharSequence transferEncoding, ConnectionOptions connectionOptions, ReadChannel input, WriteChannel output, Continuation continuation) throws EOFException {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Chunked encoding wins over a content length; the result is the suspension marker when
        // the copy suspended, otherwise Unit.
        if (transferEncoding != null && isChunked(transferEncoding)) {
            Object result = ChunkedDecoding.decode(input, output, continuation);
            return result == suspended ? result : Unit.INSTANCE;
        } else if (contentLength != -1) {
            Object result = ChannelCopy.copy(input, output, contentLength, continuation);
            return result == suspended ? result : Unit.INSTANCE;
        } else {
            // Connection: close means the body lasts until the stream ends.
            if (connectionOptions != null && connectionOptions.close) {
                Object result = ChannelCopy.copy(input, output, Long.MAX_VALUE, continuation);
                return result == suspended ? result : Unit.INSTANCE;
            }
            // There is no way to tell where the body ends, so the failure goes to the output
            // channel's reader, and this method still returns normally.
            output.close(new IllegalStateException("Failed to parse request body: request body length should be specified,\nchunked transfer encoding should be used or\nkeep-alive should be disabled (connection: close)"));
            return Unit.INSTANCE;
        }
    }

    // Runs the block right away and completes the job with its outcome unless it suspended
    public static final Object callSafely(ScopeJob job, Object receiver, Function2 block) {
        try {
            Object completedState;
            try {
                ArityCheck.check(block, 2);
                completedState = block.invoke(receiver, job);
            } catch (Throwable th) {
                // A throw from the block is wrapped so that it completes the job like any other
                // result.
                completedState = new FailedState(th);
            }
            Object result = SuspendState.COROUTINE_SUSPENDED;
            // If the block suspended, the job finishes later and the marker is returned.
            if (completedState != result) {
                Object state = job.complete(completedState);
                // When children are still running, the marker is returned too, as the value is not
                // ready.
                if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof FailedState) {
                        throw ((FailedState) state).cause;
                    }
                    result = JobStates.unbox(state);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * initCause throws IllegalStateException if throwable already has a cause set, and
     * IllegalArgumentException if cause is throwable itself.
     */
    public static final void setCause(Throwable throwable, Throwable cause) {
        Checks.checkNotNullParameter(cause, "cause");
        throwable.initCause(cause);
    }

    public static final boolean hasStreamBody(TypeBase typeBase) {
        Checks.checkNotNullParameter(typeBase, "<this>");
        return typeBase.unwrap() instanceof FlexibleType;
    }

    public static Object requireProvided(Object value) {
        // Returns value unchanged, or throws NullPointerException with this message when it is
        // null; the next method behaves the same.
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Object requireProvidedValue(Object value) {
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static void requireSet(Object obj, Class<?> cls) {
        if (obj == null) {
            // getCanonicalName is null for anonymous and local classes; String.valueOf turns that
            // into the text null, giving "null must be set".
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so thrown propagates as is, and the return type lets callers
        // write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
