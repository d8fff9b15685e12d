/*
 * Presents a banner ad view: it exposes the view, fetches its response info, and tracks the ad's
 * size. A size applied through setAdSize is kept in lastSize and takes priority in getAdSize over
 * the configured sizes. onStart queues a PresenterTask on executor before the base start runs, and
 * onStop hands cleanup to the ViewCleaner.
 */
package app.core2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import client.AdSizeInfo;
import client.FlagRegistry;
import client.ResponseInfo;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class BannerAdPresenter extends AdPresenter {
  public final InstanceHolder scheduler;
  public final AdWebView renderer;
  public final View adView;
  public final Executor executor;
  public final ResponseInfoSource fetcher;
  public final ViewabilityTracker viewability;
  public final Context context;
  public final AdSizeSpec sizeProvider;
  public final ViewCleaner tracker;
  public AdSizeInfo lastSize;

  public BannerAdPresenter(PresenterParams baseParams, Context context, AdSizeSpec sizeProvider, View adView,
      AdWebView renderer, ResponseInfoSource fetcher, ViewabilityTracker viewability, ViewCleaner tracker, InstanceHolder scheduler, Executor executor) {
    super(baseParams);
    this.context = context;
    this.adView = adView;
    this.renderer = renderer;
    this.sizeProvider = sizeProvider;
    this.fetcher = fetcher;
    this.viewability = viewability;
    this.tracker = tracker;
    this.scheduler = scheduler;
    this.executor = executor;
  }

  @Override
  public final View getView() {
    return adView;
  }

  @Override
  public final ResponseInfo fetchAd() {
    // A load failure while fetching yields null instead of propagating.
    try {
      return fetcher.fetch();
    } catch (AdLoadException ex) {
      return null;
    }
  }

  @Override
  public final int getVisibleHeight() {
    // Returns the response's ad height unless the height-check flag is on, the config has flexible
    // height, and the override flag is off. Only that combination returns 0.
    if (!(Boolean) FlagRegistry.INSTANCE.values.get(Flags.BANNER_HEIGHT_CHECK)
        || !adConfig.flexibleHeight
        || (Boolean) FlagRegistry.INSTANCE.values.get(Flags.BANNER_HEIGHT_OVERRIDE)) {
      return ((ResponseConfig) response.content.config).adHeight;
    }
    return 0;
  }

  @Override
  public final AdSizeSpec getSize() {
    return sizeProvider;
  }

  @Override
  public final AdSizeSpec getAdSize() {
    AdSizeInfo size = lastSize;
    // Once setAdSize has succeeded, its size wins over everything below.
    if (size != null) {
      return SizeConverter.fromAdSize(size);
    }
    AdConfig config = adConfig;
    // With checkFirstParty set, any ad type containing "FirstParty" selects the first configured
    // size; otherwise the view's current width and height are used. Without the flag, the first
    // configured size is used, so adSizes must not be empty.
    if (config.checkFirstParty) {
      Iterator it = config.adTypes.iterator();
      while (it.hasNext()) {
        String str = (String) it.next();
        if (str != null && str.contains("FirstParty")) {
          return (AdSizeSpec) adConfig.adSizes.get(0);
        }
      }
      return new AdSizeSpec(adView.getWidth(), adView.getHeight(), false);
    }
    return (AdSizeSpec) adConfig.adSizes.get(0);
  }

  @Override
  public final void setAdSize(final ViewGroup viewGroup, AdSizeInfo size) {
    // When either the view group or the renderer is null, nothing is applied and lastSize keeps
    // its previous value.
    if (viewGroup != null && renderer != null) {
      renderer.applySize(SizeSpecs.from(size));
      viewGroup.setMinimumHeight(size.height);
      viewGroup.setMinimumWidth(size.width);
      lastSize = size;
    }
  }

  @Override
  public final void onStart() {
    // The task is queued before the base onStart runs.
    executor.execute(new PresenterTask(this, 1));
    super.onStart();
  }

  @Override
  public final void onStop() {
    this.tracker.clean();
  }
}
