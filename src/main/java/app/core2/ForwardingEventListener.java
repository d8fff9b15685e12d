/*
 * Relays load events from one child source of a CompositeSource to that composite's own listeners,
 * tagging each event with the period id the composite resolves for the child's key. Each callback
 * first calls updateDispatchers, which maps the child's period id through childPeriodId. It builds
 * fresh event and DRM dispatchers only when the mapped id differs from the cached one, and it
 * drops events whose id cannot be mapped. The callback then passes its LoadData through
 * adjustLoadData and fires the matching method on the cached SourceEventDispatcher. owner,
 * eventsCache and mediaCache are mutable state that the constructor sets up and every callback
 * shares.
 */
package app.core2;

import java.io.IOException;
import java.util.Objects;

/**
 * ExoPlayer's CompositeMediaSource.ForwardingEventListener, decompiled into the same class as the
 * files-list view binding (FragmentFilesListBinding); library code that stays out of the build.
 */
public final class ForwardingEventListener implements SourceEventListener, DrmEventListener {

    /**
     * The CompositeSource given to the constructor; each method casts it back to reach the
     * composite's dispatchers and its child mapping methods.
     */
    public Object owner;

    /**
     * The SourceEventDispatcher in use, built over the composite's listener list and tagged with
     * the last resolved period id; updateDispatchers replaces it when that id changes.
     */
    public Object eventsCache;

    /**
     * DRM counterpart of eventsCache, rebuilt by updateDispatchers under the same condition so
     * that both stay tagged with the same period id.
     */
    public Object mediaCache;

    /**
     * Identifies this child when calling the composite's childPeriodId, childWindowIndex and
     * childMediaTime.
     */
    public final Object key;

    /**
     * Returns false only when a non-null period id has no mapping in the composite, and every
     * callback then drops its event; a null id stays null and still dispatches. Example: with
     * cached id A, a resolved A keeps both dispatchers, while a resolved B rebuilds both over the
     * same listener lists.
     */
    public boolean updateDispatchers(PeriodId eventKey) {
        PeriodId resolved = null;
        if (eventKey != null) {
            resolved = ((CompositeSource) owner).childPeriodId(key, eventKey);
            if (resolved == null) {
                return false;
            }
        }

        ((CompositeSource) owner).childWindowIndex(key);

        SourceEventDispatcher eventsFactory = (SourceEventDispatcher) eventsCache;
        // Fails fast with NullPointerException if the cache was cleared, before its periodId is
        // read.
        Objects.requireNonNull(eventsFactory);
        // A new dispatcher is built only when the period id changed, so repeated events for one
        // period reuse the cached instance.
        if (!ObjectUtil.areEqual(eventsFactory.periodId, resolved)) {
            SourceEventDispatcher base = ((CompositeSource) owner).eventDispatcher;
            eventsCache = new SourceEventDispatcher(base.listeners, resolved);
        }

        DrmEventDispatcher mediaFactory = (DrmEventDispatcher) mediaCache;
        Objects.requireNonNull(mediaFactory);
        if (!ObjectUtil.areEqual(mediaFactory.periodId, resolved)) {
            DrmEventDispatcher base = ((CompositeSource) owner).drmEventDispatcher;
            mediaCache = new DrmEventDispatcher(base.listeners, resolved);
        }

        return true;
    }

    /**
     * Passes the start and end times through the composite's childMediaTime for this key, then
     * compares them with the originals. Matching times return the same LoadData instance;
     * otherwise a new LoadData keeps the data type and track type.
     */
    public LoadData adjustLoadData(LoadData loadData) {
        long startMs = loadData.startTimeMs;
        ((CompositeSource) owner).childMediaTime(key, startMs);
        long endMs = loadData.endTimeMs;
        ((CompositeSource) owner).childMediaTime(key, endMs);
        if (startMs == loadData.startTimeMs && endMs == loadData.endTimeMs) {
            return loadData;
        }
        return new LoadData(loadData.dataType, loadData.trackType, startMs, endMs);
    }

    /**
     * Reads the composite's dispatchers right away, so source must already have them set; both
     * caches start with a null period id.
     */
    public ForwardingEventListener(CompositeSource source, Object key) {
        owner = source;
        SourceEventDispatcher base = source.eventDispatcher;
        eventsCache = new SourceEventDispatcher(base.listeners, null);
        DrmEventDispatcher mediaBase = source.drmEventDispatcher;
        mediaCache = new DrmEventDispatcher(mediaBase.listeners, null);
        this.key = key;
    }

    /**
     * Every callback below keeps the same order: updateDispatchers must run first, because it may
     * replace eventsCache, and the dispatcher is read only after it.
     */
    @Override
    public void onLoadCanceled(PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateDispatchers(mediaPeriodId)) {
            SourceEventDispatcher dispatcher = (SourceEventDispatcher) eventsCache;
            dispatcher.loadCanceled(loadInfo, adjustLoadData(loadData));
        }
    }

    @Override
    public void onLoadCompleted(PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateDispatchers(mediaPeriodId)) {
            SourceEventDispatcher dispatcher = (SourceEventDispatcher) eventsCache;
            dispatcher.loadCompleted(loadInfo, adjustLoadData(loadData));
        }
    }

    @Override
    public void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        // error and wasCanceled are passed through unchanged; only the load data goes through
        // adjustLoadData.
        if (updateDispatchers(mediaPeriodId)) {
            SourceEventDispatcher dispatcher = (SourceEventDispatcher) eventsCache;
            dispatcher.loadError(loadInfo, adjustLoadData(loadData), error, wasCanceled);
        }
    }

    @Override
    public void onDownstreamFormatChanged(PeriodId mediaPeriodId, LoadData loadData) {
        if (updateDispatchers(mediaPeriodId)) {
            SourceEventDispatcher dispatcher = (SourceEventDispatcher) eventsCache;
            dispatcher.downstreamFormatChanged(adjustLoadData(loadData));
        }
    }

    @Override
    public void onLoadStarted(PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateDispatchers(mediaPeriodId)) {
            SourceEventDispatcher dispatcher = (SourceEventDispatcher) eventsCache;
            dispatcher.loadStarted(loadInfo, adjustLoadData(loadData));
        }
    }
}
