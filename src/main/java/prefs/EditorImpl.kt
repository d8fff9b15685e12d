/*
 * Buffers typed values as prefixed strings, then on commit merges them into freshly loaded
 * properties of its PreferencesImpl and rewrites the whole file.
 */
package prefs

/** Collects changes to a [PreferencesImpl] and writes them all at [commit]. */
class EditorImpl(private val preferences: PreferencesImpl) {

    /**
     * Key to encoded value; a second put on the same key replaces the first.
     */
    private val changes = LinkedHashMap<String, String>()

    fun putString(key: String, value: String) = apply { changes[key] = "s:$value" }
    /**
     * Members are joined by a NUL character, so an empty set is stored as just "t:".
     */
    fun putStringSet(key: String, value: Set<String>) = apply { changes[key] = "t:" + value.joinToString("\u0000") }
    fun putIntValue(key: String, value: Int) = apply { changes[key] = "i:$value" }
    fun putLongValue(key: String, value: Long) = apply { changes[key] = "l:$value" }
    fun putFloatValue(key: String, value: Float) = apply { changes[key] = "f:$value" }
    fun putBooleanValue(key: String, value: Boolean) = apply { changes[key] = "b:$value" }

    /**
     * Returns false when saving fails; the buffer is kept, so calling commit again writes the same
     * changes.
     */
    fun commit(): Boolean {
        val props = preferences.load()
        changes.forEach { (key, value) -> props.setProperty(key, value) }
        return preferences.save(props)
    }
}
