/*
 * Runs one-time ad SDK initialization and tracks per-adapter status. initialize either starts the
 * real path or, when gated off, takes a fallback. The real path loads settings, arms a timeout and
 * attaches callbacks. The fallback marks the main entry ready and completes initFuture with false
 * at once. Statuses live in a ConcurrentHashMap written by putStatus and copied out by
 * snapshotStatuses. The initialized flag keeps either path from running twice.
 */
package app.core2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MobileAdsInitializer {
   public final SettableResult initFuture;
   public final Context context;
   public final ClockSource clock;
   public boolean initStarted = false;
   public final EventLogger logger;
   public final InitReporter config;
   public final WeakReference contextRef;
   public final Executor backgroundExecutor;
   public boolean enabled;
   public final long startTime;
   public boolean initialized;
   public final ConcurrentHashMap adapterStatuses;
   public boolean settingsLoaded;
   public final ScheduledExecutorService scheduler;
   public final AdapterRegistry adStorage;
   public final Executor executor;
   public final VersionInfo versionInfo;

   public MobileAdsInitializer(Executor backgroundExecutor, Context context, WeakReference contextRef, Executor executor, AdapterRegistry adStorage, ScheduledExecutorService scheduler, InitReporter config, VersionInfo versionInfo, EventLogger logger, ClockSource clock) {
      this.initialized = false;
      this.initStarted = false;
      this.settingsLoaded = false;
      this.initFuture = new SettableResult();
      this.adapterStatuses = new ConcurrentHashMap();
      this.enabled = true;
      this.adStorage = adStorage;
      this.context = context;
      this.contextRef = contextRef;
      this.executor = executor;
      this.scheduler = scheduler;
      this.backgroundExecutor = backgroundExecutor;
      this.config = config;
      this.versionInfo = versionInfo;
      this.logger = logger;
      this.clock = clock;
      Objects.requireNonNull(runtime.AdRuntime.INSTANCE.clock);
      // Elapsed realtime at construction, taken from the boot-based monotonic clock, so it is
      // unaffected by wall-clock changes.
      this.startTime = SystemClock.elapsedRealtime();
      // The main entry starts out not ready, with an empty description and latency 0.
      this.putStatus("com.google.android.gms.ads.MobileAds", false, "", 0);
   }

   /**
    * Returns fresh copies, so callers never hold the objects stored in the map. Iterating the
    * concurrent map does not throw if putStatus runs at the same time.
    */
   public final List snapshotStatuses() {
      ArrayList statuses = new ArrayList();
      Iterator iterator = this.adapterStatuses.keySet().iterator();

      while(iterator.hasNext()) {
         String name = (String)iterator.next();
         AdapterStatus status = (AdapterStatus)this.adapterStatuses.get(name);
         statuses.add(new AdapterStatus(name, status.ready, status.latency, status.description));
      }

      return statuses;
   }

   public final void initialize() {
      // The real path needs the switch off, a client version at least the minimum flag, and
      // enabled set. For example, a minimum of 2000 with version 1999 drops to the fallback below.
      if (!(Boolean)InitSwitch.FLAG.get()) {
         int version = this.versionInfo.clientVersion;
         IntFlag minVersion = Flags.MIN_INIT_VERSION;
         client.ClientSettings clientSettings = client.ClientSettings.INSTANCE;
         if (version >= ((Integer)clientSettings.flags.get(minVersion)).intValue() && this.enabled) {
            // The flag is checked both before and inside the lock, so repeat calls usually skip
            // locking while only one caller enters the block.
            if (this.initialized) {
               return;
            }

            synchronized(this) {
               if (this.initialized) {
                  return;
               }

               this.config.start();
               this.logger.log(events.InitEvent.STARTED);
               this.initFuture.addListener(new ListenerRunnable(this, 3), this.executor);
               // Set before loadSettings and scheduling, so any later call, including one made
               // while this lock is held, returns at the check above.
               this.initialized = true;
               AsyncResult settingsFuture = this.loadSettings();
               ScheduledExecutorService scheduler = this.scheduler;
               adsettings.TaskRunnable timeoutTask = new adsettings.TaskRunnable(this, 4);
               LongFlag timeout = Flags.INIT_TIMEOUT_SECONDS;
               // The timeout task is scheduled for the flag's number of seconds regardless of when
               // the settings arrive.
               scheduler.schedule(timeoutTask, ((Long)clientSettings.flags.get(timeout)).longValue(), TimeUnit.SECONDS);
               util.FutureUtils.addCallback(settingsFuture, new InitCallback(this), this.executor);
               return;
            }
         }
      }

      // Reached only when the gate fails; this check is made outside the lock.
      if (!this.initialized) {
         this.putStatus("com.google.android.gms.ads.MobileAds", true, "", 0);
         this.initFuture.set(Boolean.FALSE);
         this.initialized = true;
         this.initStarted = true;
      }
   }

   /**
    * Uses the stored settings JSON at once when it is non-empty. Otherwise it returns a pending
    * result, handed with this initializer to a CallbackRunnable that the store runs when it
    * finishes loading.
    */
   public final synchronized AsyncResult loadSettings() {
      runtime.AdRuntime adRuntime = runtime.AdRuntime.INSTANCE;
      String settingsJson = ((adsettings.SettingsStore)adRuntime.settings.get()).current().json;
      if (!TextUtils.isEmpty(settingsJson)) {
         return util.FutureUtils.immediate(settingsJson);
      }

      SettableResult result = new SettableResult();
      adsettings.Settings store = adRuntime.settings.get();
      callbacks.CallbackRunnable listener = new callbacks.CallbackRunnable(this, result, 4);
      ((adsettings.SettingsStore)store).runWhenLoaded(listener);
      return result;
   }

   /**
    * Replaces any earlier status with the same name.
    */
   public final void putStatus(String name, boolean ready, String description, int latency) {
      this.adapterStatuses.put(name, new AdapterStatus(name, ready, latency, description));
   }
}
