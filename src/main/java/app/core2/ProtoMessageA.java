/*
 * Message type with one string field, set to empty on construction, plus an int of presence bits.
 * A single default instance is made in the static block, registered with MessageBase and returned
 * by getDefaultInstance.
 */
package app.core2;

import proto.BuilderToken;

public final class ProtoMessageA extends MessageBase
    implements MessageView {
  private static final ProtoMessageA DEFAULT_INSTANCE;
  private int presenceBits;
  private String value;

  public ProtoMessageA() {
    value = "";
  }



  public static ProtoMessageA getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatch(int value, Object arg) {
    // Code 1 returns the byte 1, 3 a MessageLayout over the default instance, 4 a new instance, 5
    // a builder made with a null token, 6 the default instance; any other code returns null.
    switch (value) {
      case 1: {
        return (byte)1;
      }
      case 3: {
        Object[] args = {"", ""};

        ProtoMessageA protoA = DEFAULT_INSTANCE;

        MessageLayout raw = new MessageLayout(protoA, "", args);
        return raw;
      }
      case 4: {
        return new ProtoMessageA();
      }
      case 5: {
        return new ProtoMessageABuilder((BuilderToken) null);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  static {
      ProtoMessageA defaultInstance = new ProtoMessageA();
      DEFAULT_INSTANCE = defaultInstance;
      MessageBase.registerDefault(ProtoMessageA.class, defaultInstance);
  }
}
