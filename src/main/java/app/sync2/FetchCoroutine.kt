/*
 * Calls the repository data source's fetchByName with a null name.
 */
package app.sync2

class FetchCoroutine(val repository: AppRepository) {
    suspend fun run(): Any? {
        return repository.dataSource.fetchByName(null)
    }
}
