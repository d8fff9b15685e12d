/*
 * Holds one shared intent ClipData and a bitmask test needing every bit of flag, e.g. 6 with 2
 * gives true.
 */
package app.core2;

import android.content.ClipData;
import android.content.Intent;

public final class ClipDataUtil {
	public static final ClipData EMPTY_CLIP = ClipData.newIntent("", new Intent());

	public static boolean hasFlag(int flags, int flag) {
		return (flags & flag) == flag;
	}
}
