// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.service.command;

/** Why a command to a device failed. */
public class ServiceCommandError extends Exception {
    /**
     * Lacks the library's error code and payload.
     */
    public ServiceCommandError(String message) {
        super(message);
    }

    public ServiceCommandError(String message, Throwable cause) {
        super(message, cause);
    }
}
