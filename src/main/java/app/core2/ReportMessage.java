/*
 * Lite message with a flags int, a string value and a byte payload, which start at zero or empty.
 * The static block creates the shared default instance and registers it with LiteMessage before
 * dispatch can hand it out.
 */
package app.core2;

public final class ReportMessage extends LiteMessage implements MessageView {
    private static final ReportMessage DEFAULT_INSTANCE;
    private int flags_;
    private String value_ = "";
    private Bytes payload_ = Bytes.EMPTY;

    static {
        ReportMessage message = new ReportMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(ReportMessage.class, message);
    }

    // Message-lite method dispatch: each code selects the requested operation.
    @Override // ads.LiteMessage
    public final Object dispatch(int i, Object obj) {
        switch (i) {
            case 1:
                return (byte) 1;
            case 3:
                // Code 3 returns the message info built around the default instance.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                // Code 4 builds a fresh empty message, 5 a builder and 6 the shared default
                // instance.
                return new ReportMessage();
            case 5:
                return new ReportMessageBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Codes with no case, such as 0 or 2, return null.
                return null;
        }
    }

    public static ReportMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
