/*
 * Assembles a new CacheModule on each get call from injected suppliers, the shared SharedSettings
 * singleton and a timer source. Every dependency is fetched anew per call and passed in the order
 * the CacheModule constructor expects.
 */
package app.core2;

import android.content.Context;

import config.SharedSettings;

public final class CacheModuleFactory implements ObjectSupplier {
	public final ValueProvider contextSupplier;
	public final ValueProvider platformSupplier;
	public final ValueProvider clientSettingsSupplier;
	public final ValueProvider timerSupplier;
	public final ValueProvider eventSupplier;
	public final ValueProvider schedulerSupplier;
	public final ValueProvider resourceSupplier;

	public CacheModuleFactory(ValueProvider contextSupplier, ValueProvider platformSupplier, ValueProvider clientSettingsSupplier, ValueProvider timerSupplier, ValueProvider eventSupplier, ValueProvider schedulerSupplier, ValueProvider resourceSupplier) {
		this.contextSupplier = contextSupplier;
		this.platformSupplier = platformSupplier;
		this.clientSettingsSupplier = clientSettingsSupplier;
		this.timerSupplier = timerSupplier;
		this.eventSupplier = eventSupplier;
		this.schedulerSupplier = schedulerSupplier;
		this.resourceSupplier = resourceSupplier;
	}

	@Override
	public final Object get() {
		// Unlike the timer, the context is taken with plain get and a cast, so this supplier must
		// yield a Context.
		Context context = (Context) this.contextSupplier.get();
		PlatformInfo platformInfo = (PlatformInfo) this.platformSupplier.get();
		ClientSettings clientSettings = (ClientSettings) this.clientSettingsSupplier.get();
		// The timer supplier must be a TimerSourceProvider, queried through provideTimerSource;
		// any other type throws ClassCastException.
		TimerSource timer = ((TimerSourceProvider) this.timerSupplier).provideTimerSource();
		SharedSettings settings = SharedSettings.getInstance();
		TaskScheduler scheduler = (TaskScheduler) this.schedulerSupplier.get();
		ResourceLoader resourceLoader = (ResourceLoader) this.resourceSupplier.get();
		return new CacheModule(context, platformInfo, clientSettings, timer, settings, scheduler, resourceLoader);
	}
}
