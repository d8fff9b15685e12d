// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdActivity): the SDK's full-screen ad activity.
// Ads of this stand-in never start it; callers only test activities against it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
