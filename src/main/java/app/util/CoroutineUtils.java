/*
 * Static helpers that hold no shared state, grouped by the data they touch. cancelConsumed cancels
 * a channel receiver after consumption, and toReadOnlyList picks a list form by size.
 * propertyNameFromAccessor turns accessor names into property names, and toSetterName drives it
 * for the "set" prefix. releaseChain, remainingBytes and lastChunk walk linked EncodeBuffer chains
 * through getNext or detachNext. resumeWithResult resumes a continuation with a PendingTask
 * outcome, optionally under the delegate's thread context. The remaining helpers escape bytes,
 * size hash maps and resolve ids through a NameTable or ClassFinder.
 */
package app.util;

import binary.ClassFinder;
import binary.KotlinClassFile;
import buffer.EncodeBuffer;
import bytes.ByteBlock;
import channel.ReceiveSide;
import collection.CollectionsKt2;
import collection.EmptyItems;
import collection.IntCursor;
import descriptor.CallableNode;
import dispatch.DispatchedResumable;
import dispatch.ThreadContextUtils;
import inspect.DescriptorLookup;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import job.ContextUpdates;
import job.PendingTask;
import job.UndispatchedCompletion;
import meta.NameTable;
import naming.ClassRef;
import naming.SimpleName;
import pooling.BufferPool;
import registry.SpecialMembers;
import resolve.DeclarationChecks;
import result.NetworkUtils;
import resume.Resumable;
import resume.ResumeContext;
import span.IntSpan;
import span.IntSpanIterator;
import text.PrefixMatch;
import text.PrefixTrim;

public final class CoroutineUtils {

    /**
     * Singleton holder only; every helper is static, so it carries no state.
     */
    public static final CoroutineUtils INSTANCE = new CoroutineUtils();

    /**
     * The receiver is cancelled with a cause tied to the failure: a CancellationException is
     * passed through as is, any other throwable becomes the cause of a new CancellationException,
     * and a null cause cancels with null.
     */
    public final static void cancelConsumed(ReceiveSide receiver, Throwable cause) {
        CancellationException cancellationException = null;
        if (cause != null) {
            if (cause instanceof CancellationException)
                cancellationException = (CancellationException) cause;

            if (cancellationException == null) {
                cancellationException = new CancellationException("Channel was consumed, consumer had failed");
                cancellationException.initCause(cause);
            }
        }
        receiver.cancel(cancellationException);
    }

    /**
     * The form depends on size. An empty list becomes the shared EmptyItems instance, and a single
     * element is rebuilt from its first item by the helper call below. Larger lists are trimmed in
     * place and returned as the same object, so later changes to the argument show through the
     * result.
     */
    public final static List toReadOnlyList(ArrayList arrayList) {
        int i;
        List list = arrayList;
        i = list.size();
        if (i != 0) {
            if (i != 1) {
                ((ArrayList) list).trimToSize();
            } else {
                list = com.bumptech.glide.manager.b_2.p(CollectionsKt2.first(list));
            }
        } else {
            list = EmptyItems.INSTANCE;
        }
        return list;
    }

    /**
     * True only when the node passes DeclarationChecks.isApplicable and its class id's qualified
     * name is in SpecialMembers.NAMES; a node with no class id is looked up as null.
     */
    public final static boolean isJvmWhitelisted(CallableNode node) {
        SpecialMembers members = SpecialMembers.INSTANCE;
        boolean eligible = DeclarationChecks.isApplicable(node);
        boolean pass = false;
        if (eligible) {
            LinkedHashSet linkedHashSet = SpecialMembers.NAMES;
            ClassRef classRef = DescriptorLookup.classIdOf(node);
            if (CollectionsKt2.contains(linkedHashSet, classRef != null ? classRef.asQualifiedName() : null)) {
                pass = true;
            }
        }

        return pass;
    }


    // Derives a property name from an accessor name; flag 4 strips the prefix, flag 8 drops the replacement.
    public static SimpleName propertyNameFromAccessor(SimpleName methodName, String prefix, String replacement, int flags) {
        boolean stripPrefix;
        if ((flags & 4) != 0) {
            stripPrefix = true;
        } else {
            stripPrefix = false;
        }
        if ((flags & 8) != 0) {
            replacement = null;
        }
        // Special names are never converted; they fall through to the final null.
        if (!methodName.special) {
            String identifier = methodName.getIdentifier();
            KotlinChecks.checkNotNullExpressionValue(identifier, "methodName.identifier");
            // The identifier must start with the prefix and be strictly longer, so a bare "set"
            // returns null.
            if (PrefixMatch.startsWith(identifier, prefix) && identifier.length() != prefix.length()) {
                char next = identifier.charAt(prefix.length());
                // The character after the prefix must not be a lower-case ASCII letter ('{'
                // follows 'z'), so "settle" gives null while "setName" continues.
                if (!('a' <= next && next < '{')) {
                    // A non-null replacement takes priority over stripping: the result is the
                    // replacement followed by the identifier minus its prefix.
                    if (replacement != null) {
                        return SimpleName.fromIdentifier(android.support.v4.media.c_2.c(replacement).append(PrefixTrim.removePrefix(identifier, prefix)).toString());
                    } else if (!stripPrefix) {
                        return methodName;
                    } else {
                        String rest = PrefixTrim.removePrefix(identifier, prefix);
                        // Leading capitals are lowered. For "setURLValue", rest is "URLValue";
                        // index 4 ('a') is the first non-upper index, end becomes 3, "URL" turns
                        // into "url", and the result is "urlValue". "setURL" lowers to "url", and
                        // "setName" takes the single-capital branch and gives "name".
                        if (!(rest.length() == 0) && CodecUtils.isUpperAsciiAt(rest, 0)) {
                            if (rest.length() != 1 && CodecUtils.isUpperAsciiAt(rest, 1)) {
                                // find the first index that is not an upper-case letter
                                IntCursor cursor = new IntSpan(0, rest.length() - 1).iterator();
                                Object found;
                                do {
                                    if (!((IntSpanIterator) cursor).hasMore) {
                                        found = null;
                                        break;
                                    }
                                    found = cursor.next();
                                } while (CodecUtils.isUpperAsciiAt(rest, ((Number) found).intValue()));
                                Integer firstLower = (Integer) found;
                                if (firstLower != null) {
                                    // Stepping back one index keeps the last capital, which begins
                                    // the next word, in upper case.
                                    int end = firstLower.intValue() - 1;
                                    String head = rest.substring(0, end);
                                    KotlinChecks.checkNotNullExpressionValue(head, "this as java.lang.String…ing(startIndex, endIndex)");
                                    String lowerAsciiString = CodecUtils.toLowerAsciiString(head);
                                    String tail = rest.substring(end);
                                    KotlinChecks.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                                    rest = lowerAsciiString + tail;
                                } else {
                                    // No non-upper index means the whole rest is capitals, so all
                                    // of it is lowered.
                                    rest = CodecUtils.toLowerAsciiString(rest);
                                }
                            } else if (!(rest.length() == 0)) {
                                char first = rest.charAt(0);
                                if ('A' <= first && first < '[') {
                                    char lower = Character.toLowerCase(first);
                                    String tail = rest.substring(1);
                                    KotlinChecks.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                                    rest = lower + tail;
                                }
                            }
                        }
                        // A result that is not a valid identifier yields null instead of a name.
                        if (SimpleName.isValidIdentifier(rest)) {
                            return SimpleName.fromIdentifier(rest);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Releases each chunk of the chain from chunk onward into pool; a null chunk releases nothing,
     * but pool must still be non-null.
     */
    public final static void releaseChain(EncodeBuffer chunk, BufferPool pool) {
        KotlinChecks.checkNotNullParameter(pool, "pool");
        EncodeBuffer current = chunk;
        while (current != null) {
            // The successor is detached before release so it stays reachable once the current
            // chunk goes back to the pool.
            EncodeBuffer next = current.detachNext();
            current.release(pool);
            current = next;
        }
    }


    /**
     * Sums writePosition minus readPosition over the chain from chunk onward; chunks at 10−4 and
     * 5−0 give 11. The long total avoids int overflow on long chains, and chunk itself must be
     * non-null.
     */
    public final static long remainingBytes(EncodeBuffer chunk) {
        KotlinChecks.checkNotNullParameter(chunk, "<this>");
        long total = 0;
        do {
            total += (long) (chunk.writePosition - chunk.readPosition);
            chunk = chunk.getNext();
        } while (chunk != null);
        return total;
    }

    /**
     * The task's state is taken once and turned into either a failure wrapping its exception or
     * its successful result, then handed to the continuation.
     */
    public final static void resumeWithResult(PendingTask pendingTask, Resumable continuation, boolean undispatched) {
        Object state = pendingTask.takeState();
        Throwable exception = pendingTask.getExceptionalResult(state);
        Object outcome;
        if (exception != null) {
            outcome = NetworkUtils.createFailure(exception);
        } else {
            outcome = pendingTask.getSuccessfulResult(state);
        }
        // The undispatched path casts continuation to DispatchedResumable, so any other type fails
        // with ClassCastException; the delegate is resumed under its context with thread elements
        // set from countOrElement.
        if (undispatched) {
            DispatchedResumable dispatched = (DispatchedResumable) continuation;
            Resumable delegate = dispatched.delegate;
            Object countOrElement = dispatched.countOrElement;
            ResumeContext context = delegate.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
            // When no thread elements were installed, no completion is tracked and the context is
            // always restored.
            UndispatchedCompletion completion = oldValue != ThreadContextUtils.NO_THREAD_ELEMENTS ? ContextUpdates.updateUndispatchedCompletion(delegate, context, oldValue) : null;
            try {
                dispatched.delegate.resumeWith(outcome);
            } finally {
                // The finally block restores the previous thread context even if resumeWith
                // throws, unless a tracked completion's clearThreadContext returns false.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(outcome);
        }
    }


    /**
     * Escapes byte by byte. Double quote, single quote and backslash (codes 34, 39, 92) get a
     * backslash prefix, codes 7 to 13 take their own cases, and other bytes from 32 to 126 are
     * copied as characters. Everything else becomes octal.
     */
    public static String escapeBytes(ByteChunk input) {
        StringBuilder sb = new StringBuilder(input.size());
        int count = input.size();
        for (int index = 0; index < count; index++) {
            byte value = input.byteAt(index);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("");
                                break;
                            case 8:
                                sb.append("");
                                break;
                            case 9:
                                sb.append("");
                                break;
                            case 10:
                                sb.append("");
                                break;
                            case 11:
                                sb.append("");
                                break;
                            case 12:
                                sb.append("");
                                break;
                            case 13:
                                sb.append("");
                                break;
                            default:
                                // non-printable bytes become a three-digit octal escape
                                if (value < 32 || value > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) value);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Same escaping rules as escapeBytes, with size and byteAt read from a ByteBlock instead.
     */
    public static String escapeByteString(ByteBlock input) {
        StringBuilder sb = new StringBuilder(input.size());
        int count = input.size();
        for (int index = 0; index < count; index++) {
            byte value = input.byteAt(index);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("");
                                break;
                            case 8:
                                sb.append("");
                                break;
                            case 9:
                                sb.append("");
                                break;
                            case 10:
                                sb.append("");
                                break;
                            case 11:
                                sb.append("");
                                break;
                            case 12:
                                sb.append("");
                                break;
                            case 13:
                                sb.append("");
                                break;
                            default:
                                // non-printable bytes become a three-digit octal escape
                                if (value < 32 || value > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) value);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
    /**
     * Returns null when the finder has no match for classId; otherwise the match is converted to a
     * KotlinClassFile.
     */
    public final static KotlinClassFile findKotlinClass(ClassFinder finder, ClassRef classId) {
        KotlinChecks.checkNotNullParameter(finder, "<this>");
        KotlinChecks.checkNotNullParameter(classId, "classId");
        ClassFinder.Match match = finder.find(classId);
        return match != null ? match.toKotlinClass() : null;
    }

    /**
     * Follows getNext links to the tail and returns it; a one-chunk chain returns chunk itself, so
     * the result is never null.
     */
    public final static EncodeBuffer lastChunk(EncodeBuffer chunk) {
        KotlinChecks.checkNotNullParameter(chunk, "<this>");
        EncodeBuffer current = chunk;
        while (true) {
            EncodeBuffer next = current.getNext();
            if (next == null) {
                return current;
            }
            current = next;
        }
    }

    /**
     * The ClassRef combines the qualified name and the local-class flag stored at the same index
     * of the table.
     */
    public final static ClassRef getClassId(NameTable table, int index) {
        KotlinChecks.checkNotNullParameter(table, "<this>");
        return ClassRef.of(table.getQualifiedClassName(index), table.isLocalClassName(index));
    }

    /**
     * Null is skipped rather than added.
     */
    public final static void addIfNotNull(Collection collection, Object obj) {
        if (obj != null) {
            collection.add(obj);
        }
    }

    /**
     * True for kind 1 or 2 only.
     */
    public final static boolean isSpecialKind(int kind) {
        if (kind == 1 || kind == 2) {
            return true;
        }
        return false;
    }

    /**
     * The table string at index is parsed into a SimpleName.
     */
    public final static SimpleName getFqName(NameTable table, int index) {
        KotlinChecks.checkNotNullParameter(table, "<this>");
        return SimpleName.fromString(table.getString(index));
    }

    /**
     * Sized for HashMap's default 0.75 load factor: below 3 the result is 3, otherwise n + n/3 +
     * 1, so 9 gives 13, and 13 × 0.75 ≥ 9 lets nine inserts fit without a resize.
     */
    public final static int hashMapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return 3;
        }
        return (expectedSize / 3) + expectedSize + 1;
    }

    public final static HashMap newHashMapWithCapacity(int expectedSize) {
        return new HashMap(hashMapCapacity(expectedSize));
    }


    /**
     * Flag 4 is always set and flag 8 never is. withPrefix true supplies a non-null replacement,
     * so the replacement branch runs. false leaves it null, so "set" is stripped and the rest
     * decapitalized.
     */
    public final static SimpleName toSetterName(SimpleName methodName, boolean withPrefix) {
        return propertyNameFromAccessor(methodName, "set", withPrefix ? "" : null, 4);
    }
}
