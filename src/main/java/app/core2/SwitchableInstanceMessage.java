/*
 * Builder seeded with SecondaryMessage's default instance when the argument is 2, and with
 * PrimaryMessage's for any other value.
 */
package app.core2;

public final class SwitchableInstanceMessage extends LiteBuilder implements MessageView {
    public SwitchableInstanceMessage(int i) {
        super(i != 2 ? PrimaryMessage.getDefaultInstance() : SecondaryMessage.getDefaultInstance());
    }
}
