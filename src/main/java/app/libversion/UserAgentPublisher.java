/*
 * Builds a user agent from space-separated name/version tokens. The container's libraries are
 * formatted once at construction, and the bridge's shared set is appended on each call when it is
 * non-empty.
 */
package app.libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentPublisher implements UserAgentProvider {
    public final String userAgent;
    public final AnalyticsEventBridge bridge;

    public UserAgentPublisher(Set<LibraryVersionBase> set, AnalyticsEventBridge eventBridge) {
        this.userAgent = UserAgentPublisher.formatLibraries(set);
        this.bridge = eventBridge;
    }

    /**
     * Adds a space only between entries, in the set's iteration order; e.g. core 1.0 and auth 2.3
     * give "core/1.0 auth/2.3", and an empty set gives "".
     */
    public static String formatLibraries(Set<LibraryVersionBase> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionBase> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersionBase next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        Set<LibraryVersionBase> registered;
        // Locks on the set itself; unmodifiableSet returns a view, so later changes to the set
        // still show through it.
        synchronized ((Set) this.bridge.payload) {
            registered = Collections.unmodifiableSet((Set<LibraryVersionBase>) this.bridge.payload);
        }
        // With no extra entries, the cached string is returned as is, with no trailing space.
        if (registered.isEmpty()) {
            return this.userAgent;
        }
        Set<LibraryVersionBase> current;
        synchronized ((Set) this.bridge.payload) {
            current = Collections.unmodifiableSet((Set<LibraryVersionBase>) this.bridge.payload);
        }
        return this.userAgent + ' ' + UserAgentPublisher.formatLibraries(current);
    }
}
