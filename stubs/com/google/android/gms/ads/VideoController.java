// Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoController): blank ads here carry no video.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoController() {}

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
