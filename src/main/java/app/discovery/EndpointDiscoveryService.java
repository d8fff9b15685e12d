/*
 * Matches discovered service endpoints against client filters and pushes the matches to remote
 * ServicesUpdateListener callbacks. subscribe and refresh register a filter and its callback in
 * filterRegistry, start any-account and timed searches, and send the current matches from
 * getServicesForFilter. onServicesUpdated then applies each batch of merge results to the list
 * last sent for each filter and resends the lists that changed. Timed searches are tracked in
 * refreshingExplorerIds and activeSearches, both guarded by the refreshingExplorerIds lock, and
 * end through onSearchComplete or SearchTimerTask with a refresh-complete callback. A callback
 * that has no cached connection is unsubscribed.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionException;

import common.NetworkUtils;
import explorer.ExplorerIds;
import filter.AdvancedFragment;
import app.device.CallbackService;
import app.device.Device;
import app.device.DeviceCallback;
import app.device.DeviceServices;
import protocol.EndpointDiscoveryIface;
import protocol.EndpointDiscoveryProcessor;
import protocol.ServiceEndpoint;
import protocol.ServicesUpdateListener;
import rpc.RequestProcessor;
import rpc.RpcException;
import server.BaseService;
import util.Log2;
import util.Strings;
import util.ThreadUtils;

public final class EndpointDiscoveryService extends BaseService implements EndpointDiscoveryIface {
  /**
   * The descriptor reported by getDescriptor, built once in the static block.
   */
  public static CallbackService endpointInfo;
  /**
   * Delay in milliseconds before SearchTimerTask ends the outstanding searches; 60000 is one
   * minute. Because the field is static and mutable, a change applies to the next scheduleSearch
   * of every instance.
   */
  public static int searchTimeoutMillis = 60000;
  /**
   * The client factory that addListener gives to the callback cache so it can open
   * ServicesUpdateListener connections.
   */
  public static ServicesUpdateListener.Client.Factory registrarKey;

  static {
    endpointInfo = new CallbackService("amzn.endpoint", 3, (short) 1);
    registrarKey = new ServicesUpdateListener.Client.Factory();
  }

  /**
   * Provides startSearch and, through its controller, cancelSearch, verifyConnectivity and the
   * device manager whose lock subscribe and refresh take first.
   */
  public final SharedPrefUtils registrar;
  /**
   * Holds two maps: filters (filter to its callbacks) and secondary (filter to the endpoint list
   * last sent). Code that reads both maps together synchronizes on the registry object.
   */
  public DiscoveryFilterRegistry filterRegistry;
  public final CallbackConnectionCache callbackCache;
  /**
   * The account that evaluateFilter compares devices against for its same-account test.
   */
  public Device localDevice;
  /**
   * Explorer ids whose timed search is still outstanding, with no duplicates. Its monitor also
   * guards activeSearches.
   */
  public ArrayList refreshingExplorerIds = new ArrayList();
  public ArrayList activeSearches = new ArrayList();
  /**
   * Timer for the current search deadline; it is null until the first scheduleSearch.
   */
  public Timer searchTimer;

  public EndpointDiscoveryService(SharedPrefUtils registrar, CallbackConnectionCache callbackCache) {
    super();
    this.searchTimer = null;
    this.registrar = registrar;
    this.callbackCache = callbackCache;
    this.filterRegistry = new DiscoveryFilterRegistry();
  }

  /**
   * Restarts the deadline instead of adding a second one. Example: if a timed search starts 30 s
   * after another, the first timer is cancelled, so both searches end 60 s after the second one
   * started.
   */
  public static void scheduleSearch(EndpointDiscoveryService endpointDiscoveryService) {
    if (endpointDiscoveryService.searchTimer != null) {
      endpointDiscoveryService.searchTimer.cancel();
    }

    // A new Timer is created each time because a cancelled java.util.Timer throws
    // IllegalStateException on any further schedule call.
    endpointDiscoveryService
        .searchTimer = new Timer(
        "ServiceDiscoveryTimer");
    endpointDiscoveryService.searchTimer.schedule(endpointDiscoveryService.new SearchTimerTask(),
        searchTimeoutMillis);
    Log2.debug("EndpointDiscoveryService",
        String.format("scheduled search complete, %d", new Object[]{Integer.valueOf(
            searchTimeoutMillis)}), null);
  }

  /**
   * Removes and returns the first endpoint whose device uuid equals matchUuid, or returns null if
   * none does. It returns right after the removal, so the cached count never goes stale. Example:
   * [A(u1), B(u2)] with u2 returns B and leaves [A].
   */
  public static ServiceEndpoint removeMatching(List<ServiceEndpoint> itemList, String matchUuid) {
    int matchIndex = 0;
    int count = itemList.size();
    while (matchIndex < count) {
      ServiceEndpoint item = itemList.get(matchIndex);
      if (matchUuid.equals(item.device.uuid)) {
        return itemList.remove(matchIndex);
      }
      matchIndex++;
    }

    return null;
  }

  /**
   * An IllegalArgumentException from the cache is logged and swallowed, so subscribe still
   * registers the filter afterwards.
   */
  public final void addListener(DeviceCallback deviceCallback) {
    try {
      this.callbackCache.addCallbackConnection(deviceCallback,
          registrarKey,
          ServicesUpdateListener.class);
    } catch (IllegalArgumentException ex) {
      Log2.warn("EndpointDiscoveryService", (android.support.v4.media.c_2.c(
          "Illegal add listener argument: ")).append(
          Strings.describeCallback(
              deviceCallback)).append(
          " Reason:").append(
          ex.getMessage())
          .toString(),
          null);
    }
  }

  /**
   * Runs only when the filter asks for a timed search or names active transports. Each transport
   * maps to an explorer id, and the ids are marked outstanding. A worker thread then starts the
   * search, records an ActiveSearch and resets the deadline. With no transports the id list is
   * empty, so no search starts. An ActiveSearch is still recorded, and it finishes on the next
   * onSearchComplete that passes the outstanding-id check.
   */
  public final void turnOnTimedSearch(AdvancedFragment advancedFragment, DeviceCallback deviceCallback) {
    boolean isAnyTimedSearch = advancedFragment.isTimedSearch();
    List activeTransports = advancedFragment.getActiveTransports();
    Log2.debug("EndpointDiscoveryService",
        String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s",
            new Object[]{advancedFragment,
                Boolean.valueOf(isAnyTimedSearch), activeTransports}), null);
    if (isAnyTimedSearch || !activeTransports.isEmpty()) {
      final List newExplorerIds;
      if (activeTransports == null || activeTransports.isEmpty()) {
        newExplorerIds = Collections.emptyList();
      } else {
        newExplorerIds = new ArrayList(activeTransports.size());
        Iterator transportIterator = activeTransports.iterator();
        while (transportIterator.hasNext()) {
          String transport = (String) transportIterator.next();
          newExplorerIds.add(ExplorerIds.fromTransport(transport));
        }
      }

      final ArrayList explorerList = new ArrayList(newExplorerIds);
      // The ids are marked outstanding before the worker starts the search, so onSearchComplete
      // does not ignore a completion that arrives early.
      synchronized (this.refreshingExplorerIds) {
        Iterator explorerIterator = explorerList.iterator();
        while (explorerIterator.hasNext()) {
          String explorerId = (String) explorerIterator.next();
          if (!this.refreshingExplorerIds.contains(explorerId)) {
            this.refreshingExplorerIds.add(explorerId);
          }
        }
      }

      // The search RPC runs on its own thread, so subscribe and refresh, which hold the
      // device-manager and registry locks, do not wait for it.
      ThreadUtils
          .runOnThread(
              "EndpointDiscoveryService_tmdOn",
              new Runnable() {
                @Override
                public final void run() {
                  try {
                    if (!explorerList.isEmpty()) {
                      Log2.debug("EndpointDiscoveryService", String.format(
                          "turn on timed active transport searches, same account: %b, explorers: %s", new Object[]{
                              Boolean
                                  .valueOf(
                                  advancedFragment.isSameAccount()),
                              explorerList}),
                          null);
                      EndpointDiscoveryService.this.registrar.startSearch(
                          null,
                          explorerList,
                          advancedFragment.isSameAccount());
                    }

                    // Runs only if startSearch did not throw. After an RpcException no
                    // ActiveSearch is recorded and no timer is set, but the ids stay outstanding
                    // until a later deadline cancels them.
                    synchronized (EndpointDiscoveryService.this.refreshingExplorerIds) {
                      EndpointDiscoveryService.this.activeSearches.add(
                          new ActiveSearch(advancedFragment, deviceCallback, explorerList));
                    }
                    // Every timed search moves the shared deadline to a full searchTimeoutMillis
                    // from now.
                    scheduleSearch(EndpointDiscoveryService.this);

                  } catch (RpcException registrarError2) {
                    Log2.error("EndpointDiscoveryService", "Exception in making specific searches",
                        registrarError2);
                  }
                }
              });
    }
  }

  /**
   * A null explorerId, which comes from the timer, finishes every active search. A non-null id
   * counts only if it was still outstanding; otherwise the call returns at once. Example: S1 waits
   * on [a, b] and S2 waits on [b]; completing b leaves S1 waiting on [a] and finishes S2.
   */
  public final void onSearchComplete(String explorerId) {
    List succeededSearches = new ArrayList();
    synchronized (this.refreshingExplorerIds) {
      if (explorerId != null && !this.refreshingExplorerIds.remove(explorerId)) {
        return;
      }
      Log2.debug("EndpointDiscoveryService",
          String.format("searchComplete with %s, refreshingExplorerIds is now: %s", new Object[]{
              explorerId, this.refreshingExplorerIds}),
          null);
      Iterator searchIterator = this.activeSearches.iterator();

      while (searchIterator.hasNext()) {
        ActiveSearch activeSearch = (ActiveSearch) searchIterator.next();
        if (explorerId == null) {
          // A null id does not clear refreshingExplorerIds; the timer's error path clears it
          // before calling here.
          activeSearch.activeExplorerIds.clear();
        } else {
          activeSearch.activeExplorerIds.remove(explorerId);
        }

        Log2.debug("EndpointDiscoveryService", String.format("updated activeExplorerIds to %s for filter %s",
            new Object[]{activeSearch.activeExplorerIds, activeSearch.filter}),
            null);
        if (activeSearch.activeExplorerIds.isEmpty()) {
          succeededSearches.add(activeSearch);
          searchIterator.remove();
        }
      }
    }

    // Callbacks are sent after the lock is released, with methodId 2 and no device list.
    Iterator succeededIterator = succeededSearches.iterator();
    while (succeededIterator.hasNext()) {
      ActiveSearch activeSearch = (ActiveSearch) succeededIterator.next();
      this.invokeCallback(activeSearch.callback, activeSearch.filter,
          2, null);
    }
  }

  /**
   * For each registered filter, starts from a copy of the list last sent and applies every merge
   * result in order. A lost service removes the device's endpoint, a newly found service is
   * appended if the filter passes, and other changes replace the endpoint. Only filters whose list
   * changed are notified again. The whole pass holds the registry lock.
   */
  public final void onServicesUpdated(List<DiscoveryManager2.MergeResult> mergeResults) {
    synchronized (this.filterRegistry) {
      for (AdvancedFragment advancedFragment : (Set<AdvancedFragment>) ((ConcurrentMap) this.filterRegistry
          .filters).keySet()) {
        boolean changed = false;
        ArrayList previousResults = new ArrayList();
        // Expects secondary to hold a list for every registered filter, because addAll throws on a
        // null list. subscribe and refresh keep this true by calling notifyListeners under the
        // same lock.
        previousResults.addAll((List) ((ConcurrentMap) this.filterRegistry
            .secondary).get(advancedFragment));
        ArrayList addedResults = new ArrayList();
        for (DiscoveryManager2.MergeResult mergeResult : mergeResults) {
          Map lostServices;
          Map mergeResultList = mergeResult.servicesLost;

          if (mergeResultList == null) {
            lostServices = Collections.emptyMap();
          } else {
            lostServices = mergeResultList;
          }

          // A lost service matters only if it is the service this filter watches; in that case the
          // device's endpoint is removed if present.
          if (lostServices.containsKey(advancedFragment.getServiceId())) {
            ServiceEndpoint removedService = removeMatching(previousResults,
                mergeResult.result.device.uuid);
            changed = changed | (removedService != null);
          } else {
            CallbackService servicesFound = (CallbackService) mergeResult.getServicesFound()
                .get(advancedFragment.getServiceId());
            // A newly found service is appended without removing any earlier endpoint for the same
            // device.
            if (servicesFound != null) {
              FilterResult filterResult = evaluateFilter(
                  advancedFragment,
                  mergeResult.result.device,
                  mergeResult.getRoutes(), false);
              ServiceEndpoint existingResult;
              if (FilterResult.isPassing(filterResult)) {
                existingResult = new ServiceEndpoint(mergeResult.result.device,
                    servicesFound, filterResult.channels);
                previousResults.add(existingResult);
                changed = true;
              }
            } else if (!mergeResult.deviceChanged
                && mergeResult.getRoutes().isEmpty()
                && !mergeResult.getServicesChanged().containsKey(
                advancedFragment.getServiceId())) {
              continue;
            } else {
              Iterator serviceIterator = mergeResult.result.services.iterator();
              CallbackService descriptor = null;

              while (serviceIterator.hasNext()) {
                CallbackService service = (CallbackService) serviceIterator.next();
                if (service.name.equals(advancedFragment.getServiceId())) {
                  descriptor = service;
                  break;
                }
              }

              if (descriptor != null) {
                ServiceEndpoint removedService = removeMatching(previousResults,
                    mergeResult.result.device.uuid);
                changed |= (removedService != null);
                // Passing whether an old endpoint was removed makes evaluateFilter fill
                // filteredChannels, which the test below reads only in that case.
                FilterResult filterResult = evaluateFilter(
                    advancedFragment,
                    mergeResult.result.device,
                    mergeResult.getRoutes(),
                    removedService != null);
                if (FilterResult.isPassing(filterResult)) {
                  ServiceEndpoint newResult = new ServiceEndpoint(mergeResult.result.device,
                      descriptor,
                      filterResult.channels);
                  // A replaced endpoint goes to addedResults if all its available channels
                  // appeared in this merge's routes or if its service changed. Any other passing
                  // endpoint goes straight into the list.
                  if (removedService != null && (filterResult.filteredChannels.isEmpty()
                      || mergeResult.getServicesChanged().containsKey(
                      advancedFragment.getServiceId()))) {
                    addedResults.add(newResult);
                  } else {
                    previousResults.add(newResult);
                  }

                  changed = true;
                }
              }
            }
          }
        }

        // When there are addedResults, listeners first receive the list without them and then the
        // full list. Example: the last list sent was [A, B] and B's service changed, so listeners
        // get [A] and then [A, B']. The snapshot is needed because notifyListeners keeps the list
        // object it receives, and previousResults grows after that call.
        if (changed) {
          if (!addedResults.isEmpty()) {
            ArrayList previousSnapshot = new ArrayList();
            previousSnapshot.addAll(previousResults);
            this.notifyListeners(advancedFragment, previousSnapshot);
            previousResults.addAll(addedResults);
          }

          this.notifyListeners(advancedFragment, previousResults);
        }
      }
    }
  }

  /**
   * Stores the list as the filter's latest even when no callback is registered, then sends it with
   * methodId 1 to each callback. The list object itself is kept, so callers must not change it
   * afterwards.
   */
  public final void notifyListeners(AdvancedFragment advancedFragment, List<ServiceEndpoint> displayedDevices) {
    ((ConcurrentMap) this.filterRegistry.secondary).put(advancedFragment,
        displayedDevices);
    List callbacks = this.filterRegistry.getFilters(advancedFragment);
    if (callbacks.isEmpty()) {
      Log2.warn("EndpointDiscoveryService", String.format("There is no callback for filter:%s",
          new Object[]{advancedFragment}), null);
    } else {
      Log2.debug("EndpointDiscoveryService",
          String.format("Listener count for %s is %d", new Object[]{advancedFragment,
              Integer.valueOf(callbacks.size())}), null);
      Iterator callbackIterator = callbacks.iterator();

      while (callbackIterator.hasNext()) {
        DeviceCallback device = (DeviceCallback) callbackIterator.next();
        this.invokeCallback(device, advancedFragment, 1, displayedDevices);
      }
    }
  }

  //invoke callbacks
  public final void invokeCallback(final DeviceCallback callback,
      AdvancedFragment advancedFragment,
      final int methodId,
      final List devices) {

    //callback Device object may not be latest, replace the callback with another object
    final DeviceCallback refreshCallback = new DeviceCallback(callback);
    // The copy takes the current Device from Strings.findDevice if one exists and otherwise keeps
    // its old device. The original callback is left unchanged, and it is the one used for
    // unsubscribing.
    final Device device = Strings.findDevice(refreshCallback.device.uuid);

    if (null == device) {
      Log2.debug("CymeRenUtil", android.support.v4.media.c_2.c(
          "Cannot refresh device ").append(
          Strings.describeDevice(refreshCallback.device))
          .append(" as it is not present in Registrar.").toString(),
          null);
    } else {
      refreshCallback.device = device;
    }

    CallbackConnectionCache cache = callbackCache;
    // The refreshed copy becomes RefreshCallback.callbackTarget. The original becomes its
    // refreshCallback, which its connection-failure path unsubscribes.
    RefreshCallback cacheRefresh = new RefreshCallback(EndpointDiscoveryService.this, methodId,
        refreshCallback, advancedFragment, devices, callback);
    CallbackConnectionCache.CallbackData callbackData = cache.getCallbackData(refreshCallback);
    // 1: invoked, 2: rejected by the executor, 3: no callback data
    int resultCode;
    if (callbackData != null) {
      try {
        // The remote call runs later on the connection's executor; this method does not wait for
        // it.
        callbackData.executor.execute(cache.new CallbackRunner(refreshCallback, cacheRefresh, callbackData));
        resultCode = 1;
      } catch (RejectedExecutionException ex) {
        Log2.info("CallbackConnectionCache",
            android.support.v4.media.c_2.c("couldn't invoke callback on executor. reason: ")
                .append(ex.getMessage()).toString(), null);
        resultCode = 2;
      }
    } else {
      Log2.info("CallbackConnectionCache",
          android.support.v4.media.c_2.c("No callback data found when trying to invoke callback: ")
              .append(Strings.describeCallback(refreshCallback)).toString(), null);
      resultCode = 3;
    }
    // Without connection data, the original callback is unsubscribed from this filter. Java
    // monitors are reentrant, so this also works when called from onServicesUpdated while it holds
    // the registry lock.
    if (resultCode == 3) {
      unsubscribe(advancedFragment, callback);
    } else if (resultCode == 2) {
      Log2.warn("EndpointDiscoveryService",
          (android.support.v4.media.c_2.c(
              "RejectedExecutionException when invokeCachedCallbackForDevice for ")).append(
              Strings.describeCallback(callback)).toString(),
          null);
    }
  }

  /**
   * Fires searchTimeoutMillis after the latest scheduleSearch and holds the refreshingExplorerIds
   * lock for the whole run. onSearchComplete re-enters that lock on the same thread.
   */
  public final class SearchTimerTask extends TimerTask {

    public SearchTimerTask() {
      super();
    }

    @Override
    public final void run() {
      synchronized (refreshingExplorerIds) {
        try {
          Log2.debug("EndpointDiscoveryService",
              String.format("Complete search for: %s", new Object[]{refreshingExplorerIds}),
              null);
          if (refreshingExplorerIds.isEmpty()) {
            onSearchComplete(null);
          } else {
            // Otherwise the remaining explorers are cancelled through the controller, and no
            // search is finished here.
            SharedPrefUtils registrarService = EndpointDiscoveryService.this.registrar;
            ArrayList explorerIds = new ArrayList(refreshingExplorerIds);
            try {
              registrarService.controller.cancelSearch(explorerIds);
            } catch (IllegalStateException ise) {
              throw new RpcException("Fail to cancel search on explorers", ise);
            }
          }
        } catch (RpcException registrarError) {
          // On failure, all outstanding ids are dropped and every active search is finished, so
          // clients still receive refresh-complete.
          Log2.error("EndpointDiscoveryService", "Exception in canceling searches",
              registrarError);
          refreshingExplorerIds.clear();
          onSearchComplete(null);
        }
      }
    }
  }

  /**
   * Starts an unrestricted search if any registered filter accepts other accounts. A filter that
   * names channels but none of PASSIVE_SEARCH_CHANNELS is skipped, because removeAll returns false
   * when it removes nothing. Example: channels [x], where x is not passive, returns early. A
   * filter with null or empty channels goes on to the scan.
   */
  public final void turnOnAnyAccountSearch(AdvancedFragment advancedFragment) {
    String channelStr = (String) advancedFragment.params.get("Channels");
    List newChannels = advancedFragment.parseChannels(channelStr);
    Log2.debug("FilterMatcher",
        String.format("isActiveSearchOnly gets channels: %s", new Object[]{newChannels}),
        null);
    if (newChannels != null && !newChannels.isEmpty()
        && !newChannels.removeAll(AdvancedFragment.PASSIVE_SEARCH_CHANNELS)) {
      Log2.debug("EndpointDiscoveryService", String.format("skip passive all account search: %s",
          new Object[]{advancedFragment}),
          null);
      return;
    }

    DiscoveryFilterRegistry registry = this.filterRegistry;
    boolean anyAccount = false;
    synchronized (registry) {
      // The scan covers every registered filter, including this one once subscribe has added it.
      Iterator filterIterator = ((ConcurrentMap) registry.filters).keySet()
          .iterator();

      while (filterIterator.hasNext()) {
        AdvancedFragment filter = (AdvancedFragment) filterIterator.next();
        if (!filter.isSameAccount()) {
          anyAccount = true;
          break;
        }
      }
    }

    Log2.debug("EndpointDiscoveryService", String.format("turnOnAnyAccountSearch, any account: %b",
        new Object[]{Boolean.valueOf(anyAccount)}),
        null);
    if (anyAccount) {
      // The value is always true here, so startSearch receives false as its same-account argument
      // and gets a null explorer list.
      final boolean anyAccountFound = anyAccount;
      ThreadUtils.runOnThread("EndpointDiscoveryService_acctOn",
          new Runnable() {
            @Override
            public final void run() {
              try {
                EndpointDiscoveryService.this.registrar.startSearch(
                    null,
                    null,
                    !anyAccountFound);
              } catch (RpcException registrarError2) {
                Log2.error("EndpointDiscoveryService", "Exception in making specific searches",
                    registrarError2);
              }

            }
          });
    }
  }

  /**
   * Builds the current matches from the device store; an empty service id gives an empty list.
   * Each stored device is evaluated with no merge routes, and each passing device becomes an
   * endpoint. The distinct passing devices are passed to verifyConnectivity, whose exceptions are
   * only logged, so the list is still returned.
   */
  public final List<ServiceEndpoint> getServicesForFilter(AdvancedFragment advancedFragment) {
    String typeStr = advancedFragment.getServiceId();
    if (NetworkUtils.isEmpty(typeStr)) {
      return Collections.emptyList();
    } else {
      DiscoveryManager2 de = this.registrar.controller.deviceManager;
      List dds;
      synchronized (de.lock) {
        dds = de.store.findByServiceId(typeStr);
      }

      List displayedServices = new ArrayList();
      List displayedDevices = new ArrayList();
      Iterator iterator = dds.iterator();

      while (iterator.hasNext()) {
        DeviceServices deviceServices = (DeviceServices) iterator.next();
        Device device = deviceServices.device;
        // Takes the first service as the match, so each DeviceServices returned by findByServiceId
        // must carry at least one service.
        CallbackService descriptor = deviceServices.services.get(0);
        FilterResult filterResult = evaluateFilter(advancedFragment, device,
            Collections.emptyList(), false);
        if (FilterResult.isPassing(filterResult)) {
          Log2.debug("EndpointDiscoveryService",
              String.format(
                  "getServicesForFilter: adding: Device: %s, Description: %s, channel: %s",
                  new Object[]{Strings.describeDevice(device),
                      descriptor, filterResult.channels}),
              null);
          ServiceEndpoint entry = new ServiceEndpoint(device, descriptor,
              filterResult.channels);
          displayedServices.add(entry);
          // Relies on Device.equals so that each device is verified only once.
          if (!displayedDevices.contains(device)) {
            displayedDevices.add(device);
          }
        } else {
          Log2.debug("EndpointDiscoveryService",
              (android.support.v4.media.c_2.c(
                  "getServicesForFilter: did not pass filter, uuid=")).append(
                  device.uuid)
                  .toString(),
              null);
        }
      }

      try {
        this.registrar.controller.verifyConnectivity(displayedDevices);
      } catch (Exception ex) {
        Log2.error("RegistrarService", "Exception in Connectivity Verifier", ex);
      }

      return displayedServices;
    }
  }

  /**
   * Applies the account rule first. When sameAccountFlag is true, a device passes only if it has a
   * cloud route or compareAccount returns 1337. When the flag is null, isSameAccount() decides and
   * the cloud exception does not apply. A rejected device gets a FilterResult with valid false and
   * null lists; isPassing tests valid first, so it never reads those lists.
   */
  public final FilterResult evaluateFilter(AdvancedFragment advancedFragment, Device device,
      List<String> routes, boolean isExistingDevice) {
    if (advancedFragment.sameAccountFlag != null) {
      if (advancedFragment.sameAccountFlag.booleanValue()
          && !device.routes.containsKey("cloud")
          && 1337 != Strings.compareAccount(device, this.localDevice)) {
        return new FilterResult();
      }
    } else if (advancedFragment.isSameAccount()
        && 1337 != Strings.compareAccount(device, this.localDevice)) {
      return new FilterResult();
    }

    String channelStr = (String) advancedFragment.params.get("Channels");
    List newChannels = advancedFragment.parseChannels(channelStr);
    ArrayList availableChannels;
    // With no requested channels, every route of the device counts as available.
    if (newChannels.isEmpty()) {
      availableChannels = new ArrayList(device.routes.keySet());
    } else {
      availableChannels = new ArrayList(newChannels);

      // Keeps the requested channels the device has a route for, walking backwards so removals do
      // not shift unvisited items. Example: requested [inet, cloud] with routes {cloud} leaves
      // [cloud].
      for (int i = availableChannels.size() - 1; i >= 0; --i) {
        if (!device.routes.containsKey(availableChannels.get(i))) {
          availableChannels.remove(i);
        }
      }

      //if a preferred channel passed in filter exists, put it at first
      if (newChannels.size() > 1 && !availableChannels.isEmpty()) {
        // Example: requested [a, b] with only b available makes newChannels [b, a].
        newChannels.remove(availableChannels.get(0));
        newChannels.add(0, availableChannels.get(0));
      }
    }

    FilterResult result = new FilterResult();
    result.valid = true;
    // channels holds the full requested list, reordered, not only the reachable channels; it is
    // empty when nothing was requested.
    result.channels = newChannels;
    result.availableChannels = availableChannels;
    // For an existing device, filteredChannels holds the available channels missing from this
    // merge's routes. Example: available [a, b] with routes [b] gives [a]. For other devices it
    // stays null.
    if (isExistingDevice) {
      result.filteredChannels = new ArrayList(availableChannels);
      for (int i = result.filteredChannels.size() - 1; i >= 0; --i) {
        if (routes.contains(result.filteredChannels.get(i))) {
          result.filteredChannels.remove(i);
        }
      }
    }

    return result;
  }

  /**
   * Reruns a timed search for a filter this callback already subscribed to. Returns false for a
   * filter that is not a timed search or for an unknown filter-callback pair. Takes the
   * device-manager lock before the registry lock, the same order subscribe uses.
   */
  public final boolean refresh(Map<String, String> filterMap, DeviceCallback deviceCallback) {
    Log2.info("EndpointDiscoveryService",
        String.format("refresh: %s", new Object[]{filterMap}), null);
    if (filterMap == null) {
      throw new IllegalArgumentException("filter cannot be null.");
    } else if (deviceCallback == null) {
      throw new IllegalArgumentException("callback cannot be null.");
    } else {
      AdvancedFragment advancedFragment = new AdvancedFragment(filterMap);
      if (!advancedFragment.isTimedSearch()) {
        Log2.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
        return false;
      } else {
        synchronized (this.registrar.controller.deviceManager.lock) {
          synchronized (this.filterRegistry) {
            List filters = this.filterRegistry
                .getFilters(advancedFragment);
            if (!filters.contains(deviceCallback)) {
              Log2.debug("EndpointDiscoveryService",
                  "Skip refresh. Do not know the filter/callback", null);
              return false;
            }

            ((ConcurrentMap) this.filterRegistry.secondary)
                .remove(advancedFragment);
            this.turnOnTimedSearch(advancedFragment, deviceCallback);
            this.notifyListeners(advancedFragment,
                this.getServicesForFilter(advancedFragment));
          }

          return true;
        }
      }
    }
  }

  /**
   * Registers each filter-callback pair only once. Every call, including a repeat, still restarts
   * the searches and resends the current matches. Null arguments throw IllegalArgumentException.
   */
  public final void subscribe(Map<String, String> filterMap, DeviceCallback subscriber) {
    if (null == filterMap) {
      throw new IllegalArgumentException("filter cannot be null.");
    } else if (null == subscriber) {
      throw new IllegalArgumentException("callback cannot be null.");
    } else {
      synchronized (this.registrar.controller.deviceManager.lock) {
        synchronized (this.filterRegistry) {
          AdvancedFragment advancedFragment = new AdvancedFragment(filterMap);
          List cachedSubscribers = this.filterRegistry
              .getFilters(advancedFragment);
          // The duplicate check relies on DeviceCallback.equals. A new pair also gets a callback
          // connection in the cache.
          if (!cachedSubscribers.contains(subscriber)) {
            this.addListener(subscriber);
            this.filterRegistry.addFilter(advancedFragment, subscriber);
          }

          // Runs after addFilter so that this filter counts in the any-account scan.
          this.turnOnAnyAccountSearch(advancedFragment);
          this.turnOnTimedSearch(advancedFragment, subscriber);
          this.notifyListeners(advancedFragment,
              this.getServicesForFilter(advancedFragment));
        }
      }
    }
  }

  /**
   * An IllegalArgumentException from the cache is logged and not rethrown.
   */
  public final void removeListener(DeviceCallback deviceCallback) {
    try {
      this.callbackCache.removeCallback(deviceCallback);
    } catch (IllegalArgumentException ex) {
      Log2.warn("EndpointDiscoveryService", (android.support.v4.media.c_2.c(
          "Illegal remove listener argument: ")).append(
          Strings.describeCallback(
              deviceCallback)).append(
          " Reason:").append(
          ex.getMessage())
          .toString(),
          null);
    }
  }

  /**
   * Removes one filter-callback pair. The cached connection is dropped only if the callback is
   * registered under no other filter. Matching ActiveSearch entries are then discarded, but their
   * explorer ids stay outstanding.
   */
  public final void unsubscribe(AdvancedFragment advancedFragment, DeviceCallback subscriber) {
    if (null == subscriber) {
      throw new IllegalArgumentException("callback cannot be null.");
    } else {
      synchronized (this.filterRegistry) {
        this.filterRegistry.removeFilter(advancedFragment, subscriber);
        boolean anySubscriber = false;
        Iterator iterator = ((ConcurrentMap) this.filterRegistry
            .filters).values().iterator();

        //check if there is any subscriber left
        while (iterator.hasNext()) {
          List subscriberList = (List) iterator.next();
          if (subscriberList.contains(subscriber)) {
            anySubscriber = true;
            break;
          }
        }

        if (!anySubscriber) {
          this.removeListener(subscriber);
        }
      }

      // This lock is taken after the registry lock is released, so the two locks are never nested
      // here.
      synchronized (this.refreshingExplorerIds) {
        Iterator searchIterator = this.activeSearches.iterator();

        while (searchIterator.hasNext()) {
          ActiveSearch search = (ActiveSearch) searchIterator.next();
          // Matches the callback with deepEquals, not by reference.
          if (search.filter.equals(advancedFragment) && subscriber
              .deepEquals(search.callback)) {
            searchIterator.remove();
          }
        }

      }
    }
  }

  @Override
  public final Class<?>[] getRequiredTypes() {
    return new Class[]{ServicesUpdateListener.class};
  }

  @Override
  public final CallbackService getDescriptor() {
    return endpointInfo;
  }

  @Override
  public final RequestProcessor createHandler() {
    return new EndpointDiscoveryProcessor(this);
  }

  @Override
  public final Object getTarget() {
    return this;
  }

  /**
   * The result of evaluateFilter. channels is the ordered requested list, availableChannels holds
   * the channels the device can reach, and filteredChannels holds the reachable channels missing
   * from the latest routes.
   */
  public static final class FilterResult {

    public boolean valid = false;
    public List<String> channels;
    public List<String> availableChannels;
    public List<String> filteredChannels;

    public FilterResult() {
    }

    public static boolean isPassing(FilterResult filterResult) {
      // Passes only when valid is true and at least one channel is reachable.
      return filterResult.valid && !filterResult.availableChannels.isEmpty();
    }
  }

  public static final class ActiveSearch {

    public AdvancedFragment filter;
    public DeviceCallback callback;
    /**
     * Explorers still outstanding for this search. They are copied from the given list, so
     * removals here leave the caller's list unchanged.
     */
    public ArrayList activeExplorerIds = new ArrayList();

    public ActiveSearch(AdvancedFragment advancedFragment, DeviceCallback deviceCallback,
        List<String> explorerIds) {
      super();
      this.filter = advancedFragment;
      this.callback = deviceCallback;
      this.activeExplorerIds.addAll(explorerIds);
    }
  }
}
