// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.service.sessions;

/** One media item launched on a device; closeMedia ends it. */
public class LaunchSession {
    final String url;

    /**
     * Holds a URL, not the library's session ids.
     */
    public LaunchSession(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
