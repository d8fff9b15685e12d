/*
 * Assembles a fresh AdRenderer on every get call from the injected suppliers, the process-wide
 * SharedSettings and a new WebViewOptions. Each supplier is resolved at call time, not at
 * construction, so the renderer receives whatever the providers yield at that moment.
 */
package app.core2;

import android.content.Context;

import java.util.concurrent.Executor;

import config.SharedSettings;

public final class AdRendererProvider implements ObjectSupplier {
	public final ValueProvider contextSupplier;
	public final ValueProvider executorSupplier;
	public final ValueProvider platformSupplier;
	public final ValueProvider timerSupplier;
	public final ValueProvider eventSupplier;
	public final ValueProvider collectorSupplier;
	public final ValueProvider eventLogSupplier;
	public final ValueProvider reporterSupplier;
	public final ValueProvider trackerSupplier;

	public AdRendererProvider(ValueProvider contextSupplier, ValueProvider executorSupplier, ValueProvider platformSupplier, ValueProvider timerSupplier, ValueProvider eventSupplier, ValueProvider collectorSupplier, ValueProvider eventLogSupplier, ValueProvider reporterSupplier, ValueProvider trackerSupplier) {
		this.contextSupplier = contextSupplier;
		this.executorSupplier = executorSupplier;
		this.platformSupplier = platformSupplier;
		this.timerSupplier = timerSupplier;
		this.eventSupplier = eventSupplier;
		this.collectorSupplier = collectorSupplier;
		this.eventLogSupplier = eventLogSupplier;
		this.reporterSupplier = reporterSupplier;
		this.trackerSupplier = trackerSupplier;
	}

	@Override
	public final Object get() {
		// The context and timer suppliers are cast to ContextProvider and TimerSourceProvider and
		// queried through their own methods rather than get, so wiring any other ValueProvider
		// here throws ClassCastException.
		Context context = ((ContextProvider) this.contextSupplier).provideContext();
		Executor executor = (Executor) this.executorSupplier.get();
		PlatformInfo platformInfo = (PlatformInfo) this.platformSupplier.get();
		TimerSource timer = ((TimerSourceProvider) this.timerSupplier).provideTimerSource();
		// Settings come from the shared singleton rather than a supplier, while WebViewOptions is
		// built new here, so no two renderers share one options object.
		SharedSettings settings = SharedSettings.getInstance();
		WebViewOptions webViewOptions = new WebViewOptions();
		SignalCollector collector = (SignalCollector) this.collectorSupplier.get();
		EventLog eventLog = (EventLog) this.eventLogSupplier.get();
		RequestReporter reporter = (RequestReporter) this.reporterSupplier.get();
		OutcomeTracker tracker = (OutcomeTracker) this.trackerSupplier.get();
		// Each call returns a new AdRenderer instance; the arguments must follow the AdRenderer
		// constructor's order.
		return new AdRenderer(context, executor, platformInfo, timer, settings, webViewOptions, collector, eventLog, reporter, tracker);
	}
}
