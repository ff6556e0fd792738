/*
 * Writes one key-value pair to the repository's store when saved.
 */
package app.sync2

class PreferenceSaver(
    private val repository: StoreViewModel,
    private val key: String,
    private val value: String,
) {
    suspend fun save() {
        repository.store.saveByKey(key, value)
    }
}
