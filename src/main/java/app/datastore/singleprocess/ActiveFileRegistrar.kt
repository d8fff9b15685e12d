/*
 * Supplies the store's file while recording its absolute path in SingleProcessDataStore.l,
 * checking and adding under m's monitor so both steps happen together; invoking again for an
 * already recorded path throws IllegalStateException instead of returning.
 */
package app.datastore.singleprocess

import java.io.File

internal class ActiveFileRegistrar<T : Any>(
    private val store: SingleProcessDataStore<T>
) : () -> File {

    override fun invoke(): File {
        val file = store.a()
        val canonicalPath = file.absolutePath

        synchronized(SingleProcessDataStore.m) {
            check(!SingleProcessDataStore.l.contains(canonicalPath)) {
                "There are multiple DataStores active for the same file: $file. You should either " +
                    "maintain your DataStore as a singleton or confirm that there is no two " +
                    "DataStore's active on the same file (by confirming that the scope is " +
                    "cancelled)."
            }
            SingleProcessDataStore.l.add(canonicalPath)
        }

        return file
    }
}
