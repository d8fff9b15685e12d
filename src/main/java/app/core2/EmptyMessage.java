/*
 * Builder that starts from BlankMessage's default instance, whichever constructor is used.
 */
package app.core2;

import math.MathUtils;

public final class EmptyMessage extends ProtoBuilder implements ProtoView {
    public EmptyMessage() {
        super(BlankMessage.defaultInstance());
    }

    public EmptyMessage(MathUtils marker) {
        super(BlankMessage.defaultInstance());
    }
}
