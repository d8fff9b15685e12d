/*
 * Sets up the application process at start: device discovery, connectivity checks, theme, ads,
 * Firebase, Koin, strict-mode logging and XLog output. onCreate runs these in a fixed order.
 * Firebase and ads sit inside one try block, so a failure there does not stop the later steps.
 * Remote Config gets defaults parsed by hand from an XML resource before a fetch. XLog writes to
 * logcat and to a lazily built file printer in the cache directory, starting a new file each day
 * for each name suffix.
 */
package com.beldato.screencastforandroid

import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.strictmode.FragmentStrictMode
import app.click.PremiumState
import app.injection.HiltBaseApplication
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.NeverCleanStrategy
import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import com.elvishew.xlog.flattener.ClassicFlattener
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import com.connectsdk.discovery.DiscoveryManager
import com.beldato.screencastforandroid.ads.AppOpenManagerNew
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import module.StorageModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class MyApplication : HiltBaseApplication() {


    companion object {
        const val ZERO = 0
    }


    /**
     * Built only when first read, which happens at the end of onCreate. The file name suffix is
     * this application object's hashCode, and NeverCleanStrategy means old log files stay in the
     * cache directory.
     */
    private val filePrinter: Lazy<FilePrinter> = lazy {
        val builder = FilePrinter.Builder(this@MyApplication.cacheDir.absolutePath)
        builder.fileNameGenerator(LogFileNameGenerator(this.hashCode().toString()))
        builder.cleanStrategy(NeverCleanStrategy())
        builder.flattener(ClassicFlattener())
        // Defaults for every option that is still unset
        builder.build()
    }


    /**
     * Names log files "<yyyy-MM-dd>-<suffix>.log". With suffix "12345", every record stamped on
     * the same day goes to "<that day>-12345.log", so one day and suffix share one file.
     */
    class LogFileNameGenerator(val suffix: String) : FileNameGenerator {

        private val dateFormatHolder = ThreadLocalDateFormat()

        /**
         * Returning true lets the printer ask for the name again for later records, so a new file
         * starts once the formatted day changes.
         */
        override fun isFileNameChangeable(): Boolean {
            return true
        }

        /**
         * SimpleDateFormat keeps mutable state, so each thread gets its own instance instead of
         * sharing one.
         */
        class ThreadLocalDateFormat : ThreadLocal<DateFormat>() {
            override fun initialValue(): DateFormat {
                return SimpleDateFormat("yyyy-MM-dd", Locale.US)
            }
        }

        /**
         * The date comes from the timestamp l in milliseconds, not from the current clock.
         * logLevel is ignored, so every level writes to the same file.
         */
        override fun generateFileName(logLevel: Int, l: Long): String? {
            val format: DateFormat? = dateFormatHolder.get()
            val date: String? = format?.run {
                // The zone is reset from the default on every call, so a time-zone change on the
                // device moves the day boundary for later file names.
                timeZone = TimeZone.getDefault()
                this
            }?.format(Date(l))

            return StringBuilder().append(date).append('-').append(suffix).append(".log")
                .toString()
        }

    }


    override fun onCreate() {
        // Runs before super.onCreate, so discovery is set up before the base class's onCreate
        // runs.
        DiscoveryManager.init(applicationContext)
        super.onCreate()
        InternetAvailabilityChecker.init(this)
        val pref = getSharedPreferences("my_preferences", MODE_PRIVATE)
        // "theme" true selects night mode. A missing key reads as false, so a fresh install starts
        // in light mode.
        if (pref.getBoolean("theme", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        AppOpenManagerNew(this)

        PremiumState.init(this)

        // Firebase, Remote Config and ads share one try. If initializeApp or the Remote Config
        // setup throws, the ads post is skipped too, while the rest of onCreate still runs.
        try {
            FirebaseApp.initializeApp(this)
            setUpRemoteConfig()
            // Ads start on the main thread 3000 ms after onCreate rather than during it.
            Handler(Looper.getMainLooper()).postDelayed({ MobileAds.initialize(this) }, 3000)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts Koin with the Android context and the app modules. Only one Koin application may
        // be registered: a second start throws, so onCreate must not run this block twice.
        startKoin {
            androidContext(this@MyApplication)
            modules(StorageModule)
        }

        System.setProperty("kotlinx.coroutines.debug", "on")
        // Disk reads and writes on the main thread are allowed, so only the other thread
        // violations are logged. None of these policies crashes the app.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectAll().permitDiskReads()
                .permitDiskWrites().penaltyLog().build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().detectAll()
                .penaltyLog().build()
        )

        // Fragment strict mode: detect all violations and log them
        FragmentStrictMode.defaultPolicy = FragmentStrictMode.Policy.Builder()
            .detectFragmentReuse()
            .detectFragmentTagUsage()
            .detectRetainInstanceUsage()
            .detectSetUserVisibleHint()
            .detectTargetFragmentUsage()
            .detectWrongFragmentContainer()
            // PENALTY_LOG: violations are always logged, never fatal.
            .penaltyLog()
            .build()

        // Log configuration with defaults for every unset option
        val logConfiguration = LogConfiguration.Builder().tag("SSApp").build()
        // Reading filePrinter.value creates the file printer here, so from this point logs go to
        // both logcat and the cache file.
        XLog.init(logConfiguration, AndroidPrinter(), filePrinter.value)
    }


    /**
     * onLowMemory throws IllegalStateException if onCreate has not yet initialised
     * InternetAvailabilityChecker, so onCreate must keep initialising it unconditionally.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // Each listener reference is cleared and removed.
        InternetAvailabilityChecker.getInstance().removeAllInternetConnectivityChangeListeners()
    }


    /**
     * Does nothing when getApps returns an empty list.
     */
    private fun setUpRemoteConfig() {
        val apps: List<FirebaseApp?> = FirebaseApp.getApps(this)
        if (!apps.isEmpty()) {
            val remoteConfigInstance = FirebaseRemoteConfig.getInstance()
            val builder = FirebaseRemoteConfigSettings.Builder()
            // Three seconds is the minimum fetch interval, so fetches closer together than that
            // are served from the cached values.
            builder.setMinimumFetchIntervalInSeconds(3L)
            remoteConfigInstance.setConfigSettingsAsync(builder.build())

            // Read the in-app defaults from the XML resource
            val context = this
            val resourceId = R.xml.remote_config_default
            val map = HashMap<String?, String?>()
            try {
                val resources = context.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    val xmlDefaultsParser = resources.getXml(resourceId)
                    var eventType = xmlDefaultsParser.eventType
                    var currentTag: String? = null
                    var key: String? = null
                    var value: String? = null
                    // Walks parser events as a small state machine. For
                    // <entry><key>a</key><value>b</value></entry>: START_TAG key sets currentTag,
                    // TEXT stores "a" in key, and END_TAG clears currentTag. The same happens for
                    // value. Then END_TAG entry puts a→b into the map and resets key and value.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            currentTag = xmlDefaultsParser.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("entry" == xmlDefaultsParser.name) {
                                // An entry missing its key or value is skipped with a warning. A
                                // repeated key overwrites the earlier value in the map.
                                if (key != null && value != null) {
                                    map[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                key = null
                                value = null
                            }
                            // Cleared on every end tag, so text after a closing tag is not taken
                            // as a key or value.
                            currentTag = null
                        } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                            when (currentTag) {
                                "key" -> key = xmlDefaultsParser.text
                                "value" -> value = xmlDefaultsParser.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xmlDefaultsParser.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                // A parse or read error stops the loop but keeps the entries already in the map,
                // and those are still set as defaults below.
                Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    e
                )
            } catch (e: IOException) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    e
                )
            }

            // Receives whatever was parsed, which is an empty map when resources were missing.
            remoteConfigInstance.setDefaultsAsync(map)

            // Fetch; the config's own minimum fetch interval applies.
            remoteConfigInstance.fetchAndActivate()
        }


    }


}
