/*
 * Runs ExportFileCoroutine for the file on the IO dispatcher and stores the String it returns in
 * the view model's cacheSizeText, back on the calling context.
 */
package app.sync2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFileCoroutine(private val repository: CacheSizeViewModel, private val file: File) {

    suspend operator fun invoke() {
        val resultLiveData = repository.cacheSizeText
        val result = withContext(Dispatchers.IO) { ExportFileCoroutine(repository, file, null).invoke(this, null) as String }
        resultLiveData.value = result
    }
}
