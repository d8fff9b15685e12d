/*
 * Unknown-field handling for messages whose unknown fields live in
 * GeneratedMessageBase2.unknownFieldSet as an UnknownFields with parallel tag and object arrays.
 * getFromMessage and setToMessage read and replace that field, merge concatenates two sets, and
 * makeImmutable clears the mutable flag so later in-place merges into that set throw.
 */
package app.util;

import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSchema extends UnknownFieldSchemaBase {

    @Override
    public final int getSerializedSize(Object bufferedMessage) {
        UnknownFields messageSet = (UnknownFields) bufferedMessage;
        // -1 means no size has been stored yet; it is replaced by 0 and saved, so every later call
        // returns the stored value.
        int size = messageSet.memoizedSize;
        if (size == -1) {
            size = 0;
            messageSet.memoizedSize = 0;
        }
        return size;
    }

    /**
     * Uses the same memoized field and the same -1 to 0 rule as getSerializedSize.
     */
    @Override
    public final int getSerializedSizeAsMessageSet(Object messageSet) {
        UnknownFields mSet = (UnknownFields) messageSet;
        int size = mSet.memoizedSize;
        if (size == -1) {
            size = 0;
            mSet.memoizedSize = 0;
        }
        return size;
    }

    @Override
    public final Object getFromMessage(Object message) {
        return ((GeneratedMessageBase2) message).unknownFieldSet;
    }

    @Override
    public final Object merge(Object firstArg, Object secondArg) {
        // Sets equal to UnknownFields.DEFAULT count as empty for merging.
        UnknownFields defaultInstance = UnknownFields.DEFAULT;

        // Merging in an empty set returns the first set itself, with no copy made.
        if (defaultInstance.equals(secondArg)) {
            return firstArg;
        }
        // the second set's entries are appended to a mutable copy of the first
        if (defaultInstance.equals(firstArg)) {
            UnknownFields newMesageSet = (UnknownFields) secondArg;

            UnknownFields firstField = (UnknownFields) firstArg;

            Objects.requireNonNull(firstField);
            Objects.requireNonNull(newMesageSet);

            // Both arrays are sized from tag counts, so each object array is expected to have at
            // least as many slots as its tag array.
            int count = firstField.tags.length + newMesageSet.tags.length;
            int[] tags = Arrays.copyOf(firstField.tags, count);
            System.arraycopy(newMesageSet.tags, 0, tags, firstField.tags.length, newMesageSet.tags.length);
            Object[] objects = Arrays.copyOf(firstField.objects, count);
            System.arraycopy(newMesageSet.objects, 0, objects, firstField.tags.length, newMesageSet.tags.length);

            // The result is a new set marked mutable, so later merges can extend it in place.
            return new UnknownFields(tags, objects, true);
        }
        UnknownFields target = (UnknownFields) firstArg;
        UnknownFields other = (UnknownFields) secondArg;

        Objects.requireNonNull(target);
        if (!other.equals(defaultInstance)) {
            // In-place appending needs a mutable target; a set frozen by makeImmutable throws
            // UnsupportedOperationException here.
            if (!target.mutable) {
                throw new UnsupportedOperationException();
            }
            // Example: target tags [1, 2] and other tags [3] become [1, 2, 3], and the objects
            // grow the same way, so positions stay paired.
            int length = target.tags.length;
            target.tags = Arrays.copyOf(target.tags, length + other.tags.length);
            System.arraycopy(other.tags, 0, target.tags, length, other.tags.length);
            target.objects = Arrays.copyOf(target.objects, length + other.tags.length);
            System.arraycopy(other.objects, 0, target.objects, length, other.tags.length);
        }
        return target;
    }

    @Override
    public final void makeImmutable(Object message) {
        UnknownFields mSet = ((GeneratedMessageBase2) message).unknownFieldSet;
        // Only clears the flag; the arrays stay where they are, and merges into this set then
        // throw.
        if (mSet.mutable) {
            mSet.mutable = false;
        }
    }

    @Override
    public final void setToMessage(Object builder, Object mSet) {
        ((GeneratedMessageBase2) builder).unknownFieldSet = (UnknownFields) mSet;
    }

    @Override
    public final void initialize() {
    }
}
