/*
 * Single-method contract for supplying the user-agent string.
 */
package app.libversion;

public interface UserAgentProvider {
    String getUserAgent();
}
