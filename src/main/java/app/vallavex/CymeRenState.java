package app.vallavex;

/**
 * Names for the platform state values.
 */
public final class CymeRenState {

  public static String stateName(final int i) {
    if (i == 1) {
      return "STOPPED";
    }
    if (i == 2) {
      return "STARTING";
    }
    if (i == 3) {
      return "RUNNING";
    }
    // Any other value returns the text "null", never a null reference.
    return "null";
  }
}
