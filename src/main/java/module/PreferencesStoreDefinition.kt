package module

import android.content.SharedPreferences
import android.os.Looper

import container.Registry
import container.ValueStore
import coordination.PrefsCoordinator
import editing.EditorFactory
import errors.PreferencesException
import interception.InterceptorChain
import interceptors.InterceptorList
import kotlin.jvm.internal.Lambda
import listeners.ListenerRegistry
import memory.MemoryCache
import app.params.Parameters
import policies.DefaultReadPolicy
import policies.DefaultWritePolicy
import prefs.EditorImpl
import prefs.PreferencesImpl
import prefs.PrefsCache
import reading.PrefsFileReader
import scope.ScopeDefinition
import serialization.DefaultSerializer
import serializing.ValueSerializer
import storage.PrefsFile
import support.AndroidScopes

/**
 * Creates the [PreferencesImpl] instance and copies the values of the listed [SharedPreferences] into it.
 */
internal object PreferencesStoreDefinition : Lambda<Any>(2), Function2<ScopeDefinition, Parameters, Any> {
    /**
     * Builds the default preferences store and returns it as the single instance.
     */
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        val context = AndroidScopes.androidContext(single)

        val registryValues = PrefsCache.registryValues
        val registryKeys = PrefsCache.registryKeys
        val serializerMaps = PrefsCache.serializerMaps
        val listenerMaps = PrefsCache.listenerMaps
        val memoryMaps = PrefsCache.memoryMaps
        val coordinatorMaps = PrefsCache.coordinatorMaps

        val interceptorList = InterceptorList(12, null)
        val sharedPreferencesList = ArrayList<SharedPreferences>()
        val readPolicy = DefaultReadPolicy
        val writePolicy = DefaultWritePolicy
        val filesDir = context.filesDir
        val serializer = DefaultSerializer

        // Fails fast off the main thread, before any file, registry or cache objects are created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw PreferencesException("Preferences should be instantiated in the main thread.")
        }

        // Every component below uses the same "default" name and file, so they address one store.
        val file = PrefsFile("default", filesDir)
        val reader = PrefsFileReader(file)
        val registry = Registry("default", file, registryValues, registryKeys)
        val valueStore = ValueStore(reader, registry, readPolicy, writePolicy)
        val memoryCache = MemoryCache("default", memoryMaps)
        val listenerRegistry = ListenerRegistry("default", listenerMaps)
        val valueSerializer = ValueSerializer("default", serializer, serializerMaps)
        val interceptorChain = InterceptorChain(interceptorList)
        val coordinator = PrefsCoordinator(
            context,
            "default",
            memoryCache,
            listenerRegistry,
            interceptorChain,
            valueSerializer,
            writePolicy,
            file,
            coordinatorMaps
        )
        val editorFactory = EditorFactory(registry, valueSerializer, memoryCache, listenerRegistry, valueStore, interceptorChain)
        val preferences = PreferencesImpl(
            valueStore,
            coordinator,
            memoryCache,
            listenerRegistry,
            valueSerializer,
            interceptorChain,
            registry,
            editorFactory
        )

        // The list starts empty here, so this copy loop does nothing unless entries are added to
        // it.
        for (sharedPreferences in sharedPreferencesList) {
            val all = sharedPreferences.all
            // Skips empty sources so no editor is opened and nothing is cleared for them.
            if (all.isEmpty()) {
                continue
            }
            val editor = preferences.edit()
            for (key in all.keys) {
                // Values of types not matched below, and null values, are not copied.
                val value = all[key]
                if (value is String) {
                    (editor as EditorImpl).putString(key, value)
                }
                // The cast assumes every set holds only strings, as SharedPreferences sets do.
                if (value is Set<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (editor as EditorImpl).putStringSet(key, value as Set<String>)
                }
                if (value is Int) {
                    (editor as EditorImpl).putIntValue(key, value)
                }
                if (value is Long) {
                    (editor as EditorImpl).putLongValue(key, value)
                }
                if (value is Float) {
                    (editor as EditorImpl).putFloatValue(key, value)
                }
                if (value is Boolean) {
                    (editor as EditorImpl).putBooleanValue(key, value)
                }
            }
            // Old values are only cleared once they were committed to the new store
            if ((editor as EditorImpl).commit()) {
                // The return value of this clearing commit is ignored.
                sharedPreferences.edit().clear().commit()
            }
        }

        // Returned even if some commits failed, so old and new stores can both hold values.
        preferences
    }
}
