/*
 * Checked exception with two constructors: no detail, or wrapping a cause.
 */
package app.core2;

public final class LoadException
    extends Exception {

  public LoadException() {
  }

  public LoadException(Throwable cause) {
    super(cause);
  }
}
