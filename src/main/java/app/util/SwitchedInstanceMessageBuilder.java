/*
 * Chooses the starting default instance by type: 1 selects AlternateInstanceMessage, and any other
 * value selects SwitchedInstanceMessage.
 */
package app.util;

public final class SwitchedInstanceMessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    public SwitchedInstanceMessageBuilder(int messageType) {
        super(messageType != 1 ? SwitchedInstanceMessage.getDefaultInstance() : AlternateInstanceMessage.getDefaultInstance());
    }
}
