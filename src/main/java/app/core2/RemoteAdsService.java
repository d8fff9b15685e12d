/*
 * Binder interface to a remote mediation adapter: it takes wrapped views or contexts, request
 * specs and unit ids to initialize, load, show and control ads, and exposes the loaded ad's
 * mappers, size, video controller and version info. Most methods declare RemoteException; disable,
 * setMuted, isInitialized and the getters other than getWebView do not, so implementations of
 * those cannot throw it.
 */
package app.core2;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import client.AdDimensions;
import client.AdRequestSpec;
import client.AdSizeSpec;
import remote.WrappedObject;

public interface RemoteAdsService extends IInterface {
	void destroy() throws RemoteException;

	void disable(WrappedObject wrapper);

	void hideBanner(WrappedObject wrapper) throws RemoteException;

	void initialize(WrappedObject wrapper, AdapterCallback callback, List configs) throws RemoteException;

	void setAdapterConfig(WrappedObject wrapper, AdapterConfigInfo config, List configs) throws RemoteException;

	void setContext(WrappedObject wrapper) throws RemoteException;

	void setMuted(boolean muted);

	void setUserId(AdRequestSpec request, String userId) throws RemoteException;

	WrappedObject getWebView() throws RemoteException;

	void loadAd(WrappedObject wrapper, AdRequestSpec request, String unitId, AdapterListener listener) throws RemoteException;

	void loadAppOpenAd(WrappedObject wrapper, AdRequestSpec request, String unitId, String extras, AdapterListener listener) throws RemoteException;

	/**
	 * Banner and preroll loads differ from the others by taking an AdSizeSpec before the request.
	 */
	void loadBannerAd(WrappedObject wrapper, AdSizeSpec size, AdRequestSpec request, String unitId, String extras, AdapterListener listener) throws RemoteException;

	void loadInterstitialAd(WrappedObject wrapper, AdRequestSpec request, String unitId, AdapterListener listener) throws RemoteException;

	void loadNativeAd(WrappedObject wrapper, AdRequestSpec request, String unitId, AdapterListener listener) throws RemoteException;

	void loadPrerollAd(WrappedObject wrapper, AdSizeSpec size, AdRequestSpec request, String unitId, String extras, AdapterListener listener) throws RemoteException;

	/**
	 * Only rewarded loads also take AdOptions and a list of names after the listener.
	 */
	void loadRewardedAd(WrappedObject wrapper, AdRequestSpec request, String unitId, String extras, AdapterListener listener, AdOptions options, List names) throws RemoteException;

	void pause() throws RemoteException;

	/**
	 * Signal requests report through an AdapterCallback rather than an AdapterListener, with the
	 * unit id last.
	 */
	void requestSignals(WrappedObject wrapper, AdRequestSpec request, AdapterCallback callback, String unitId) throws RemoteException;

	void resume() throws RemoteException;

	void showAd() throws RemoteException;

	void showBanner(WrappedObject wrapper) throws RemoteException;

	void stop() throws RemoteException;

	VersionInfo getAdapterInfo();

	AdDimensions getAdSize();

	MediationInfo getInfo();

	NativeAdMapper getNativeAd();

	RewardedAdMapper getRewardedAd();

	VersionInfo getSdkVersion();

	VideoControl getVideoController();

	boolean isInitialized();

	boolean isLoaded() throws RemoteException;
}
