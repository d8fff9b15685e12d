/*
 * Read access to a legacy typed key-value store, plus an editor for writing it.
 */
package prefs

/**
 * The settings store of earlier versions (a folder "preferences/<name>" in the app's files), read once
 * by app.settings.migration.PreferencesMigration, which then deletes it.
 */
interface Preferences {
    /** The names of the stored values, or null when nothing was ever stored. */
    fun keys(): Set<String>?
    fun getBoolean(key: String, default: Boolean): Boolean
    fun getInt(key: String, default: Int): Int
    fun getString(key: String, default: String): String
    /**
     * Changes made through the returned editor reach storage only when it commits.
     */
    fun edit(): EditorImpl
}
