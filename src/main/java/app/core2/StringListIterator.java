/*
 * Gives a read-only ListIterator over the list wrapped by an UnmodifiableStringList, starting at a
 * given index. Navigation calls go to the backing iterator, while add, remove and set throw
 * UnsupportedOperationException.
 */
package app.core2;

import java.util.ListIterator;

/**
 * A read-only list iterator over the elements of an {@link UnmodifiableStringList}.
 */
public final class StringListIterator implements ListIterator<String> {

  public final ListIterator<String> delegate;

  public StringListIterator(UnmodifiableStringList immutableList, int index) {
    // The standard listIterator throws IndexOutOfBoundsException when the index is outside 0 to
    // size.
    this.delegate = immutableList.delegate.listIterator(index);
  }

  @Override
  public void add(String s) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public String previous() {
    return delegate.previous();
  }

  @Override
  public int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(String s) {
    throw new UnsupportedOperationException();
  }
}
