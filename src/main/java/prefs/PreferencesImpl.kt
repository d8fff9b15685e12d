/*
 * Every read loads the whole file anew, so getters see the last committed state, and every save
 * rewrites the entire file. A getter matches a value only when its stored type letter agrees.
 */
package prefs

import java.io.File
import java.util.Properties

/**
 * [Preferences] kept as a properties file "values" in filesDir/preferences/<name>. Each value is
 * stored with its type letter in front ("b:", "i:", "l:", "f:", "s:", "t:" for a string set).
 */
class PreferencesImpl(name: String, filesDir: File) : Preferences {

    /**
     * The folder is created only when saving, so reads before the first commit find no file.
     */
    private val file = File(File(filesDir, "preferences/$name"), "values")

    /**
     * A missing file yields empty properties rather than an error.
     */
    internal fun load(): Properties = Properties().also { props ->
        if (file.isFile) file.inputStream().use { props.load(it) }
    }

    /**
     * Returns false on an IOException instead of throwing it.
     */
    internal fun save(props: Properties): Boolean = try {
        file.parentFile?.mkdirs()
        file.outputStream().use { props.store(it, null) }
        true
    } catch (e: java.io.IOException) {
        false
    }

    override fun keys(): Set<String>? = if (file.isFile) load().stringPropertyNames() else null

    /**
     * A value of another type, or one shorter than two characters, counts as absent, so "i:5" read
     * by getBoolean gives the default.
     */
    private fun raw(key: String, type: Char): String? =
        load().getProperty(key)?.takeIf { it.length >= 2 && it[0] == type && it[1] == ':' }?.substring(2)

    /**
     * Any text other than "true", in any case, reads as false rather than as the default, so
     * "b:yes" gives false.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean = raw(key, 'b')?.toBoolean() ?: default
    /**
     * A stored number that does not parse, such as "i:x", gives the default.
     */
    override fun getInt(key: String, default: Int): Int = raw(key, 'i')?.toIntOrNull() ?: default
    override fun getString(key: String, default: String): String = raw(key, 's') ?: default

    override fun edit(): EditorImpl = EditorImpl(this)
}
