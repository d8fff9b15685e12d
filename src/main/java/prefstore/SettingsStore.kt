package prefstore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import store.Store

/** Wraps the file DataStore built by module.StorageDefinition as the [Store] single. */
class SettingsStore(store: DataStore<Preferences>) : Store, DataStore<Preferences> by store
