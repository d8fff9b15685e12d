/*
 * Holds process-wide ad settings and counters as mutable companion fields that any caller reads
 * and writes directly, with no validation or synchronization. Most visual elements get a text,
 * scale and color triple with the same defaults; the rest are flags, counters and a reload delay.
 * The @JvmField entries reach Java as plain static fields rather than through accessors.
 */
package app.ads

/**
 * The companion holds process-wide ad state shared by every caller.
 */
class AdSettings {

    companion object {
        var bannerText: String = ""
        var bannerScale: Double = 1.0
        var bannerColor: String = "#21B560"

        var captionText: String = ""
        var captionScale: Double = 1.0
        var captionColor: String = "#21B560"

        var titleText: String = ""
        var titleScale: Double = 1.0
        var titleColor: String = "#21B560"

        var footerText: String = ""
        var footerScale: Double = 1.0
        var footerColor: String = "#21B560"

        var hintText: String = ""
        var hintScale: Double = 1.0
        var hintColor: String = "#21B560"

        var labelText: String = ""
        var labelScale: Double = 1.0
        var labelColor: String = "#21B560"

        var iconText: String = ""
        var iconScale: Double = 1.0
        var iconColor: String = "#21B560"

        var buttonText: String = ""
        var buttonScale: Double = 1.0
        var buttonColor: String = "#21B560"

        var badgeText: String = ""
        var badgeScale: Double = 1.0
        var badgeColor: String = "#21B560"

        var subtitleText: String = ""
        var interstitialShown = false
        var rewardedShown = false
        /**
         * LangInterstitialLoadTask reloads after (this − 8) seconds: the default 30 gives (30 − 8)
         * × 1000 = 22000 ms, and any value below 8 gives a negative delay.
         */
        @JvmField var adLoadDelaySeconds = 30
        var adLoadCount: Int = 0
        var adFailCount: Int = 0
        var adImpressionCount: Int = 0
        @JvmField var adClickCount: Int = 0
        @JvmField var adEnabled: Boolean = false
        var adRequestCount: Int = 0
        var adReadyCount: Int = 0
        /**
         * Defaults to 0.0, unlike the 1.0 of every other scale here.
         */
        var sheetScale: Double = 0.0
        var headerText: String = ""
        var subHeaderText: String = ""
        var headerScale: Double = 1.0
        var headerColor: String = "#21B560"
    }
}
