/*
 * Banner ad callbacks for the home screen. Loading and impression swap the loading label for the
 * ad container, while failure logs the error and hides both. Opening, closing, clicking and
 * failing all update the shared MainActivity.canShowAds flag.
 */
package app.ui.actions

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.HomeFragment
import app.databinding.FragmentHomeBinding
import app.connect.NetworkUtils

class HomeBannerAdListener(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) : AdListener() {
    override fun onAdClosed() {
        MainActivity.canShowAds = true
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The logged message carries the error text supplied by the ads SDK.
        fragment.logBannerMessage("failed to load with error = ${adError.message}")
        binding.loadingBannerTv.visibility = View.GONE
        binding.adContainerView.visibility = View.GONE
        MainActivity.canShowAds = true
    }

    override fun onAdImpression() {
        fragment.logBannerMessage("on ad impression")
        NetworkUtils.hideView(binding.loadingBannerTv)
        NetworkUtils.showView(binding.adContainerView)

    }

    override fun onAdLoaded() {
        fragment.logBannerMessage("on ad loaded")
        NetworkUtils.hideView(binding.loadingBannerTv)
        NetworkUtils.showView(binding.adContainerView)

    }

    override fun onAdOpened() {
        // Only opening the ad clears the flag; closing, clicking and failing to load all set it
        // back to true.
        MainActivity.canShowAds = false
    }

    override fun onAdClicked() {
        MainActivity.canShowAds = true
    }
}
