/*
 * List extension that adds freezing, conversion to a mutable list and removal by index.
 */
package app.util;

import java.util.List;

public interface ProtoList extends List {
    List toMutableList();

    ProtoList makeImmutable();

    Object removeAt(int i);
}
