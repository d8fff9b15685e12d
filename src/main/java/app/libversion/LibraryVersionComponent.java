/*
 * Builds the UserAgentPublisher from every LibraryVersionBase in the container plus one
 * process-wide AnalyticsEventBridge.
 */
package app.libversion;

import java.util.Set;

import td.v_2;

public final class LibraryVersionComponent implements td.e_2 {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public final Object a(td.c_2 container) {
        Set<LibraryVersionBase> libraryVersions = ((v_2) container).d(LibraryVersionBase.class);
        AnalyticsEventBridge eventBridge = AnalyticsEventBridge.instance;
        // The second read inside the lock stops two threads from both creating a bridge; type 0
        // takes the constructor's default branch, so the payload is an empty HashSet.
        if (eventBridge == null) {
            synchronized (AnalyticsEventBridge.class) {
                eventBridge = AnalyticsEventBridge.instance;
                if (eventBridge == null) {
                    eventBridge = new AnalyticsEventBridge(0,null);
                    AnalyticsEventBridge.instance = eventBridge;
                }
            }
        }
        return new UserAgentPublisher(libraryVersions, eventBridge);
    }
}
