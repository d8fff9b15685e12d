// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.service.capability;

/** A capability no device here offers: getCapability answers null for it. */
public interface KeyControl {
}
