/*
 * Message type with one string field, set to empty on construction, and an int of presence bits;
 * its single default instance is built in the static block and registered with MessageBase.
 */
package app.core2;

public final class ProtoMessageB extends MessageBase
    implements MessageView {

  private int presenceBits;
  private String value;
  private static final ProtoMessageB DEFAULT_INSTANCE;

  public ProtoMessageB() {
    value = "";
  }



  public static ProtoMessageB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatch(int value, Object arg) {
    // Code 1 returns the byte 1, 3 a layout over the default instance, 4 a new instance, 5 a new
    // builder made with no arguments, 6 the default instance; any other code returns null.
    switch (value) {
      case 1: {
        return (byte)1;
      }
      case 3: {
        Object[] args = {"", ""};

        ProtoMessageB protoA = DEFAULT_INSTANCE;

        MessageLayout raw = new MessageLayout(protoA, "", args);
        return raw;
      }
      case 4: {
        return new ProtoMessageB();
      }
      case 5: {
        return new ProtoMessageBBuilder();
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  static {
      ProtoMessageB defaultInstance = new ProtoMessageB();
      DEFAULT_INSTANCE = defaultInstance;
      MessageBase.registerDefault(ProtoMessageB.class, defaultInstance);
  }


}
