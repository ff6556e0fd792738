/*
 * Property delegate that builds one PreferenceStore on the first read and returns that same
 * instance afterwards, using double-checked locking on a volatile field. The store is built from
 * the application context rather than the caller's. The producer's list is wrapped in a
 * MigrationInitializer and handed, with the given scope, to DataStoreImpl.
 */
package app.prefs2

import android.content.Context
import app.actions.BoundAction
import app.actions.IndexedAction
import app.actions.WrappedAction
import app.datastore.core.DataStoreImpl
import app.datastore.core.MigrationInitializer
import app.datastore.preferences.PreferenceSerializer
import app.datastore.preferences.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/** 按 Context 作用域的 Preferences DataStore 属性委托。 */
class ContextDataStoreDelegate(
    val producer: (Context) -> List<*>,
    val coroutineScope: CoroutineScope
) {
    /**
     * Volatile so the unlocked fast path sees a fully published store.
     */
    @Volatile
    var dataStore: PreferenceStore? = null
    val lock = Any()

    operator fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): PreferenceStore {
        return dataStore ?: synchronized(lock) {
            // Rechecked under the lock so that two threads racing on the first read build only one
            // store.
            if (dataStore == null) {
                val applicationContext = thisRef.applicationContext
                val produce = producer(applicationContext)
                val scope = coroutineScope
                val produceFile = BoundAction(21,
                    applicationContext,
                    this
                )
                val serializer = PreferenceSerializer
                val replaceFileCorruptionHandler = WrappedAction(2,
                    produceFile
                )

                val migrations =
                    listOf(MigrationInitializer(produce, null))
                val factoryProducer = IndexedAction(26)
                val build = DataStoreImpl(replaceFileCorruptionHandler, serializer, migrations,
                    factoryProducer, scope
                )
                dataStore = PreferenceStore(build)
            }
            // Non-null here, since it was either set earlier or just assigned above.
            dataStore!!
        }
    }
}
