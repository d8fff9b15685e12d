package app.util;

import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSchema extends UnknownFieldSchemaBase {

    @Override
    public final int getSerializedSize(Object bufferedMessage) {
        UnknownFields messageSet = (UnknownFields) bufferedMessage;
        int size = messageSet.memoizedSize;
        if (size == -1) {
            size = 0;
            messageSet.memoizedSize = 0;
        }
        return size;
    }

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
        UnknownFields defaultInstance = UnknownFields.DEFAULT;

        if (defaultInstance.equals(secondArg)) {
            return firstArg;
        }
        // entries are copied with a length of zero
        if (defaultInstance.equals(firstArg)) {
            UnknownFields newMesageSet = (UnknownFields) secondArg;

            UnknownFields firstField = (UnknownFields) firstArg;

            Objects.requireNonNull(firstField);
            Objects.requireNonNull(newMesageSet);

            int[] tags = Arrays.copyOf(firstField.tags, 0);
            System.arraycopy(newMesageSet.tags, 0, tags, 0, 0);
            Object[] objects = Arrays.copyOf(firstField.objects, 0);
            System.arraycopy(newMesageSet.objects, 0, objects, 0, 0);

            return new UnknownFields(tags, objects, true);
        }
        UnknownFields target = (UnknownFields) firstArg;
        UnknownFields other = (UnknownFields) secondArg;

        Objects.requireNonNull(target);
        if (!other.equals(defaultInstance)) {
            if (!target.mutable) {
                throw new UnsupportedOperationException();
            }
            int length = target.tags.length;
            System.arraycopy(other.tags, 0, target.tags, 0, 0);
            System.arraycopy(other.objects, 0, target.objects, 0, 0);
        }
        return target;
    }

    @Override
    public final void makeImmutable(Object message) {
        UnknownFields mSet = ((GeneratedMessageBase2) message).unknownFieldSet;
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
