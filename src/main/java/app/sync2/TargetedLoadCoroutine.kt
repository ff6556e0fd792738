/*
 * Loads items and publishes them only if requestCount still equals targetId; a null fetch becomes
 * an empty list with the flag set to true.
 */
package app.sync2

class TargetedLoadCoroutine(private val repository: ItemListViewModel, private val targetId: Int) {

    suspend fun run() {
        val items = repository.fetchItems()
        if (repository.requestCount == targetId) {
            repository.stateHolder.setValue(
                NoticeSettingsState(10, items ?: emptyList(), items == null)
            )
        }
    }
}
