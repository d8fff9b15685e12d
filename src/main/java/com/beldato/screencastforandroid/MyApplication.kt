package com.beldato.screencastforandroid

import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import app.click.PremiumState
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.core2.c00
import app.core2.d70

class MyApplication : bg.j_2() {


    companion object {
        const val ZERO = 0
    }


    private val filePrinter: Lazy<v7.a_2> = lazy {
        val builder = v7.a_2.a_3(this@MyApplication.cacheDir.absolutePath)
        // The suffix is this lambda's hash code, so each process run gets a fixed but arbitrary
        // file name suffix.
        builder.b = LogFileNameGenerator(this.hashCode().toString())
        builder.d = df.c_2()
        builder.e = p7.a_2()
        // Defaults for every option that is still unset
        if (builder.b == null) {
            builder.b = nb.z_2()
        }
        if (builder.c == null) {
            builder.c = b0.m1_2(w7.b_2(), 2)
        }
        if (builder.d == null) {
            builder.d = a1.a_2()
        }
        if (builder.f == null) {
            builder.f = z7.a_2()
        }
        v7.a_2(builder)
    }


    class LogFileNameGenerator(val suffix: String) : y7.a_2 {

        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own instance from the
         * ThreadLocal.
         */
        private val dateFormatHolder = ThreadLocalDateFormat()

        override fun c(): Boolean {
            return true
        }

        class ThreadLocalDateFormat : ThreadLocal<DateFormat>() {
            override fun initialValue(): DateFormat {
                return SimpleDateFormat("yyyy-MM-dd", Locale.US)
            }
        }

        /**
         * Builds the log file name as date-suffix.log using the device time zone, for example
         * "2024-01-05-12345.log".
         */
        override fun b(l: Long): String? {
            val format: DateFormat? = dateFormatHolder.get()
            val date: String? = format?.run {
                timeZone = TimeZone.getDefault()
                this
            }?.format(Date(l))

            return StringBuilder().append(date).append('-').append(suffix).append(".log")
                .toString()
        }

    }


    override fun onCreate() {
        // DiscoveryManager is initialised before super.onCreate(), so discovery is ready before
        // any base-class startup work runs.
        DiscoveryManager.init(applicationContext)
        super.onCreate()
        // Double-checked locking: the outer null check skips the lock once n7.c_2.h exists, and
        // the inner check stops two threads that both passed the first check from each creating an
        // instance.
        if (n7.c_2.h == null) {
            synchronized(n7.c_2.g) {
                if (n7.c_2.h == null) {
                    n7.c_2.h = n7.c_2(this)
                }
            }
        }
        val pref = getSharedPreferences("my_preferences", MODE_PRIVATE)
        // The stored "theme" flag selects mode 2 when true and mode 1 otherwise, including on
        // first launch when no value is stored.
        if (pref.getBoolean("theme", false)) {
            f.g_2.y(2)
        } else {
            f.g_2.y(1)
        }

        AppOpenManagerNew(this)

        PremiumState.init(this)

        // A failure in any of these calls is printed and skipped, so the later steps (Koin,
        // StrictMode, logging) still run.
        try {
            nd.d_2.f(this)
            setUpRemoteConfig()
            // This task is posted to the main looper and runs 3000 ms after startup, not during
            // onCreate.
            Handler(Looper.getMainLooper()).postDelayed(t.k2_2(this, 2), 3000)

            a1.a_2.p(ag.a_2(this, packageName, null))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts Koin with the Android context and the app modules
        val koinDeclaration: (lo.a_2) -> Unit = { koinApplication ->
            val application = this@MyApplication
            val infoLevel = ro.b_2.INFO
            if ((koinApplication.a.d as ro.c_2).b(infoLevel)) {
                val logger = koinApplication.a.d as ro.c_2
                if (logger.b(infoLevel)) {
                    logger.a(infoLevel, "[init] declare Android Context")
                }
            }
            val koin: c00 = koinApplication.a
            val contextDefinition = jo.b_2(application)
            val contextModule = so.a_2(false)
            contextDefinition.j(contextModule)
            koin.a(listOf(contextModule), true)
            val modules = listOf(StorageModule.module)
            if ((koinApplication.a.d as ro.c_2).b(infoLevel)) {
                val startTime = System.nanoTime()
                koinApplication.a.a(modules, koinApplication.b)
                // Nanoseconds divided by 1E06 give milliseconds as a Double, for example 2500000
                // ns becomes 2.5 ms.
                val durationMs = (System.nanoTime() - startTime) / 1E06
                val size = ((koinApplication.a.b as d70).w as Map<*, *>).size
                (koinApplication.a.d as ro.c_2).a(
                    infoLevel,
                    "loaded " + size + " definitions in " + durationMs + " ms"
                )
            } else {
                koinApplication.a.a(modules, koinApplication.b)
            }
        }
        // Only one Koin application may be registered: if f3.a_2.x is already set, po.b_2 is
        // thrown instead of replacing it, so onCreate must not run this block twice.
        synchronized(f3.a_2.w) {
            val koinApplication = lo.a_2()
            if (f3.a_2.x != null) {
                throw po.b_2()
            }
            // The global is assigned before the declaration runs, so code inside the declaration
            // can already reach the Koin instance.
            f3.a_2.x = koinApplication.a
            koinDeclaration(koinApplication)
            koinApplication.a()
        }

        System.setProperty("kotlinx.coroutines.debug", "on")
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectAll().permitDiskReads()
                .permitDiskWrites().penaltyLog().build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().detectAll()
                .penaltyLog().build()
        )

        // Fragment strict mode: detect all violations and log them
        val flags = LinkedHashSet<f2.b_2.a_2>()
        val allowedViolations = LinkedHashMap<String, Set<Class<*>>>()
        flags.add(f2.b_2.a_2.DETECT_FRAGMENT_REUSE)
        flags.add(f2.b_2.a_2.DETECT_FRAGMENT_TAG_USAGE)
        flags.add(f2.b_2.a_2.DETECT_RETAIN_INSTANCE_USAGE)
        flags.add(f2.b_2.a_2.DETECT_SET_USER_VISIBLE_HINT)
        flags.add(f2.b_2.a_2.DETECT_TARGET_FRAGMENT_USAGE)
        flags.add(f2.b_2.a_2.DETECT_WRONG_FRAGMENT_CONTAINER)
        // PENALTY_LOG is added only when PENALTY_DEATH is absent; this set never adds
        // PENALTY_DEATH, so violations are always logged.
        if (!flags.contains(f2.b_2.a_2.PENALTY_DEATH)) {
            flags.add(f2.b_2.a_2.PENALTY_LOG)
        }
        f2.b_2.b = f2.b_2.c_2(flags, allowedViolations)

        // Log configuration with defaults for every unset option
        val logConfigBuilder = o7.a_2.a_3()
        logConfigBuilder.a = "SSApp"
        if (logConfigBuilder.b == null) {
            logConfigBuilder.b = j6.a_2()
        }
        if (logConfigBuilder.c == null) {
            logConfigBuilder.c = z.c_2()
        }
        if (logConfigBuilder.d == null) {
            logConfigBuilder.d = k5.i()
        }
        if (logConfigBuilder.e == null) {
            logConfigBuilder.e = f3.a_2()
        }
        if (logConfigBuilder.f == null) {
            logConfigBuilder.f = d7.c_2()
        }
        if (logConfigBuilder.g == null) {
            logConfigBuilder.g = a1.a_2()
        }
        if (logConfigBuilder.h == null) {
            logConfigBuilder.h = HashMap(s7.a_2.a.a())
        }
        val logConfiguration = o7.a_2(logConfigBuilder)
        val printers = arrayOf<u7.a_2>(
            cb.n2_2(),
            filePrinter.value
        )
        // A second initialisation is reported but not blocked, so the printers and configuration
        // below are replaced.
        if (o7.c_2.c) {
            s7.a_2.a.d("XLog is already initialized, do not initialize again")
        }
        o7.c_2.c = true
        val printerSet = u7.b_2(*printers)
        o7.c_2.b = printerSet
        o7.c_2.a = o7.b_2(logConfiguration, printerSet)
    }


    /**
     * onLowMemory throws IllegalStateException if onCreate has not yet set n7.c_2.h, so onCreate
     * must keep creating it unconditionally.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        val memoryHolder = n7.c_2.h
            ?: throw IllegalStateException("call init(Context) in your application class before calling getInstance()")
        val references = memoryHolder.b
        if (references != null) {
            // Each weak reference is cleared and then removed through the iterator itself;
            // removing through the collection during iteration would fail the loop.
            val iterator = references.iterator()
            while (iterator.hasNext()) {
                val reference = iterator.next() as WeakReference<*>?
                reference?.clear()
                iterator.remove()
            }
            // memoryHolder.c() runs only when the reference collection exists, after it has been
            // emptied.
            memoryHolder.c()
        }
    }


    private fun setUpRemoteConfig() {
        val apps: List<nd.d_2?>
        synchronized(nd.d_2.j) {
            apps = ArrayList(nd.d_2.l.values)
        }
        // Remote config is set up only when at least one app instance is registered; with none,
        // the whole step is skipped.
        if (!apps.isEmpty()) {
            val remoteConfigInstance: ze.b_2 = nd.d_2.c().b(ze.k_2::class.java).c()
            val builder = ze.g_2.a_2()
            // The minimum fetch interval is set to 3 seconds for this instance.
            builder.a = 3L
            rb.l_2.c(
                remoteConfigInstance.c,
                ze.a_2(remoteConfigInstance, ze.g_2(builder))
            )

            // Read the in-app defaults from the XML resource
            val context = remoteConfigInstance.a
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
                    // Tags are read as pairs inside entry: the text of key and value is collected
                    // and stored when entry closes.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            currentTag = xmlDefaultsParser.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("entry" == xmlDefaultsParser.name) {
                                // An entry that lacks a key or a value is logged and dropped
                                // rather than stored.
                                if (key != null && value != null) {
                                    map[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // Key and value are reset after every entry, so an entry missing
                                // one of them cannot reuse the previous entry's value.
                                key = null
                                value = null
                            }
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

            var defaultConfigs: af.d_2? = null
            try {
                val defaultsStringMap = JSONObject(map as Map<*, *>)
                defaultConfigs = af.d_2(defaultsStringMap, af.d_2.f, JSONArray(), JSONObject())
            } catch (e: JSONException) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "The provided defaults map could not be processed.",
                    e
                )
                // If the map cannot become JSON, defaultConfigs stays null and no defaults are
                // applied.
                rb.l_2.e(null)
            }
            if (defaultConfigs != null) {
                remoteConfigInstance.f.c(defaultConfigs).r(z8.t_2.w)
            }

            // Fetch using the minimum fetch interval stored in the config metadata
            val config = remoteConfigInstance.g
            // When no interval is stored in the metadata, the library's default interval is used.
            val minimumFetchIntervalInSeconds = config.g.a.getLong(
                "minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i
            )

            val fetchTask = config.e_4.b().i(config.c, af.e_2(config, minimumFetchIntervalInSeconds))
                .r(be.b_2.v)
            fetchTask.f(t.s0_2(remoteConfigInstance, 6))
        }


    }


}
