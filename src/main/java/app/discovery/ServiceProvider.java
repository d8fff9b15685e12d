/*
 * Supplies the array of transports a provider offers.
 */
package app.discovery;

public interface ServiceProvider {
    Transport[] getChannels();
}
