/*
 * Creates an ad web view, wires its client and starts loading a URL with a token, returning a
 * ViewFuture around the view right away. Whether the loader's settings carry an override decides
 * between attaching the view with a fixed layout and configuring its client with the loader's
 * listener and reporting collaborators.
 */
package app.core2;

import client.AdSizeSpec;
import config.ClickHandler;

public final class AdRequestExecutor implements AsyncTransform {
	public final WebViewLoader factory;
	public final AdSizeSpec size;
	public final AdConfig params;
	public final String url;
	public final String token;
	public final AdResponseInfo options;

	public AdRequestExecutor(WebViewLoader factory, AdSizeSpec size, AdConfig params, AdResponseInfo options, String url, String token) {
		super();
		this.factory = factory;
		this.size = size;
		this.params = params;
		this.options = options;
		this.url = url;
		this.token = token;
	}

	@Override
	public final AsyncResult apply(Object obj) throws WebViewCreationException {
		WebViewLoader factory = this.factory;
		AdWebView webView = factory.webViewFactory.create(this.size, this.params, this.options);
		ViewFuture requestInfo = new ViewFuture(webView);
		// With an override the view is attached and given LayoutSpec(5, 0, 0); otherwise the
		// client gets the loader's listener in each of its six listener positions plus the click
		// handler, collector, event log, reporter and tracker.
		if (factory.settings.override != null) {
			factory.attachView(webView);
			LayoutSpec layout = new LayoutSpec(5, 0, 0);
			((AdWebViewImpl) webView).setLayout(layout);
		} else {
			AdEventListener listener = factory.listenerHolder.listener;
			AdWebViewClient client = ((AdWebViewImpl) webView).getClient();
			ClickHandler clickHandler = new ClickHandler(factory.appContext, null);
			SignalCollector collector = factory.collector;
			EventLog eventLog = factory.eventLog;
			RequestReporter reporter = factory.reporter;
			OutcomeTracker tracker = factory.tracker;
			((AdWebViewClientImpl) client).configure(listener, listener, listener, listener, listener, false, null, clickHandler, null, null, collector, eventLog, reporter, tracker, null, listener, null, null);
			WebViewLoader.prepareView(webView);
		}
		AdWebViewImpl view = (AdWebViewImpl) webView;
		AdWebViewClient client = view.getClient();
		// Installed after either branch and before loadContent, so the same ViewFuture returned to
		// the caller is held by the load listener before loading begins.
		LoadListener loadListener = new LoadListener(factory, webView, requestInfo);
		((AdWebViewClientImpl) client).loadListener = loadListener;
		view.loadContent(this.url, this.token);
		return requestInfo;
	}
}
