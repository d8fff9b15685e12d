/*
 * Builder for MessageImpl that starts from the default instance; setOption calls copyOnWrite
 * before writing and returns this, and the marker constructor ignores its argument.
 */
package app.util;

public final class OptionBuilder extends AbstractMessageBuilder implements MessageAccessor {
    public final Option getOption() {
        return ((MessageImpl) this.instance).getOption();
    }

    public OptionBuilder() {
        super(MessageImpl.getDefaultInstance());
    }

    public final OptionBuilder setOption(Option value) {
        copyOnWrite();
        MessageImpl.setOption((MessageImpl) this.instance, value);
        return this;
    }

    public OptionBuilder(SmartTvNavigator marker) {
        this();
    }
}
