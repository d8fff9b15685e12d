/*
 * Visits the leaves of a ConcatenatedBytes tree from left to right, returning one LeafBytes per
 * next call. The stack holds the concatenations whose right side has not been visited yet.
 * nextLeaf is the leaf the next call returns, or null when the walk is done. Empty leaves after
 * the first are skipped.
 */
package app.core2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteStringIterator implements Iterator {

    /**
     * Concatenations still to visit, deepest on top; null when the source is a single leaf.
     */
    public final ArrayDeque stack;
    public LeafBytes nextLeaf;

    /**
     * The first leaf is taken without an emptiness test, so it is returned even if empty.
     */
    public ByteStringIterator(ByteSequence byteString) {
        if (byteString instanceof ConcatenatedBytes) {
            ConcatenatedBytes concatenation = (ConcatenatedBytes) byteString;
            ArrayDeque stack = new ArrayDeque<>(concatenation.treeDepth);
            this.stack = stack;
            stack.push(concatenation);
            // Walk down the left spine, remembering every concatenation on the way.
            ByteSequence node = concatenation.left;
            while (node instanceof ConcatenatedBytes) {
                ConcatenatedBytes concatenation2 = (ConcatenatedBytes) node;
                this.stack.push(concatenation2);
                node = concatenation2.left;
            }
            this.nextLeaf = (LeafBytes) node;
            return;
        }

        this.stack = null;
        this.nextLeaf = (LeafBytes) byteString;
    }

    @Override
    public boolean hasNext() {
        return this.nextLeaf != null;
    }

    @Override
    public LeafBytes next() {
        LeafBytes current = this.nextLeaf;
        if (current == null) {
            throw new NoSuchElementException();
        }
        LeafBytes currentNode;
        do {
            ArrayDeque arrayDeque = this.stack;
            currentNode = null;
            if (arrayDeque == null || arrayDeque.isEmpty()) {
                break;
            }
            // Pop the nearest unvisited concatenation and descend its right side to the leftmost
            // leaf, repeating while that leaf is empty; an empty stack leaves nextLeaf null.
            ByteSequence node = ((ConcatenatedBytes) this.stack.pop()).right;
            while (node instanceof ConcatenatedBytes) {
                ConcatenatedBytes concatenation = (ConcatenatedBytes) node;
                this.stack.push(concatenation);
                node = concatenation.left;
            }
            currentNode = (LeafBytes) node;
        } while (currentNode.isEmpty());
        this.nextLeaf = currentNode;
        return current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
