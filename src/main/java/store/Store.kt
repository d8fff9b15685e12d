package store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The settings DataStore ("user_settings.preferences_pb") that both settings classes read and write. */
interface Store : DataStore<Preferences>
