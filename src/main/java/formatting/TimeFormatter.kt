/*
 * Each enabled part is padded to at least two digits and the parts are joined with colons; the
 * largest enabled unit is not wrapped, so it can go past its usual range.
 */
package formatting

import java.util.Locale

/**
 * Formats a remaining time in milliseconds as a countdown. fields picks the parts shown:
 * 4 = hours, 2 = minutes, 1 = seconds (7 = "HH:MM:SS"); each part has two digits.
 */
class TimeFormatter(private val fields: Int) {
    /**
     * Sub-second remainders are dropped. Example with 3,725,000 ms: fields 7 gives 01:02:05,
     * fields 3 gives 62:05, and fields 0 gives an empty string.
     */
    fun format(millis: Long): String {
        val totalSeconds = millis / 1000
        val parts = ArrayList<String>()
        if (fields and 4 != 0) {
            parts.add(String.format(Locale.US, "%02d", totalSeconds / 3600))
        }
        if (fields and 2 != 0) {
            val minutes = if (fields and 4 != 0) totalSeconds / 60 % 60 else totalSeconds / 60
            parts.add(String.format(Locale.US, "%02d", minutes))
        }
        if (fields and 1 != 0) {
            val seconds = if (fields and 6 != 0) totalSeconds % 60 else totalSeconds
            parts.add(String.format(Locale.US, "%02d", seconds))
        }
        return parts.joinToString(":")
    }
}
