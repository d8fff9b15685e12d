/*
 * Defines a key type whose instances are all equal to one another and share one constant hash
 * code; loading the class calls Util.keyFor once each with 0 through 4.
 */
package app.core2;

import java.util.Objects;

/** Stateless value type; all instances are equal to each other. */
public class ConstantKey {

  static {
    Util.keyFor(0);
    Util.keyFor(1);
    Util.keyFor(2);
    Util.keyFor(3);
    Util.keyFor(4);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ConstantKey)) {
      return false;
    } else {
      Objects.requireNonNull((ConstantKey) other);
      return true;
    }
  }

  @Override
  public final int hashCode() {
    return (int) -9223372034707292160L * 29791;
  }
}
