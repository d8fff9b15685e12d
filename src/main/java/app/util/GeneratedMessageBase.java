/*
 * Abstract message base that adds an unknownFields set on top of GeneratedMessageBase2, for
 * subclasses that build through the constructor below.
 */
package app.util;

public abstract class GeneratedMessageBase
        extends GeneratedMessageBase2 implements MessageOrBuilder {

    public ExtensionFieldSet unknownFields;

    public GeneratedMessageBase() {
        int emptySize = ExtensionFieldSet.EMPTY_SIZE;
        // always fails with a NullPointerException
        throw null;
    }

}
