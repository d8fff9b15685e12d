/*
 * Maps action ids to their names for error messages: 1 and 2 are named, and every other id gives
 * the literal string "null".
 */
package app.discovery;

public final class ActionNames {

  public static String nameOf(int methodId) {
    String name;
    if (methodId == 1) {
      name = "SERVICE_UPDATE";
    } else if (methodId == 2) {
      name = "REFRESH_COMPLETE";
    } else {
      name = "null";
    }

    return name;
  }
}
