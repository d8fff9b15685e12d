/*
 * A builder that starts from DefaultInstanceMessage's default instance; the second constructor
 * ignores its navigator argument.
 */
package app.util;

public final class DefaultInstanceMessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    public DefaultInstanceMessageBuilder() {
        super(DefaultInstanceMessage.getDefaultInstance());
    }

    public DefaultInstanceMessageBuilder(SmartTvNavigator smartTvNavigator) {
        super(DefaultInstanceMessage.getDefaultInstance());
    }
}
