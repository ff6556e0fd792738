/*
 * Fetches one page from the repository cache and posts the outcome to the repository's flags:
 * success clears emptyFlag, stores the data in errorFlag and reloads.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class FetchAndPostResultJob(
    private val repository: CalendarViewModel3,
    private val query: String,
    private val limit: Int,
) {
    suspend operator fun invoke() {
            val result = repository.cache.fetchPage(query, limit)
            when (result) {
            is Ok<*> -> {
                repository.emptyFlag.value = null
                repository.errorFlag.value = result.data
                repository.loadData()
            }
            is BizError -> {
                repository.emptyFlag.value = result.msg
            }
            is ExceptionResult -> {
                // Either failure type stores its message in emptyFlag, and a null exception
                // message clears it.
                repository.emptyFlag.value = result.exception.message
            }
            }
    }

}
