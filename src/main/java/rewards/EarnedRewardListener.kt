/*
 * A single shared listener that, when the ad network reports an earned reward, logs it and sets
 * RewardedAdHelper's shared pendingShow flag.
 */
package rewards

import android.util.Log
import app.ads.RewardedAdHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Marks the reward as earned, so RewardedAdHelper runs the caller's unlock when the ad is dismissed.
 */
class EarnedRewardListener : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        Log.d("RewardedTAG", "User earned the reward.")
        RewardedAdHelper.pendingShow = true
    }

    companion object {
        /**
         * The class has no fields, so this one instance can serve every rewarded ad.
         */
        val instance = EarnedRewardListener()
    }
}
