/*
 * Builder that starts from Option's default instance and lets callers set its version.
 */
package app.util;

public final class ProtoBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    public ProtoBuilder() {
        super(Option.getDefaultInstance());
    }

    public final ProtoBuilder setVersion(int i) {
        // copyOnWrite is called before Option.setVersion writes to brushOptionsButton; the builder
        // is returned so calls can chain.
        copyOnWrite();
        Option.setVersion((Option) brushOptionsButton, i);
        return this;
    }

    public ProtoBuilder(SmartTvNavigator smartTvNavigator) {
        super(Option.getDefaultInstance());
    }
}
